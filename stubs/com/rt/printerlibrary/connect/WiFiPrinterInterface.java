/*
 * Stand-in for Rongta's printer library (not served by any registry): a network printer over a TCP socket.
 */
package com.rt.printerlibrary.connect;

import com.rt.printerlibrary.bean.WiFiConfigBean;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

public class WiFiPrinterInterface extends PrinterInterface<WiFiConfigBean> {
    private static final int CONNECT_TIMEOUT = 3000;
    private Socket socket;

    @Override
    protected void open(WiFiConfigBean config) throws IOException {
        socket = new Socket();
        socket.connect(new InetSocketAddress(config.ip, config.port), CONNECT_TIMEOUT);
    }

    @Override
    public void writeMsg(byte[] data) throws IOException {
        socket.getOutputStream().write(data);
        socket.getOutputStream().flush();
    }

    @Override
    protected void close() throws IOException {
        if (socket != null) {
            socket.close();
        }
    }
}
