// Stand-in for the Zebra RFID SDK's ENUM_TRIGGER_MODE: what the reader's trigger drives.
package com.zebra.rfid.api3;

public enum ENUM_TRIGGER_MODE {
    RFID_MODE,
    BARCODE_MODE
}
