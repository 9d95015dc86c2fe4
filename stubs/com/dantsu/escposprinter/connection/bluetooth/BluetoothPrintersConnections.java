/*
 * Stand-in for DantSu's ESC/POS library, connections only (not served by any registry): the bonded
 * Bluetooth devices of the imaging class (printers), from Android's BluetoothAdapter.
 */
package com.dantsu.escposprinter.connection.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;

import java.util.ArrayList;
import java.util.List;

public class BluetoothPrintersConnections {

    /** Null when the device has no Bluetooth adapter. */
    public BluetoothConnection[] getList() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) {
            return null;
        }
        List<BluetoothConnection> printers = new ArrayList<>();
        for (BluetoothDevice device : adapter.getBondedDevices()) {
            BluetoothClass bluetoothClass = device.getBluetoothClass();
            if (bluetoothClass != null && bluetoothClass.getMajorDeviceClass() == BluetoothClass.Device.Major.IMAGING) {
                printers.add(new BluetoothConnection(device));
            }
        }
        return printers.toArray(new BluetoothConnection[0]);
    }
}
