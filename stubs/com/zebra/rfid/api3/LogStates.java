// Stand-in for the Zebra RFID SDK's LogStates.
package com.zebra.rfid.api3;

public enum LogStates {
    DEBUGLOGGERSTATE,
    BUFFEREDLOGSSTATE,
    REALTIMELOGGERSTATE
}
