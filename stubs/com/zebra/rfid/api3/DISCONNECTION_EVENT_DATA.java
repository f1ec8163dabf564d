// Stand-in for the Zebra RFID SDK's DISCONNECTION_EVENT_DATA: why a reader's connection ended.
package com.zebra.rfid.api3;

public class DISCONNECTION_EVENT_DATA {
    public DISCONNECTION_EVENT_TYPE eventInfo;
}
