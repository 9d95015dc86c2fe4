/*
 * Stand-in for Rongta's printer library (not served by any registry): one way of reaching a printer: opens, writes and closes its connection.
 */
package com.rt.printerlibrary.connect;

import com.rt.printerlibrary.enumerate.ConnectStateEnum;

import java.io.IOException;

public abstract class PrinterInterface<T> {
    private T configObject;
    private volatile ConnectStateEnum connectState = ConnectStateEnum.NoConnect;

    public void setConfigObject(T configObject) {
        this.configObject = configObject;
    }

    public T getConfigObject() {
        return configObject;
    }

    public ConnectStateEnum getConnectState() {
        return connectState;
    }

    /** Opens the connection to the configured printer, blocking until it stands. */
    public void connect() throws IOException {
        connectState = ConnectStateEnum.Connecting;
        try {
            open(configObject);
            connectState = ConnectStateEnum.Connected;
        } catch (IOException | RuntimeException e) {
            connectState = ConnectStateEnum.NoConnect;
            throw e instanceof IOException ? (IOException) e : new IOException(e);
        }
    }

    public void disConnect() {
        connectState = ConnectStateEnum.NoConnect;
        try {
            close();
        } catch (IOException ignored) {
            // Closed either way.
        }
    }

    protected abstract void open(T config) throws IOException;

    public abstract void writeMsg(byte[] data) throws IOException;

    protected abstract void close() throws IOException;
}
