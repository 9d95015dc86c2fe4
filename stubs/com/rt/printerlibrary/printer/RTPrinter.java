/*
 * Stand-in for Rongta's printer library (not served by any registry): a printer reached through its PrinterInterface; connecting and writing run on worker threads and the listener hears the outcome on the main thread.
 */
package com.rt.printerlibrary.printer;

import android.os.Handler;
import android.os.Looper;

import com.rt.printerlibrary.connect.PrinterInterface;
import com.rt.printerlibrary.enumerate.ConnectStateEnum;
import com.rt.printerlibrary.utils.ConnectListener;

import java.io.IOException;

public class RTPrinter<T> {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private PrinterInterface printerInterface;
    private volatile ConnectListener connectListener;
    private volatile boolean printing = false;

    public void setPrinterInterface(PrinterInterface printerInterface) {
        this.printerInterface = printerInterface;
    }

    public PrinterInterface getPrinterInterface() {
        return printerInterface;
    }

    public ConnectStateEnum getConnectState() {
        return printerInterface == null ? ConnectStateEnum.NoConnect : printerInterface.getConnectState();
    }

    public void setConnectListener(ConnectListener connectListener) {
        this.connectListener = connectListener;
    }

    @SuppressWarnings("unchecked")
    public void connect(T configObj) throws Exception {
        final PrinterInterface current = printerInterface;
        if (current == null) {
            throw new IllegalStateException("No printer interface");
        }
        current.setConfigObject(configObj);
        new Thread(() -> {
            try {
                current.connect();
                mainHandler.post(() -> {
                    if (connectListener != null) connectListener.onPrinterConnected(configObj);
                });
            } catch (IOException e) {
                disconnected(configObj);
            }
        }).start();
    }

    public void disConnect() {
        if (printerInterface != null) {
            printerInterface.disConnect();
        }
    }

    /** Writes on a worker thread; isPrinting() is true until the bytes are out. */
    public void writeMsgAsync(byte[] data) {
        final PrinterInterface current = printerInterface;
        printing = true;
        new Thread(() -> {
            try {
                current.writeMsg(data);
            } catch (IOException | RuntimeException e) {
                current.disConnect();
                disconnected(current.getConfigObject());
            } finally {
                printing = false;
            }
        }).start();
    }

    public boolean isPrinting() {
        return printing;
    }

    private void disconnected(Object configObj) {
        mainHandler.post(() -> {
            if (connectListener != null) connectListener.onPrinterDisconnect(configObj);
        });
    }
}
