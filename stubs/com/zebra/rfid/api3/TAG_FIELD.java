// Stand-in for the Zebra RFID SDK's TAG_FIELD.
package com.zebra.rfid.api3;

public enum TAG_FIELD {
    PEAK_RSSI,
    TAG_SEEN_COUNT
}
