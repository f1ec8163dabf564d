// Stand-in for the Zebra RFID SDK's TEMPERATURE_SOURCE (named by IEvents only; no constant is used).
package com.zebra.rfid.api3;

public enum TEMPERATURE_SOURCE {}
