// Stand-in for the Zebra RFID SDK's READER_EXCEPTION_EVENT_DATA (named by IEvents).
package com.zebra.rfid.api3;

public class READER_EXCEPTION_EVENT_DATA {
    public READER_EXCEPTION_EVENT_TYPE exceptionType;
    public String exceptionInfo;
}
