// Stand-in for the Zebra RFID SDK's RealTimeLogsType.
package com.zebra.rfid.api3;

public enum RealTimeLogsType {
    ERROR,
    INFO,
    DEBUG
}
