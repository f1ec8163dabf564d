/*
 * Exposes Zebra printer discovery and printing to React Native over USB, raw TCP, classic
 * Bluetooth and Bluetooth LE, along with Bluetooth adapter control, pairing and unpairing. The
 * constructor registers the USB and Bluetooth broadcast receivers and subscribes to the injected
 * BluetoothService, and invalidate unregisters the receivers. Results reach JS either through the
 * promise passed to each @ReactMethod or as device events, which are sent only while the React
 * instance is active. The static promiseMap ties a JS call to a later callback, for example
 * pairDevice to onBluetoothServiceStateChanged. discoveredUsbPrinters, filled by findUSBPrinters
 * or by USB attach broadcasts, is what printZPL indexes into, and each print call opens its own
 * connection, writes the ZPL bytes and closes it.
 */
package com.drabetro.inventory.zebraPrinter;

import android.app.Activity;
import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Build;
import android.util.Log;
import android.widget.Button;

import com.facebook.react.bridge.ActivityEventListener;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeArray;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.facebook.react.util.RNLog;
import com.zebra.sdk.btleComm.BluetoothLeConnection;
import com.zebra.sdk.btleComm.BluetoothLeDiscoverer;
import com.zebra.sdk.btleComm.DiscoveredPrinterBluetoothLe;
import com.zebra.sdk.comm.BluetoothConnection;
import com.zebra.sdk.comm.Connection;
import com.zebra.sdk.comm.ConnectionException;
import com.zebra.sdk.comm.TcpConnection;
import com.zebra.sdk.printer.discovery.BluetoothDiscoverer;
import com.zebra.sdk.printer.discovery.DiscoveredPrinter;
import com.zebra.sdk.printer.discovery.DiscoveredPrinterBluetooth;
import com.zebra.sdk.printer.discovery.DiscoveredPrinterUsb;
import com.zebra.sdk.printer.discovery.DiscoveryHandler;
import com.zebra.sdk.printer.discovery.NetworkDiscoverer;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements ActivityEventListener so the enable-Bluetooth dialog result arrives in
 * onActivityResult, and BluetoothServiceStateObserver so connect results from the injected
 * BluetoothService arrive in onBluetoothServiceStateChanged.
 */
