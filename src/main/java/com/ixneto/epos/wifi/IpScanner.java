/*
 * Finds hosts on the Wi-Fi /24 that accept a TCP connection on port 9100 by trying all 254 host
 * addresses in parallel. run() calls onSearchStart first and then exactly one of onSearchError or
 * onSearchFinish. A subclass supplies the three callbacks.
 */
package com.ixneto.epos.wifi;

import android.content.Context;
import android.net.wifi.WifiManager;

import com.ixneto.epos.LimeOrderApp;

import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * Looks for printers on the Wi-Fi subnet: every address of the /24 that the Wi-Fi connection
 * reports is tried on the printer port. Without a Wi-Fi address it reports an error and connects to
 * nothing. Start it with start(); the callbacks run on the scanning thread.
 */
public abstract class IpScanner extends Thread {
    public static final String TAG = "IpScanner";
    public static final int PRINTER_PORT = 9100;
    private static final int CONNECT_TIMEOUT = 300;

    public static class DeviceBean {
        private final String deviceIp;
        private final int devicePort;
        private final String macAddress;

        public DeviceBean(String deviceIp, int devicePort, String macAddress) {
            this.deviceIp = deviceIp;
            this.devicePort = devicePort;
            this.macAddress = macAddress;
        }

        public String getDeviceIp() {
            return deviceIp;
        }

        public int getDevicePort() {
            return devicePort;
        }

        public String getMacAddress() {
            return macAddress;
        }
    }

    public abstract void onSearchStart();

    public abstract void onSearchFinish(List<DeviceBean> devicesList);

    public abstract void onSearchError(String msg);

    @Override
    public void run() {
        onSearchStart();
        WifiManager wifiManager = (WifiManager) LimeOrderApp.context.getSystemService(Context.WIFI_SERVICE);
        int ip = wifiManager == null || wifiManager.getConnectionInfo() == null ? 0 : wifiManager.getConnectionInfo().getIpAddress();
        // A missing manager or connection info also gives 0 here. For the address int 0x0A01A8C0
        // the low byte comes first, so the subnet built below is "192.168.1.".
        if (ip == 0) {
            onSearchError("No Wi-Fi address");
            return;
        }
        // WifiInfo gives the address in little-endian order.
        String subnet = (ip & 0xff) + "." + ((ip >> 8) & 0xff) + "." + ((ip >> 16) & 0xff) + ".";
        List<DeviceBean> found = Collections.synchronizedList(new ArrayList<>());
        // With a 300 ms connect timeout, 32 threads get through 254 addresses in about 8 rounds,
        // roughly 2.4 s at worst, well inside the 30 s wait below.
        ExecutorService pool = Executors.newFixedThreadPool(32);
        // Hosts 1 to 254 are tried, so .0 and .255 are skipped and the device's own address is
        // included.
        for (int host = 1; host < 255; host++) {
            final String address = subnet + host;
            pool.execute(() -> {
                try (Socket socket = new Socket()) {
                    socket.connect(new InetSocketAddress(address, PRINTER_PORT), CONNECT_TIMEOUT);
                    // Any listener on the port counts. The MAC stays empty because a TCP connect
                    // does not give it. Pool threads add at the same time, hence the synchronized
                    // list.
                    found.add(new DeviceBean(address, PRINTER_PORT, ""));
                } catch (Exception ignored) {
                    // Nothing listens there.
                }
            });
        }
        pool.shutdown();
        try {
            // The boolean result is ignored, so after 30 s the finish callback still gets whatever
            // had been found by then.
            pool.awaitTermination(30, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            onSearchError("Interrupted");
            return;
        }
        onSearchFinish(new ArrayList<>(found));
    }
}
