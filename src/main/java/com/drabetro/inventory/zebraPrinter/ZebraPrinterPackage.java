/*
 * Registers the native side with React Native. Each call to createNativeModules builds a fresh
 * BluetoothService and passes it into a ZebraPrinterModule, which is the only module returned. The
 * package supplies no view managers.
 */
package com.drabetro.inventory.zebraPrinter;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ZebraPrinterPackage implements ReactPackage {
    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        List<NativeModule> modules = new ArrayList<>();
        BluetoothService bluetoothService = new BluetoothService(reactContext);
        modules.add(new ZebraPrinterModule(reactContext, bluetoothService));
        return modules;
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        // No native UI components are exposed, so an empty immutable list is enough.
        return Collections.emptyList();
    }
}
