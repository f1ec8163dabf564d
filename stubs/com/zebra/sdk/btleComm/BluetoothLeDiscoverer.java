// Stand-in for the Zebra printer SDK's BluetoothLeDiscoverer: a Bluetooth LE scan of SCAN_MILLIS that
// reports each device seen once, then the end of discovery.
package com.zebra.sdk.btleComm;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.zebra.sdk.comm.ConnectionException;
import com.zebra.sdk.printer.discovery.DiscoveryHandler;

import java.util.HashSet;
import java.util.Set;

public class BluetoothLeDiscoverer {
    private static final long SCAN_MILLIS = 10000;

    public static void findPrinters(Context context, DiscoveryHandler handler) throws ConnectionException {
        BluetoothLeScanner scanner = ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE))
                .getAdapter().getBluetoothLeScanner();
        if (scanner == null) throw new ConnectionException("Bluetooth LE is off");
        Set<String> seen = new HashSet<>();
        ScanCallback callback = new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                BluetoothDevice device = result.getDevice();
                if (seen.add(device.getAddress())) {
                    handler.foundPrinter(new DiscoveredPrinterBluetoothLe(device.getAddress(), device.getName(), context));
                }
            }
        };
        scanner.startScan(callback);
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            scanner.stopScan(callback);
            handler.discoveryFinished();
        }, SCAN_MILLIS);
    }
}
