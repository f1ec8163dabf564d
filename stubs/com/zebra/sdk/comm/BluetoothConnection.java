// Stand-in for the Zebra printer SDK's BluetoothConnection: a Bluetooth classic serial (RFCOMM) link to a
// printer through Android's Bluetooth API.
package com.zebra.sdk.comm;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;

import java.io.IOException;
import java.util.UUID;

public class BluetoothConnection implements Connection {
    private static final UUID SERIAL_PORT = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    private final String macAddress;
    private BluetoothSocket socket;

    public BluetoothConnection(String macAddress) {
        this.macAddress = macAddress;
    }

    @Override
    public void open() throws ConnectionException {
        try {
            socket = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(macAddress)
                    .createRfcommSocketToServiceRecord(SERIAL_PORT);
            socket.connect();
        } catch (IOException e) {
            throw new ConnectionException("Could not connect to " + macAddress + ": " + e.getMessage());
        }
    }

    @Override
    public void write(byte[] data) throws ConnectionException {
        try {
            socket.getOutputStream().write(data);
            socket.getOutputStream().flush();
        } catch (IOException e) {
            throw new ConnectionException("Could not write to " + macAddress + ": " + e.getMessage());
        }
    }

    @Override
    public void close() throws ConnectionException {
        if (socket == null) return;
        try {
            socket.getOutputStream().close();
            socket.close();
        } catch (IOException e) {
            throw new ConnectionException(e.getMessage());
        } finally {
            socket = null;
        }
    }

    @Override
    public boolean isConnected() {
        return socket != null && socket.isConnected();
    }
}
