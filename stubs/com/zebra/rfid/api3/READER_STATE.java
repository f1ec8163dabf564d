// Stand-in for the RFID SDK's READER_STATE: what the reader is busy with.
package com.zebra.rfid.api3;

public enum READER_STATE {
    IDLE,
    ACCESS_OPERATION_IN_PROGRESS,
    TAG_LOCATING_OPERATION_IN_PROGRESS
}
