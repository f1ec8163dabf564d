// Stand-in for the Zebra RFID SDK's common.STATUS_EVENT_TYPE: the kinds of status event the host-event queue raises.
package com.zebra.rfid.api3.common;

public enum STATUS_EVENT_TYPE {
    HANDHELD_TRIGGER_EVENT,
    REINIT_INVENTORY_PARAMS_EVENT,
    READER_SUSPEND_EVENT
}
