/*
 * Callback for receiving a new integer state plus a map of extra details.
 */
package com.drabetro.inventory.zebraPrinter;

import java.util.Map;

public interface BluetoothServiceStateObserver {
    void onBluetoothServiceStateChanged(int newState, Map<String, Object> additionalInfo);
}