public class ZebraPrinterModule extends ReactContextBaseJavaModule
    implements ActivityEventListener, BluetoothServiceStateObserver {

  private final ReactApplicationContext reactContext;
  /**
   * Static, so it is shared by every instance; getPairedDevices sets it to the current activity,
   * and it stays null until that runs.
   */
  public static Context context;
  private static final String E_LAYOUT_ERROR = "E_LAYOUT_ERROR";

  /**
   * Of these codes, the switch in onBluetoothServiceStateChanged matches MESSAGE_DEVICE_NAME,
   * MESSAGE_CONNECTION_LOST and MESSAGE_UNABLE_CONNECT alongside BluetoothService.STATE_CONNECTED,
   * so their values must differ from that state or the switch will not compile.
   */
  public static final int MESSAGE_STATE_CHANGE = 4;
  public static final int MESSAGE_READ = 5;
  public static final int MESSAGE_WRITE = 6;
  public static final int MESSAGE_DEVICE_NAME = 7;
  public static final int MESSAGE_CONNECTION_LOST = 8;
  public static final int MESSAGE_UNABLE_CONNECT = 9;

  public static final String DEVICE_NAME = "device_name";
  public static final String TOAST = "toast";

  public static final String EVENT_CONNECTED = "EVENT_CONNECTED";
  public static final String EVENT_UNABLE_CONNECT = "EVENT_UNABLE_CONNECT";
  public static final String EVENT_CONNECTION_LOST = "EVENT_CONNECTION_LOST";
  public static final String EVENT_DEVICE_FOUND = "EVENT_DEVICE_FOUND";
  public static final String EVENT_DEVICE_DISCOVER_DONE = "EVENT_DEVICE_DISCOVER_DONE";

  /**
   * Keys into promiseMap. Each key holds at most one pending promise, so storing under a key that
   * is already present replaces the older promise.
   */
  private static final String PROMISE_ENABLE_BT = "ENABLE_BT";
  private static final String PROMISE_SCAN = "SCAN";
  private static final String PROMISE_CONNECT = "CONNECT";

  // Intent request codes
  private static final int REQUEST_CONNECT_DEVICE = 1;
  /**
   * Matched against requestCode in onActivityResult; enableBluetooth passes it when it launches
   * the system enable dialog.
   */
  private static final int REQUEST_ENABLE_BT = 2;

  private static final String TAG = "BluetoothManager";

  /**
   * A synchronized static map shared across instances. Callbacks take promises out with remove(),
   * so the removal is atomic and a promise can be settled from at most one callback path.
   */
  private static final Map<String, Promise> promiseMap = Collections.synchronizedMap(new HashMap<String, Promise>());

  private BluetoothAdapter bluetoothAdapter;
  private boolean mScanning;

  /**
   * Action name of the in-app USB permission broadcast. The constructor builds mPermissionIntent
   * with this action and this package, and registers the receiver for it.
   */
  private static final String ACTION_USB_PERMISSION = "com.android.example.USB_PERMISSION";
  private IntentFilter filterUsbPermission = new IntentFilter(ACTION_USB_PERMISSION);
  private static final String ACTION_USB_STATE = "android.hardware.usb.action.USB_STATE";
  private IntentFilter filterUsbState = new IntentFilter(ACTION_USB_STATE);

  private static final String ACTION_USB_CONNECTED = UsbManager.ACTION_USB_DEVICE_ATTACHED;
  private IntentFilter filterUsbConnect = new IntentFilter(ACTION_USB_CONNECTED);

  private static final String ACTION_USB_DISCONNECTED = UsbManager.ACTION_USB_DEVICE_DETACHED;
  private IntentFilter filterUsbDisconnect = new IntentFilter(ACTION_USB_DISCONNECTED);

  private UsbManager mUsbManager;
  /**
   * Built once in the constructor with FLAG_MUTABLE, so the system can add the device and grant
   * extras when it answers a permission request.
   */
  private PendingIntent mPermissionIntent;
  private boolean hasPermissionToCommunicate = false;
  /**
   * onDeviceAttached and onDeviceDetached keep this list and usbConnectedPrintersList
   * index-aligned: entry i in one describes the same device as entry i in the other.
   * findUSBPrinters replaces only this list, so after it runs the two can differ.
   */
  private List<DiscoveredPrinterUsb> discoveredUsbPrinters = new ArrayList<>();
  /**
   * JSON form of the attached printers, keyed by the USB device name in "address". It is sent as a
   * string in every USB_CONNECTION event.
   */
  private JSONArray usbConnectedPrintersList = new JSONArray();
  private Callback usbListener = null;

  public BluetoothManager bluetoothManager;

  private BluetoothService mService = null;

  private Button buttonRequestPermission;
  private Button buttonPrint;

  /**
   * Sent as a string in EVENT_DEVICE_DISCOVER_DONE. foundDevice collects unbonded devices from
   * ACTION_FOUND, with at most one entry per address.
   */
  private JSONArray pairedDeivce = new JSONArray();
  private JSONArray foundDevice = new JSONArray();

  public static String EXTRA_DEVICE_ADDRESS = "device_address";

  private String mConnectedDeviceName = null;

  /**
   * Registered for the permission, attach and detach actions. Only devices with vendor id 2655 are
   * handled: attach and detach keep the lists through onDeviceAttached/onDeviceDetached, and the
   * permission broadcast sends only the device name.
   */
  private final BroadcastReceiver mUsbReceiver = new BroadcastReceiver() {
    // One receiver handles all three USB actions, telling them apart by the action string after
    // the vendor check.
    public void onReceive(Context context, Intent intent) {
      String action = intent.getAction();
      UsbDevice device = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
      if (device.getVendorId() == 2655) {
        if (ACTION_USB_CONNECTED.equals(action)) {
          onDeviceAttached(device);
        } else if (ACTION_USB_DISCONNECTED.equals(action)) {
          onDeviceDetached(device);
        } else {
          // Reached for the permission action. Only the device name is sent, not whether
          // permission was granted.
          emitRNEvent("USB_CONNECTION", device.getDeviceName());
        }
      }
    }
  };

  // Create a BroadcastReceiver for ACTION_FOUND
  private final BroadcastReceiver bluetoothDiscoverReceiver = new BroadcastReceiver() {
    // Receives classic Bluetooth discovery broadcasts, either one ACTION_FOUND per device or a
    // single ACTION_DISCOVERY_FINISHED.
    public void onReceive(Context context, Intent intent) {
      String action = intent.getAction();
      Log.d(TAG, "on receive:" + action);
      if (BluetoothDevice.ACTION_FOUND.equals(action)) {
        BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
        // Already bonded devices are skipped, so only unpaired ones are recorded and reported.
        if (device.getBondState() != BluetoothDevice.BOND_BONDED) {
          JSONObject jsonObject = new JSONObject();
          WritableMap writableMap = new WritableNativeMap();
          // If any getter or put throws, the empty catch swallows it, and the partly filled
          // objects are still used below.
          try {
            BluetoothClass bluetoothClass = device.getBluetoothClass();
            jsonObject.put("name", device.getName());
            jsonObject.put("address", device.getAddress());
            jsonObject.put("class", bluetoothClass.getDeviceClass());
            writableMap.putString("name", device.getName());
            writableMap.putString("address", device.getAddress());
            writableMap.putInt("class", bluetoothClass.getDeviceClass());
            writableMap.putString("status", "unpaired");
          } catch (Exception e) {
          }
          // Only the first sighting of an address is stored and emitted. Later ACTION_FOUND
          // broadcasts for the same device are dropped.
          if (!objectFound(jsonObject)) {
            foundDevice.put(jsonObject);
            if (canEmitEvents()) {
              reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                  .emit(EVENT_DEVICE_FOUND, writableMap);
            } else {
              Log.w(TAG, "Tried to emit event before React context was ready for EVENT_DEVICE_FOUND");
            }
          }
        }
      } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
        // remove() takes the pending scan promise. The done event below fires only when a promise
        // was pending.
        Promise lastPromise = promiseMap.remove(PROMISE_SCAN);
        if (lastPromise != null) {
          try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("found", foundDevice);
            lastPromise.resolve(jsonObject.toString());
            lastPromise.resolve(jsonObject);

          } catch (Exception e) {
          }
          // Both lists go to JS as JSON strings, not as native arrays.
          WritableMap data = Arguments.createMap();
          data.putString("paired", pairedDeivce.toString());
          data.putString("found", foundDevice.toString());
          emitRNEvent(EVENT_DEVICE_DISCOVER_DONE, data);
        }
      }
    }
  };

  /**
   * mService must be non-null, because addStateObserver is called on it. Each call builds a new
   * permission intent and registers the receivers again.
   */
  public ZebraPrinterModule(ReactApplicationContext reactContext, BluetoothService mService) {
    super(reactContext);
    this.reactContext = reactContext;
    mUsbManager = (UsbManager) reactContext.getSystemService(Context.USB_SERVICE);
    Intent permissionIntent = new Intent(ACTION_USB_PERMISSION);
    // Setting the package makes the permission broadcast explicit, so only this app receives it.
    permissionIntent.setPackage(reactContext.getPackageName());
    mPermissionIntent = PendingIntent.getBroadcast(reactContext, 0, permissionIntent,
        PendingIntent.FLAG_MUTABLE);

    // From API 33, registerReceiver needs an export flag. The permission filter is not exported
    // because only this app's PendingIntent sends it; attach and detach come from the system and
    // are exported.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
      reactContext.registerReceiver(mUsbReceiver, filterUsbPermission, Context.RECEIVER_NOT_EXPORTED);
      reactContext.registerReceiver(mUsbReceiver, filterUsbConnect, Context.RECEIVER_EXPORTED);
      reactContext.registerReceiver(mUsbReceiver, filterUsbDisconnect, Context.RECEIVER_EXPORTED);
    } else {
      reactContext.registerReceiver(mUsbReceiver, filterUsbPermission);
      reactContext.registerReceiver(mUsbReceiver, filterUsbConnect);
      reactContext.registerReceiver(mUsbReceiver, filterUsbDisconnect);
    }

    // Sets bluetoothManager and bluetoothAdapter, which pairDevice, unpairDevice, onActivityResult
    // and cancelDiscovery read. It must run before any of them.
    getBluetoothManagerInstance(reactContext);

    this.mService = mService;
    // After this, BluetoothService state changes reach onBluetoothServiceStateChanged, which
    // settles the promise that pairDevice stored.
    this.mService.addStateObserver(this);
    reactContext.addActivityEventListener(this);

    // Register for broadcasts when a device is discovered
    IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
    // One filter carries both actions, so a single receiver sees each device found and the end of
    // the scan.
    filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
      reactContext.registerReceiver(bluetoothDiscoverReceiver, filter, Context.RECEIVER_EXPORTED);
    } else {
      reactContext.registerReceiver(bluetoothDiscoverReceiver, filter);
    }

  }

  /**
   * The receivers are registered on the application, so they are dropped when the React context
   * goes away.
   */
  @Override
  public void invalidate() {
    // unregisterReceiver removes every filter registered for that receiver, so this single call
    // undoes all three USB registrations.
    reactContext.unregisterReceiver(mUsbReceiver);
    reactContext.unregisterReceiver(bluetoothDiscoverReceiver);
  }

  /**
   * getAdapter can return null on hardware without Bluetooth. The methods below test the adapter
   * for null before using it.
   */
  public void getBluetoothManagerInstance(Context context) {
    this.bluetoothManager = ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE));
    this.bluetoothAdapter = this.bluetoothManager.getAdapter();

    this.clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
  }

  ClipboardManager clipboard;

  @Override
  public String getName() {
    return "ZebraPrinter";
  }

  protected void consoleLog(String text) {
    RNLog.l("[Zebra Printer] - " + text);
    // The logcat tag is "ZebraPrinter", not TAG; RNLog also shows the text on the React Native side.
    Log.d("ZebraPrinter", text);
  }

  /**
   * True only while the JS bridge is running. Events raised at other times are logged and dropped
   * instead of sent.
   */
  private boolean canEmitEvents() {
    return (reactContext != null && reactContext.hasActiveCatalystInstance());
  }

  /**
   * Deduplicates by USB device name. A new device is appended to both lists at once, and the full
   * JSON list is emitted. Any exception from a getter or a put is swallowed; if it happens before
   * the two adds, neither list changes.
   */
  private void onDeviceAttached(UsbDevice device) {
    try {
      String address = device.getDeviceName();

      Boolean isDiscovered = false;

      for (int i = 0; i < usbConnectedPrintersList.length(); i++) {
        if (address.equals(((JSONObject) usbConnectedPrintersList.get(i)).getString("address"))) {
          isDiscovered = true;
          break;
        }
      }

      if (!isDiscovered) {
        JSONObject jsonobj = new JSONObject();

        jsonobj.put("address", device.getDeviceName());
        jsonobj.put("deviceId", device.getDeviceId());
        jsonobj.put("deviceClass", device.getDeviceClass());
        jsonobj.put("manufacturerName", device.getManufacturerName());
        jsonobj.put("productId", device.getProductId());
        jsonobj.put("productName", device.getProductName());
        jsonobj.put("serialNumber", device.getSerialNumber());
        jsonobj.put("vendorId", device.getVendorId());

        // The JSON entry and the SDK printer are appended together, so both get the same index.
        // printZPL and onDeviceDetached rely on that.
        usbConnectedPrintersList.put(jsonobj);
        discoveredUsbPrinters.add(new DiscoveredPrinterUsb(device.getDeviceName(), mUsbManager, device));

        emitRNEvent("USB_CONNECTION", usbConnectedPrintersList.toString());
      }

    } catch (Exception e) {

    }
  }

  /**
   * Finds the first JSON entry whose address matches and removes that index from both lists, which
   * assumes they are still aligned. The updated list is emitted even when nothing matched.
   */
  private void onDeviceDetached(UsbDevice device) {
    try {
      String address = device.getDeviceName();
      int index = 0;

      for (; index < usbConnectedPrintersList.length(); index++) {
        if (address
            .equals(((JSONObject) usbConnectedPrintersList.get(index)).getString("address"))) {

          usbConnectedPrintersList.remove(index);
          discoveredUsbPrinters.remove(index);
          break;
        }
      }
      emitRNEvent("USB_CONNECTION", usbConnectedPrintersList.toString());
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Emits the current USB list right away, so a new subscriber starts with the printers that are
   * already attached.
   */
  @ReactMethod
  public void addUsbListener(Callback listener) {
    this.usbListener = listener;
    emitRNEvent("USB_CONNECTION", usbConnectedPrintersList.toString());
  }

  public void removeUsbListener() {
    usbListener = null;
  }

  /**
   * Blocks the calling thread, polling every 100 ms until the handler's volatile flag is set.
   * discoveryError also sets the flag, so a discovery error ends in the success:false "No printers
   * Found" response, not a rejection.
   */
  @ReactMethod
  public void findUSBPrinters(Promise promise) {
    UsbDiscoveryHandler handler = new UsbDiscoveryHandler();
    TestUsbDiscoverer.findPrinters(reactContext, handler);
    consoleLog("Starting findPrinters()");
    try {
      while (!handler.discoveryComplete) {
        Thread.sleep(100);
      }
      WritableMap respondData = new WritableNativeMap();
      if (handler.printers != null && handler.printers.size() > 0) {
        WritableArray array = new WritableNativeArray();
        // Replaces the printer list, so the printerIndex passed to printZPL afterwards follows the
        // order of the devices array in this response.
        discoveredUsbPrinters = handler.printers;
        for (var i = 0; i < handler.printers.size(); i++) {
          DiscoveredPrinterUsb d = handler.printers.get(i);
          WritableMap data = new WritableNativeMap();
          data.putInt("deviceId", d.device.getDeviceId());
          data.putInt("deviceClass", d.device.getDeviceClass());
          data.putString("deviceName", d.device.getDeviceName());
          data.putString("manufacturerName", d.device.getManufacturerName());
          data.putInt("productId", d.device.getProductId());
          data.putString("productName", d.device.getProductName());
          data.putString("serialNumber", d.device.getSerialNumber());
          data.putInt("vendorId", d.device.getVendorId());
          data.putString("address", d.address);
          array.pushMap(data);
        }
        respondData.putBoolean("success", true);
        respondData.putArray("devices", array);
      } else {
        respondData.putBoolean("success", false);
        respondData.putString("message", "No printers Found");
        consoleLog("No printers Found");
      }
      promise.resolve(respondData);
    } catch (Exception e) {
      promise.reject("0", e.getLocalizedMessage());
      consoleLog("Error: " + e.getLocalizedMessage());
    }

  }

  /**
   * Discovery is asynchronous, and the promise is settled in discoveryFinished or discoveryError.
   * Each entry's "extra" copies the SDK discovery data map as strings.
   */
  @ReactMethod
  public void findNetworkPrinters(Promise promise) {
    consoleLog("Starting findPrinters()");

    try {
      NetworkDiscoverer.findPrinters(new DiscoveryHandler() {

        // Each call gets a new anonymous handler with its own list, so overlapping discoveries do
        // not share results.
        List<DiscoveredPrinter> printers = new ArrayList<DiscoveredPrinter>();

        @Override
        public void foundPrinter(final DiscoveredPrinter printer) {
          printers.add(printer);
        }

        @Override
        public void discoveryFinished() {
          WritableMap respondData = new WritableNativeMap();
          if (printers.size() > 0) {
            WritableArray array = new WritableNativeArray();
            for (DiscoveredPrinter d : printers) {
              WritableMap data = new WritableNativeMap();
              data.putString("deviceId", d.address);
              WritableMap extra = new WritableNativeMap();
              // Copies every discovery map entry as a string under "extra". deviceId holds the
              // printer's network address.
              for (String key : d.getDiscoveryDataMap().keySet()) {
                extra.putString(key, d.getDiscoveryDataMap().get(key));
              }
              data.putMap("extra", extra);
              array.pushMap(data);
            }
            respondData.putBoolean("success", true);
            respondData.putArray("devices", array);
          } else {
            respondData.putBoolean("success", false);
            respondData.putString("message", "No printers Found");
            consoleLog("No printers Found");
          }
          // Finding no printers still resolves, with success:false and a message. Only
          // discoveryError or an exception thrown at start rejects.
          promise.resolve(respondData);
          System.out.println("Discovered " + printers.size() + " printers.");
        }

        @Override
        public void discoveryError(String message) {
          System.out.println("An error occurred during discovery : " + message);
          promise.reject("0", message);
        }
      });
    } catch (Exception e) {
      // Covers exceptions thrown synchronously while starting discovery. Later failures arrive
      // through discoveryError.
      promise.reject("0", e.getLocalizedMessage());
      consoleLog("Error: " + e.getLocalizedMessage());
    }

  }

  /**
   * Sends raw ZPL to port 9100 of the given host. The empty check runs on the bridge thread;
   * connect, write and close run on a new thread so socket I/O does not block the bridge.
   */
  @ReactMethod
  public void printZPLWithNetworkPrinter(final String theIpAddress, final String zpl, final Promise promise) {
    if (zpl == null || zpl.length() == 0) {
      promise.reject("0", "NO ZPL string passed for printing");
      return;
    }
    Thread t = new Thread(new Runnable() {
      public void run() {

        Connection connection = null;
        try {
          connection = new TcpConnection(theIpAddress, 9100);
          connection.open();
          // String.getBytes() uses the platform default charset, which is UTF-8 on Android.
          connection.write(zpl.getBytes());
          promise.resolve(true);
        } catch (ConnectionException connectionException) {
          promise.reject("Connection Failed", "Connection Exception: " + connectionException.getLocalizedMessage());
        } finally {
          try {
            if (connection != null) {
              connection.close();
            }
          } catch (ConnectionException ce) {
            promise.reject("2", "Close Exception" + ce.getLocalizedMessage());
          }
        }

      }
    });
    t.start();
  }

  /**
   * Runs on the calling thread. Rejection codes: "0" for missing ZPL, "1" for an open or write
   * failure, "2" for a close failure, and "3" for anything else. For example, printerIndex 2 with
   * only two printers found makes get() throw, which is rejected with "3".
   */
  @ReactMethod
  public void printZPL(int printerIndex, String zpl, Promise promise) {
    try {
      if (zpl == null || zpl.length() == 0) {
        promise.reject("0", "NO ZPL string passed for printing");
        return;
      }
      DiscoveredPrinterUsb printer = discoveredUsbPrinters.get(printerIndex);
      // Logs the permission flag without checking it. Nothing here requests USB permission before
      // opening.
      consoleLog("Permission --->" + hasPermissionToCommunicate);
      Connection connection = null;
      try {
        consoleLog("Starting...");
        connection = printer.getConnection();
        consoleLog("Making connection...");
        connection.open();
        consoleLog("Opening connection...");
        connection.write(zpl.getBytes());
        consoleLog("Done");
        promise.resolve(true);
      } catch (ConnectionException connectionException) {
        promise.reject("1", "Connection Exception: " + connectionException.getLocalizedMessage());
      } finally {
        try {
          if (connection != null) {
            connection.close();
          }
        } catch (ConnectionException ce) {
          promise.reject("2", "Close Exception" + ce.getLocalizedMessage());
        }
      }
    } catch (Exception e) {

      promise.reject("3", e.getLocalizedMessage());
    }
  }

  /**
   * Reads the adapter fresh from bluetoothManager and swallows any exception, so calling it when
   * nothing is discovering or Bluetooth is off does nothing.
   */
  private void cancelDiscovery() {

    try {
      // Cancel device discover process
      BluetoothAdapter bluetoothAdapter = this.bluetoothManager.getAdapter();
      if (bluetoothAdapter != null && bluetoothAdapter.isDiscovering()) {
        bluetoothAdapter.cancelDiscovery();
      }
      Log.d(TAG, "Discover canceled");
    } catch (Exception e) {

    }
  }

  /**
   * Resolves true as soon as the system dialog is launched, not when the user answers. The answer
   * arrives in onActivityResult under REQUEST_ENABLE_BT.
   */
  @ReactMethod
  public void enableBluetooth(final Promise promise) {
    try {
      Intent intentEnabledBT = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
      reactContext.startActivityForResult(intentEnabledBT, REQUEST_ENABLE_BT, null);
      promise.resolve(true);
    } catch (Exception e) {
      promise.reject(e);
    }
  }

  /**
   * Resolves false both when the device has no adapter and when Bluetooth is off; it never
   * rejects.
   */
  @ReactMethod
  public void isEnabledBluetooth(Promise promise) {
    if ((this.bluetoothAdapter != null) && (this.bluetoothAdapter.isEnabled())) {
      promise.resolve(true);
    } else {
      promise.resolve(false);
    }
  }

  /**
   * Only printers with a friendly name are reported. Each one also fires FOUND_PRINTER, and the
   * collected list is resolved when discovery finishes. A ConnectionException from starting
   * discovery rejects.
   */
  @ReactMethod
  public void scanDevicesClassic(final Promise promise) {
    try {
      final WritableArray list = new WritableNativeArray();
      BluetoothDiscoverer.findPrinters(reactContext, new DiscoveryHandler() {
        @Override
        public void foundPrinter(final DiscoveredPrinter printer) {
          // The cast assumes BluetoothDiscoverer reports DiscoveredPrinterBluetooth instances.
          DiscoveredPrinterBluetooth printerBT = (DiscoveredPrinterBluetooth) printer;

          if (printerBT.friendlyName != null) {
            emitRNEvent("FOUND_PRINTER", printerBT.friendlyName);
            WritableMap map = new WritableNativeMap();
            map.putString("name", printerBT.friendlyName);
            map.putString("address", printerBT.address);
            list.pushMap(map);
          }
        }

        @Override
        public void discoveryFinished() {
          promise.resolve(list);
        }

        @Override
        public void discoveryError(String message) {
          promise.reject(message);
        }
      });
    } catch (ConnectionException e) {
      e.printStackTrace();
      promise.reject(e);
    }
  }

  /**
   * Resolves true in both cases. The boolean that disable() returns is not checked.
   */
  @ReactMethod
  public void disableBluetooth(Promise promise) {
    if (this.bluetoothAdapter == null) {
      promise.resolve(true);
    } else {
      this.bluetoothAdapter.disable();
      promise.resolve(true);
    }
  }

  /**
   * Reads the adapter fresh from bluetoothManager. The REQUEST_CONNECT_DEVICE branch only checks
   * the returned address format before looking the device up.
   */
  @Override
  public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    BluetoothAdapter bluetoothAdapter = this.bluetoothManager.getAdapter();
    Log.d(TAG, "onActivityResult " + resultCode);
    switch (requestCode) {
      case REQUEST_CONNECT_DEVICE:
        if (resultCode == Activity.RESULT_OK) {
          String address = data.getExtras()
              .getString(EXTRA_DEVICE_ADDRESS);
          boolean isBT = BluetoothAdapter.checkBluetoothAddress(address);
          if ((bluetoothAdapter != null) && (isBT)) {
            bluetoothAdapter.getRemoteDevice(address);
          }
        }
        break;
      case REQUEST_ENABLE_BT:
        // When the request to enable Bluetooth returns
        Promise lastPromise = promiseMap.remove(PROMISE_ENABLE_BT);
        if (resultCode == Activity.RESULT_OK && lastPromise != null) {
          // A missing adapter resolves null, not a list.
          if (bluetoothAdapter == null) {
            lastPromise.resolve(null);
            return;
          }
          WritableArray pairedDevices = Arguments.createArray();
          // The try/catch is the loop body. Each bonded device becomes one JSON string with name
          // and address, and a device that fails is skipped.
          for (BluetoothDevice device : bluetoothAdapter.getBondedDevices())
            try {
              JSONObject jsonObject = new JSONObject();
              jsonObject.put("name", device.getName());
              jsonObject.put("address", device.getAddress());
              pairedDevices.pushString(jsonObject.toString());
            } catch (Exception e) {
            }
          lastPromise.resolve(pairedDevices);
        } else {
          // User did not enable Bluetooth or an error occurred
          Log.d(TAG, "BT not enabled");
          if (lastPromise != null) {
            lastPromise.reject("ERR", new Exception("BT NOT ENABLED"));
          }
        }
    }
  }

  /**
   * Shared event path for USB, discovery and connection events. It sends only while canEmitEvents
   * is true.
   */
  private void emitRNEvent(String eventName, Object params) {
    if (canEmitEvents()) {
      getReactApplicationContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
          .emit(eventName, params);
    } else {
      Log.w(TAG, "Tried to emit event before React context was ready for: " + eventName);
    }
  }

  /**
   * STATE_CONNECTED and MESSAGE_DEVICE_NAME are both treated as a successful connection. Each
   * connect or unable-to-connect outcome goes to exactly one place: the pending pairDevice promise
   * if there is one, otherwise a JS event. Connection loss is always an event.
   */
  @Override
  public void onBluetoothServiceStateChanged(int state, Map<String, Object> obj) {
    Log.d(TAG, "on bluetoothServiceStatChange:" + state);
    Promise lastPromise;
    switch (state) {
      // connected state or device name message
      case BluetoothService.STATE_CONNECTED:
      case MESSAGE_DEVICE_NAME:
        // For both cases, obj must be non-null and hold the device name as a String under
        // DEVICE_NAME, or the cast or get fails.
        mConnectedDeviceName = (String) obj.get(DEVICE_NAME);

        lastPromise = promiseMap.remove(PROMISE_CONNECT);
        if (lastPromise == null) {
          Log.d(TAG, "No Promise found.");
          WritableMap params = Arguments.createMap();
          params.putString(DEVICE_NAME, mConnectedDeviceName);
          emitRNEvent(EVENT_CONNECTED, params);
        } else {
          Log.d(TAG, "Promise Resolve.");
          lastPromise.resolve(mConnectedDeviceName);
        }
        break;
      case MESSAGE_CONNECTION_LOST:
        emitRNEvent(EVENT_CONNECTION_LOST, null);
        break;
      case MESSAGE_UNABLE_CONNECT:
        lastPromise = promiseMap.remove(PROMISE_CONNECT);
        if (lastPromise == null) {
          emitRNEvent(EVENT_UNABLE_CONNECT, null);
        } else {
          lastPromise.reject("Pairing Failed", "Unable to connect device");
        }
        break;
      default:
        break;
    }
  }

  /**
   * Compares addresses case-insensitively. The two lookups use different defaults, so a missing
   * address gives "objAddress" on one side and "dsAddress" on the other, and entries without an
   * address never match each other and are always kept.
   */
  private boolean objectFound(JSONObject uniqueKey) {
    if (foundDevice.length() > 0) {
      for (int i = 0; i < foundDevice.length(); i++) {
        try {
          String objAddress = uniqueKey.optString("address", "objAddress");
          String dsAddress = ((JSONObject) foundDevice.get(i)).optString("address", "dsAddress");
          if (objAddress.equalsIgnoreCase(dsAddress)) {
            return true;
          }
        } catch (Exception e) {
        }
      }
    }
    return false;
  }

  /**
   * Bluetooth LE counterpart of scanDevicesClassic. It collects only printers with a friendly name
   * and resolves the list when discovery finishes, but fires no FOUND_PRINTER events.
   */
  @ReactMethod
  public void scanDevices(final Promise promise) {
    try {
      final WritableArray list = new WritableNativeArray();
      BluetoothLeDiscoverer.findPrinters(reactContext, new DiscoveryHandler() {
        @Override
        public void foundPrinter(final DiscoveredPrinter printer) {
          DiscoveredPrinterBluetoothLe printerBT = (DiscoveredPrinterBluetoothLe) printer;

          if (printerBT.friendlyName != null) {
            WritableMap map = new WritableNativeMap();
            map.putString("name", printerBT.friendlyName);
            map.putString("address", printerBT.address);
            list.pushMap(map);
          }
        }

        @Override
        public void discoveryFinished() {
          promise.resolve(list);
        }

        @Override
        public void discoveryError(String message) {
          promise.reject(message);
        }
      });
    } catch (ConnectionException e) {
      e.printStackTrace();
      promise.reject(e);
    }
  }

  /**
   * The promise is stored before connect() is called, so a state callback that fires right away
   * can still find it. Only one connect can be pending: a second call replaces the stored promise.
   */
  @ReactMethod
  public void pairDevice(String mac_address, Promise promise) {
    BluetoothAdapter bluetoothAdapter = this.bluetoothManager.getAdapter();
    if ((bluetoothAdapter != null) && (bluetoothAdapter.isEnabled())) {
      BluetoothDevice device = bluetoothAdapter.getRemoteDevice(mac_address);
      promiseMap.put(PROMISE_CONNECT, promise);
      mService.connect(device);
    } else {
      promise.reject("BT NOT ENABLED");
    }
  }

  /**
   * Static helper. An interrupt is printed and the method returns early.
   */
  public static void sleep(int milis) {
    try {
      Thread.sleep(milis);
    } catch (InterruptedException ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Uses the adapter field set in the constructor. Each bonded device becomes {address, class,
   * name, type:"paired"}, with the class sent as a double. An exception while building the list
   * rejects with E_LAYOUT_ERROR.
   */
  @ReactMethod
  public void getPairedDevices(Promise promise) {
    context = getCurrentActivity();

    if ((bluetoothAdapter != null) && (bluetoothAdapter.isEnabled())) {
      Set<BluetoothDevice> bondedDevices = bluetoothAdapter.getBondedDevices();

      try {

        WritableArray list = new WritableNativeArray();

        for (BluetoothDevice d : bondedDevices) {
          BluetoothClass cls = d.getBluetoothClass();
          WritableMap map = new WritableNativeMap();
          map.putString("address", d.getAddress());
          map.putDouble("class", cls.getDeviceClass());
          map.putString("name", d.getName());
          map.putString("type", "paired");
          list.pushMap(map);
        }

        promise.resolve(list);
      } catch (Exception e) {
        promise.reject(E_LAYOUT_ERROR, e);
      }
    } else {
      promise.reject("BT NOT ENABLED");
    }
  }

  /**
   * Resolves "disconnected successfully" even when unbonding fails, because unpair only logs its
   * errors.
   */
  @ReactMethod
  public void unpairDevice(String mac_address, Promise promise) {
    BluetoothAdapter bluetoothAdapter = this.bluetoothManager.getAdapter();
    if ((bluetoothAdapter != null) && (bluetoothAdapter.isEnabled())) {
      BluetoothDevice device = bluetoothAdapter.getRemoteDevice(mac_address);
      unpair(device);
      promise.resolve("disconnected successfully");
    } else {
      promise.reject("bluetooth not enabled");
    }
  }

  private void unpair(BluetoothDevice device) {
    try {
      // removeBond is not part of the public BluetoothDevice API, so it is looked up by
      // reflection. The null parameter array selects the no-argument overload.
      Method m = device.getClass().getMethod("removeBond", (Class[]) null);
      m.invoke(device, (Object[]) null);
    } catch (Exception e) {
      Log.e(TAG, e.getMessage());
    }
  }

  /**
   * Closes the connection if there is one and logs a close failure instead of throwing it.
   */
  private void disconnect(Connection connection) {
    try {
      if (connection != null) {
        connection.close();
      }
    } catch (ConnectionException e) {
      Log.d("Error on disconnect", e.toString());
      e.printStackTrace();
    }
  }

  /**
   * Only an empty, non-null address or ZPL string is rejected up front; null values pass these
   * checks. The connection work runs on a new thread, and isBLE picks an LE or classic link.
   */
  @ReactMethod
  public void print(String device_address, Boolean isBLE, String zpl, Promise promise) {
    if (device_address != null && device_address.length() == 0) {
      promise.reject("No Device Address provided.");
      return;
    }
    if (zpl != null && zpl.length() == 0) {
      promise.reject("No ZPL String provided.");
      return;
    }
    // Runs off the bridge thread. Each call keeps its own link, so prints at the same time do not
    // write to or close each other's.
    Thread t = new Thread(new Runnable() {
      public void run() {
        Connection connection = null;
        try {
          try {
            if (isBLE) {
              connection = new BluetoothLeConnection(device_address, reactContext);
            } else {
              connection = new BluetoothConnection(device_address);
            }
            try {
              // If the first open fails, the failed connection is closed and a new connection
              // object is opened once more. If that second attempt also fails, the promise is
              // rejected.
              connection.open();
            } catch (ConnectionException ce) {
              ce.printStackTrace();
              disconnect(connection);
              try {
                if (isBLE) {
                  connection = new BluetoothLeConnection(device_address, reactContext);
                } else {
                  connection = new BluetoothConnection(device_address);
                }
                connection.open();
              } catch (ConnectionException ce2) {
                disconnect(connection);
                promise.reject("Unable to connect", ce2.getMessage(), ce2);
                // The return still runs the outer finally, which tries to close connection again.
                return;
              }
            }
            // The write happens only if open() left the link connected. The 500 ms pause comes
            // before the finally closes the link, giving the bytes time to reach the printer.
            if (connection.isConnected()) {
              connection.write(zpl.getBytes());
              Thread.sleep(500);
            }
          } catch (ConnectionException e) {
            promise.reject("Unable to connect", e.getMessage(), e);
            e.printStackTrace();
          } catch (Exception e1) {
            promise.reject(e1.getLocalizedMessage());
            e1.printStackTrace();
          }
        } finally {
          try {
            if (connection != null) {
              connection.close();
            }
          } catch (ConnectionException e1) {
            e1.printStackTrace();
            promise.reject(e1.getLocalizedMessage());
          }
          promise.resolve(true);
        }
      }
    });
    t.start();
  }

  /**
   * Required by ActivityEventListener; no intent handling is needed here.
   */
  @Override
  public void onNewIntent(Intent intent) {
  }

  /**
   * Gathers USB printers for findUSBPrinters. Both discoveryFinished and discoveryError set the
   * completion flag, so the polling loop ends either way.
   */
  class UsbDiscoveryHandler implements DiscoveryHandler {

    /**
     * volatile so the polling thread in findUSBPrinters sees the write made by the discovery
     * callback.
     */
    public volatile boolean discoveryComplete = false;
    public List<DiscoveredPrinterUsb> printers;

    public UsbDiscoveryHandler() {
      printers = new LinkedList<DiscoveredPrinterUsb>();
    }

    @Override
    public void foundPrinter(DiscoveredPrinter printer) {
      // The cast assumes the USB discoverer reports only DiscoveredPrinterUsb instances.
      printers.add(((DiscoveredPrinterUsb) printer));
    }

    @Override
    public void discoveryFinished() {
      discoveryComplete = true;
    }

    @Override
    public void discoveryError(String message) {
      discoveryComplete = true;
    }
  }
}
