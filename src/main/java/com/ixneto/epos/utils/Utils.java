/*
 * Static helpers for screen-size detection, fixed JSON result strings, toasts and warning-level
 * logging, a print log on external storage, MediaStore file export and timestamps. The methods
 * share no state. writeLogs reads the whole log, appends a batch of PrintData text, rewrites the
 * file and then uses checkFileSize to delete it past the size limit.
 */
package com.ixneto.epos.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.Toast;

import com.ixneto.epos.PrintData;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Utils {

    /**
     * method to check the screen type weather is tablet or mobile
     *
     * @param context context of your activity.
     * @return true if screen type is tablet.
     */
    public static boolean isTablet(Context context) {
        // Masking keeps only the size bits; since the size constants ascend, both large and
        // extra-large screens pass.
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static String getResultUnknownString() {
        // Status 1 marks failure; the result is a compact JSON object with keys status and
        // errorMessage.
        JSONObject result = new JSONObject();

        try {
            result.put("status", 1);
            result.put("errorMessage", "ErrorUnknown");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return result.toString();
    }

    public static String getResultSuccessString() {
        JSONObject result = new JSONObject();

        try {
            // Status 0 with an empty errorMessage is the success counterpart of
            // getResultUnknownString.
            result.put("status", 0);
            result.put("errorMessage", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return result.toString();
    }


    public static void showToast(Context context, String string, int duration) {
          Toast.makeText(context, string, duration).show();
    }

    public static void showToast(Context context, String string) {
        showToast(context, string, Toast.LENGTH_LONG);
    }

    public static void log(String tag, String msg) {
          Log.w(tag, msg);
    }


    public static boolean isInProduction() {
        return true;
    }

    public static boolean conver() {
        return false;
    }



    public static void writeLogs(List<PrintData> printDataList) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), "limeorderprintlog.txt");

        if (!file.exists()) {
            Log.d("TAG", "writeLogs: not exists");
            file.createNewFile();
        }

        StringBuilder text = new StringBuilder();
        // The existing log is loaded whole into memory, each line re-terminated with a newline; a
        // read error is only printed.
        try {
            BufferedReader br = new BufferedReader(new FileReader(file));
            String line;
            while ((line = br.readLine()) != null) {
                text.append(line);
                text.append('\n');
            }
            br.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // The separator goes only between old content and the new batch, so an empty file starts
        // with the first entry.
        if (!text.toString().isEmpty()) {
            text.append("\n=======================================\n");
        }

        for (int i = 0; i < printDataList.size(); i++) {

            text.append(printDataList.get(i).toString());
        }

        // FileWriter here truncates rather than appends, so the rebuilt text replaces the whole
        // file.
        FileWriter writer = new FileWriter(file);
        writer.write(text.toString());
        writer.flush();
        writer.close();

        long fileSizeMB = checkFileSize(file);

        // Delete the log once it grows beyond 100 MB
        if (fileSizeMB > 100) {
            file.delete();
        }
    }

    static long checkFileSize(File file) {
        // Integer division floors twice, giving whole megabytes: 105,000,000 bytes gives 102539 KB
        // and then 100, which writeLogs does not treat as over its limit.
        long sizeInKB = file.length() / 1024;
        return sizeInKB / 1024;
    }

  private static void saveFileToExternalStorage(Context context,String fileName,String fileData) {

    // The entry goes on the primary external volume under Documents, with ".txt" added to the
    // given name.
    Uri fileCollection = MediaStore.Files.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY);
    String path = Environment.DIRECTORY_DOCUMENTS;

    ContentResolver resolver = context.getContentResolver();

    ContentValues fileDetails = new ContentValues();
    fileDetails.put(MediaStore.Audio.Media.DISPLAY_NAME, fileName+".txt");
    fileDetails.put(MediaStore.Audio.Media.MIME_TYPE, "application/text");
    fileDetails.put(MediaStore.Audio.Media.TITLE, "Test");
    fileDetails.put(MediaStore.Audio.Media.DATE_ADDED, System.currentTimeMillis() / 1000);
    fileDetails.put(MediaStore.Audio.Media.RELATIVE_PATH, path);
    fileDetails.put(MediaStore.Audio.Media.DATE_TAKEN, System.currentTimeMillis());

    Uri stream = resolver.insert(fileCollection, fileDetails);
     try {

      // The URI returned by insert is opened and the string is written in the platform default
      // charset.
      OutputStream fileOutputStream = context.getContentResolver().openOutputStream(stream);
      fileOutputStream.write(fileData.getBytes());
      fileOutputStream.close();

    } catch (IOException e) {
      e.printStackTrace();

    }

  }

  public static String getDateTime() {
    // A new formatter per call gives day-month-year and 24-hour time in the default locale and
    // zone.
    SimpleDateFormat dateFormat = new SimpleDateFormat(
      "dd-MM-yyyy HH:mm:ss");
    Date date = new Date();
    return dateFormat.format(date);
  }

  public static void appendLog(String text,Context context) {

      // The text is prefixed with the current timestamp and a " | " separator.
      String fullTxt = getDateTime() + " | " + text;

    }

}
