// Stand-in for the Zebra printer SDK's DiscoveredPrinterBluetooth: a printer reached over Bluetooth classic.
package com.zebra.sdk.printer.discovery;

import com.zebra.sdk.comm.BluetoothConnection;
import com.zebra.sdk.comm.Connection;

public class DiscoveredPrinterBluetooth extends DiscoveredPrinter {
    public final String friendlyName;

    public DiscoveredPrinterBluetooth(String address, String friendlyName) {
        super(address);
        this.friendlyName = friendlyName;
    }

    @Override
    public Connection getConnection() {
        return new BluetoothConnection(address);
    }
}
