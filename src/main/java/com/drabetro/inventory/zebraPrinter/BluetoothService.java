package com.drabetro.inventory.zebraPrinter;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothSocket;
import android.content.Context;

import com.facebook.react.bridge.ReactApplicationContext;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

// Opens a serial (RFCOMM) link to a Bluetooth device off the calling thread and tells the observers how it
// goes: connected (with the device name), unable to connect, or connection lost once the open link drops.
public class BluetoothService {
  public static final int STATE_CONNECTED = 3;
  private static final UUID SERIAL_PORT = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

  private final ReactApplicationContext reactContext;
  private final List<BluetoothServiceStateObserver> observers = new CopyOnWriteArrayList<>();

  public BluetoothService(ReactApplicationContext reactContext) {
    this.reactContext = reactContext;
  }

  public void addStateObserver(BluetoothServiceStateObserver observer) {
    observers.add(observer);
  }

  public void connect(BluetoothDevice device) {
    new Thread(() -> {
      BluetoothSocket socket;
      try {
        // A running discovery slows the connection down.
        ((BluetoothManager) reactContext.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter().cancelDiscovery();
        socket = device.createRfcommSocketToServiceRecord(SERIAL_PORT);
        socket.connect();
      } catch (IOException e) {
        notifyObservers(ZebraPrinterModule.MESSAGE_UNABLE_CONNECT, null);
        return;
      }
      notifyObservers(STATE_CONNECTED,
          Collections.<String, Object>singletonMap(ZebraPrinterModule.DEVICE_NAME, device.getName()));
      try (BluetoothSocket link = socket) {
        InputStream in = link.getInputStream();
        byte[] buffer = new byte[1024];
        while (in.read(buffer) != -1) {
        }
      } catch (IOException e) {
      }
      notifyObservers(ZebraPrinterModule.MESSAGE_CONNECTION_LOST, null);
    }).start();
  }

  private void notifyObservers(int state, Map<String, Object> info) {
    for (BluetoothServiceStateObserver observer : observers) {
      observer.onBluetoothServiceStateChanged(state, info);
    }
  }
}
