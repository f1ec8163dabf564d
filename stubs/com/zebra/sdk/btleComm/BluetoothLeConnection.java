// Stand-in for the Zebra printer SDK's BluetoothLeConnection: a GATT link to a printer through Android's
// Bluetooth LE API; the bytes go to the first writable characteristic the printer offers, one MTU at a time.
package com.zebra.sdk.btleComm;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;

import com.zebra.sdk.comm.Connection;
import com.zebra.sdk.comm.ConnectionException;

import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

/**
 * open waits at most 5 s for the link, the MTU request and service discovery to finish, and closes
 * and throws if no writable characteristic turned up; a link that does not reach the connected
 * state only ends that wait. write sends chunks of the MTU minus 3 bytes (20 until an MTU change
 * succeeds) and waits up to 5 s for each write's success callback before sending the next.
 */
public class BluetoothLeConnection implements Connection {
    private static final int MTU = 512;
    private static final long TIMEOUT_MILLIS = 5000;
    private static final int WRITABLE = BluetoothGattCharacteristic.PROPERTY_WRITE
            | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE;
    private final String macAddress;
    private final Context context;
    private final CountDownLatch ready = new CountDownLatch(1);
    private final Semaphore written = new Semaphore(0);
    private volatile int chunkSize = 20;
    private volatile BluetoothGattCharacteristic characteristic;
    private BluetoothGatt gatt;

    private final BluetoothGattCallback callback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            if (newState != BluetoothProfile.STATE_CONNECTED) {
                ready.countDown();
            } else if (!g.requestMtu(MTU)) {
                g.discoverServices();
            }
        }

        @Override
        public void onMtuChanged(BluetoothGatt g, int mtu, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS) chunkSize = mtu - 3;
            g.discoverServices();
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            for (BluetoothGattService service : g.getServices()) {
                for (BluetoothGattCharacteristic c : service.getCharacteristics()) {
                    if (characteristic == null && (c.getProperties() & WRITABLE) != 0) characteristic = c;
                }
            }
            ready.countDown();
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS) written.release();
        }
    };

    public BluetoothLeConnection(String macAddress, Context context) {
        this.macAddress = macAddress;
        this.context = context;
    }

    @Override
    public void open() throws ConnectionException {
        BluetoothDevice device = ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE))
                .getAdapter().getRemoteDevice(macAddress);
        gatt = device.connectGatt(context, false, callback, BluetoothDevice.TRANSPORT_LE);
        try {
            ready.await(TIMEOUT_MILLIS, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        if (characteristic == null) {
            close();
            throw new ConnectionException("No printer answered over Bluetooth LE at " + macAddress);
        }
    }

    @Override
    public void write(byte[] data) throws ConnectionException {
        try {
            for (int offset = 0; offset < data.length; offset += chunkSize) {
                characteristic.setValue(Arrays.copyOfRange(data, offset, Math.min(data.length, offset + chunkSize)));
                if (!gatt.writeCharacteristic(characteristic)
                        || !written.tryAcquire(TIMEOUT_MILLIS, TimeUnit.MILLISECONDS)) {
                    throw new ConnectionException("Could not write to " + macAddress);
                }
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new ConnectionException("Interrupted while writing to " + macAddress);
        }
    }

    @Override
    public void close() {
        if (gatt == null) return;
        gatt.disconnect();
        gatt.close();
        gatt = null;
    }

    @Override
    public boolean isConnected() {
        return gatt != null && characteristic != null;
    }
}
