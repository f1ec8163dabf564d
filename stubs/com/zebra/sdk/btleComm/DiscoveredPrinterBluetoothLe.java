// Stand-in for the Zebra printer SDK's DiscoveredPrinterBluetoothLe: a printer found by a Bluetooth LE scan.
package com.zebra.sdk.btleComm;

import android.content.Context;

import com.zebra.sdk.comm.Connection;
import com.zebra.sdk.printer.discovery.DiscoveredPrinterBluetooth;

public class DiscoveredPrinterBluetoothLe extends DiscoveredPrinterBluetooth {
    private final Context context;

    public DiscoveredPrinterBluetoothLe(String address, String friendlyName, Context context) {
        super(address, friendlyName);
        this.context = context;
    }

    @Override
    public Connection getConnection() {
        return new BluetoothLeConnection(address, context);
    }
}
