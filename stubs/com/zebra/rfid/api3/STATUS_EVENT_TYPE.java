// Stand-in for the Zebra RFID SDK's STATUS_EVENT_TYPE (constants named as in common.STATUS_EVENT_TYPE).
package com.zebra.rfid.api3;

public enum STATUS_EVENT_TYPE {
    HANDHELD_TRIGGER_EVENT,
    DISCONNECTION_EVENT,
    REINIT_INVENTORY_PARAMS_EVENT,
    READER_SUSPEND_EVENT
}
