// Stand-in for the Zebra RFID SDK's DYNAMIC_POWER_OPTIMIZATION.
package com.zebra.rfid.api3;

public enum DYNAMIC_POWER_OPTIMIZATION {
    ENABLE,
    DISABLE
}
