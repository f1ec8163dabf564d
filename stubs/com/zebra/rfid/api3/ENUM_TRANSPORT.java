// Stand-in for the Zebra RFID SDK's ENUM_TRANSPORT.
package com.zebra.rfid.api3;

public enum ENUM_TRANSPORT {
    ALL
}
