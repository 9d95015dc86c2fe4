#!/usr/bin/env python3
"""Build step that Gradle's Android plugin would do: unpacks the AARs that Maven copied to
target/aars (their classes into target/classes), makes R and a resources apk with Debian's aapt from
the app's res and every AAR's res, and writes the config through which Robolectric finds them.

Usage: android_resources.py PROJECT_DIR
"""
import os
import re
import subprocess
import sys
import zipfile

FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"


def unpack_aar(aar, unpacked, classes):
    """Unzips one AAR, then its classes.jar and libs/*.jar into the classes folder."""
    if os.path.isdir(unpacked):
        return
    with zipfile.ZipFile(aar) as z:
        z.extractall(unpacked)
    jars = [os.path.join(unpacked, "classes.jar")]
    libs = os.path.join(unpacked, "libs")
    if os.path.isdir(libs):
        jars += [os.path.join(libs, j) for j in sorted(os.listdir(libs)) if j.endswith(".jar")]
    for jar in jars:
        if not os.path.isfile(jar):
            continue
        with zipfile.ZipFile(jar) as z:
            for name in z.namelist():
                if name.endswith("/") or (name.startswith("META-INF/") and not name.endswith(".kotlin_module")):
                    continue
                target = os.path.join(classes, name)
                if not os.path.exists(target):
                    os.makedirs(os.path.dirname(target), exist_ok=True)
                    with open(target, "wb") as out:
                        out.write(z.read(name))


def copy_res(src, dst):
    """Copies an AAR's res, rewriting what aapt 1 with the API 29 framework rejects."""
    for root, _, files in os.walk(src):
        for f in files:
            path = os.path.join(root, f)
            target = os.path.join(dst, os.path.relpath(path, src))
            os.makedirs(os.path.dirname(target), exist_ok=True)
            with open(path, "rb") as inp:
                data = inp.read()
            if f.endswith(".xml"):
                text = data.decode("utf-8")
                text = re.sub(r'<attr\b[^>]*name="android:[^>]*>',
                              lambda m: re.sub(r'\s+format="[^"]*"', "", m.group(0)), text)
                text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
                text = re.sub(r'\s+android:lStar="[^"]*"|<attr name="android:lStar"\s*/>', "", text)
                data = text.encode("utf-8")
            with open(target, "wb") as out:
                out.write(data)


def main():
    project = os.path.abspath(sys.argv[1])
    target = os.path.join(project, "target")
    classes = os.path.join(target, "classes")
    aars = os.path.join(target, "aars")
    os.makedirs(classes, exist_ok=True)
    res_dirs = [os.path.join(project, "src", "main", "res")]
    packages = []
    for aar in sorted(os.listdir(aars)) if os.path.isdir(aars) else []:
        if not aar.endswith(".aar"):
            continue
        unpacked = os.path.join(target, "aar", aar[:-4])
        unpack_aar(os.path.join(aars, aar), unpacked, classes)
        res = os.path.join(unpacked, "res")
        fixed = os.path.join(target, "aar-res", aar[:-4])
        if os.path.isdir(res) and os.listdir(res):
            if not os.path.isdir(fixed):
                copy_res(res, fixed)
            res_dirs.append(fixed)
        r_txt = os.path.join(unpacked, "R.txt")
        if os.path.isfile(r_txt) and os.path.getsize(r_txt) > 0:
            with open(os.path.join(unpacked, "AndroidManifest.xml"), encoding="utf-8") as m:
                packages.append(re.search(r'package="([^"]+)"', m.read()).group(1))

    manifest = os.path.join(project, "src", "main", "AndroidManifest.xml")
    r_dir = os.path.join(target, "generated-sources", "r")
    apk = os.path.join(target, "resources.ap_")
    os.makedirs(r_dir, exist_ok=True)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "-M", manifest, "-I", FRAMEWORK,
           "-J", r_dir, "-F", apk]
    if packages:
        cmd += ["--extra-packages", ":".join(sorted(set(packages)))]
    for res in res_dirs:
        cmd += ["-S", res]
    subprocess.run(cmd, check=True)

    config = os.path.join(target, "test-classes", "com", "android", "tools")
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, "test_config.properties"), "w", encoding="utf-8") as out:
        out.write("android_merged_manifest=%s\n" % manifest)
        out.write("android_resource_apk=%s\n" % apk)
        out.write("android_custom_package=com.ixneto.epos\n")


if __name__ == "__main__":
    main()
