/*
 * Stand-in for Rongta's printer library (not served by any registry): a USB printer through its bulk OUT endpoint.
 */
package com.rt.printerlibrary.connect;

import android.content.Context;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;

import com.rt.printerlibrary.bean.UsbConfigBean;

import java.io.IOException;

public class UsbPrinterInterface extends PrinterInterface<UsbConfigBean> {
    private static final int TIMEOUT = 5000;
    private UsbDeviceConnection connection;
    private UsbInterface usbInterface;
    private UsbEndpoint endpoint;

    @Override
    protected void open(UsbConfigBean config) throws IOException {
        UsbManager manager = (UsbManager) config.context.getSystemService(Context.USB_SERVICE);
        UsbDevice device = config.usbDevice;
        for (int i = 0; i < device.getInterfaceCount() && endpoint == null; i++) {
            UsbInterface candidate = device.getInterface(i);
            for (int e = 0; e < candidate.getEndpointCount(); e++) {
                UsbEndpoint found = candidate.getEndpoint(e);
                if (found.getType() == UsbConstants.USB_ENDPOINT_XFER_BULK && found.getDirection() == UsbConstants.USB_DIR_OUT) {
                    usbInterface = candidate;
                    endpoint = found;
                }
            }
        }
        connection = manager.openDevice(device);
        if (connection == null || endpoint == null) {
            throw new IOException("Cannot open " + device.getDeviceName());
        }
        connection.claimInterface(usbInterface, true);
    }

    @Override
    public void writeMsg(byte[] data) throws IOException {
        if (connection.bulkTransfer(endpoint, data, data.length, TIMEOUT) < 0) {
            throw new IOException("USB write failed");
        }
    }

    @Override
    protected void close() {
        if (connection != null) {
            connection.releaseInterface(usbInterface);
            connection.close();
        }
    }
}
