// Stand-in for the Zebra printer SDK's BluetoothDiscoverer: Android's Bluetooth discovery, reporting once
// each printer (major class imaging with the printer bit) among the devices found, then the end.
package com.zebra.sdk.printer.discovery;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.zebra.sdk.comm.ConnectionException;

import java.util.HashSet;
import java.util.Set;

public class BluetoothDiscoverer {
    private static final int PRINTER_BIT = 0x80;

    public static void findPrinters(Context context, DiscoveryHandler handler) throws ConnectionException {
        Set<String> seen = new HashSet<>();
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                if (BluetoothDevice.ACTION_FOUND.equals(intent.getAction())) {
                    BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    BluetoothClass cls = device.getBluetoothClass();
                    if (cls != null && cls.getMajorDeviceClass() == BluetoothClass.Device.Major.IMAGING
                            && (cls.getDeviceClass() & PRINTER_BIT) != 0 && seen.add(device.getAddress())) {
                        handler.foundPrinter(new DiscoveredPrinterBluetooth(device.getAddress(), device.getName()));
                    }
                } else {
                    context.unregisterReceiver(this);
                    handler.discoveryFinished();
                }
            }
        };
        IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
        if (!((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter().startDiscovery()) {
            context.unregisterReceiver(receiver);
            throw new ConnectionException("Bluetooth discovery could not start");
        }
    }
}
