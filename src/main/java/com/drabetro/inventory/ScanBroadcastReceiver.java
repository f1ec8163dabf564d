/*
 * Turns scanner broadcast intents into React Native events. For the scan action, it reads the
 * barcode from the first extra key or, failing that, the second. It logs every extra and emits
 * "onScan" to JavaScript only when both a barcode and a React context exist. For the result
 * action, it only logs the command outcome. setReactContext must be called before scans can reach
 * JavaScript.
 */
package com.drabetro.inventory;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

public class ScanBroadcastReceiver extends BroadcastReceiver {
  private static final String TAG = "SCAN_RECEIVER";
  private ReactContext reactContext; // Legger til en referanse til ReactContext

  public void setReactContext(ReactContext reactContext) { // Setter ReactContext
    this.reactContext = reactContext;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    Log.d(TAG, "Intent received with action: " + intent.getAction());
    String action = intent.getAction();
    switch (action) {
      case "com.drabetro.SCAN":
        String barcode =
            intent.getStringExtra("com.symbol.datawedge.data_string");
        // The second key is read only when the first is missing, so a broadcast carrying both uses
        // the first.
        if(barcode == null) {
          barcode = intent.getStringExtra("com.datalogic.decode.intent.barcode_data"); //If intent is Datalogic
        }

        // Printing parameters
        WritableMap barcodeObject = new WritableNativeMap();
        // Each extra is stored as its toString text, only for the log below; this map is never
        // sent to JavaScript.
        for(String key : intent.getExtras().keySet()) {
          barcodeObject.putString(key,intent.getExtras().get(key).toString());
        }

        Log.d(TAG, "Barcode object: "+ barcodeObject.toString() );

        // Before setReactContext is called, scans are logged but dropped; the event payload is the
        // bare barcode string.
        if (barcode != null && reactContext != null) {
          // Sende hendelsen til React Native
          reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
              .emit("onScan", barcode);
        }
        break;

      // Nothing is emitted to JavaScript here; the result only reaches the log.
      case "com.symbol.datawedge.api.RESULT_ACTION":
        String command = intent.getStringExtra("COMMAND");
        String commandIdentifier = intent.getStringExtra("COMMAND_IDENTIFIER");
        String result = intent.getStringExtra("RESULT");
        String resultInfo = "";
        // Bundle entries are joined as "key: value" lines, so two entries a=1 and b=2 give "a:
        // 1\nb: 2\n".
        if (intent.hasExtra("RESULT_INFO")) {
          Bundle resultInfoBundle = intent.getBundleExtra("RESULT_INFO");
          for (String key : resultInfoBundle.keySet()) {
            resultInfo += key + ": " + resultInfoBundle.getString(key) + "\n";
          }
        }
        Log.d(TAG, "Command: " + command + "\nResult: " + result + "\nResult Info: " + resultInfo + "\nCID:" + commandIdentifier);
        break;
    }
  }
}
