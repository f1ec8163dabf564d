// Stand-in for the Zebra RFID SDK's READER_EXCEPTION_EVENT_TYPE (named by IEvents only; no constant is used).
package com.zebra.rfid.api3;

public enum READER_EXCEPTION_EVENT_TYPE {}
