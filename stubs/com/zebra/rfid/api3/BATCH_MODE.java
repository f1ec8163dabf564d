// Stand-in for the Zebra RFID SDK's BATCH_MODE (named by IEvents only; no constant is used).
package com.zebra.rfid.api3;

public enum BATCH_MODE {}
