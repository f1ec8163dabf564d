// Stand-in for the Zebra RFID SDK's DISCONNECTION_EVENT_TYPE.
package com.zebra.rfid.api3;

public enum DISCONNECTION_EVENT_TYPE {
    CONNECTION_LOST
}
