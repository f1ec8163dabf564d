// Stand-in for the Zebra RFID SDK's ALARM_LEVEL (named by IEvents only; no constant is used).
package com.zebra.rfid.api3;

public enum ALARM_LEVEL {}
