/*
 * Stand-in for Rongta's printer library (not served by any registry): a Bluetooth printer over an RFCOMM serial socket.
 */
package com.rt.printerlibrary.connect;

import android.bluetooth.BluetoothSocket;

import com.rt.printerlibrary.bean.BluetoothEdrConfigBean;

import java.io.IOException;
import java.util.UUID;

public class BluetoothPrinterInterface extends PrinterInterface<BluetoothEdrConfigBean> {
    private static final UUID SPP = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    private BluetoothSocket socket;

    @Override
    protected void open(BluetoothEdrConfigBean config) throws IOException {
        socket = config.bluetoothDevice.createRfcommSocketToServiceRecord(SPP);
        socket.connect();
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
