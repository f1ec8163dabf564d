// Stand-in for the Zebra RFID SDK's RFIDResults (the SDK is not served by any registry).
package com.zebra.rfid.api3;

public enum RFIDResults {
    RFID_API_SUCCESS,
    RFID_API_PARAM_ERROR,
    RFID_API_PARAM_OUT_OF_RANGE,
    RFID_API_UNKNOWN_ERROR,
    RFID_API_COMMAND_TIMEOUT,
    RFID_COMM_NO_CONNECTION,
    RFID_READER_FUNCTION_UNSUPPORTED,
    RFID_ACCESS_TAG_NOT_FOUND
}
