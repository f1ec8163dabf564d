// Stand-in for the Zebra RFID SDK's HANDHELD_TRIGGER_TYPE.
package com.zebra.rfid.api3;

public enum HANDHELD_TRIGGER_TYPE {
    HANDHELD_TRIGGER_RFID
}
