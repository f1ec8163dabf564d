// Stand-in for the Zebra RFID SDK's common.StatusEventData: a status event as the host-event queue builds it.
package com.zebra.rfid.api3.common;

import com.zebra.rfid.api3.IEvents;

public class StatusEventData {
    public final IEvents.HandheldTriggerEventData handheldTriggerEventData = new IEvents.HandheldTriggerEventData();
    private STATUS_EVENT_TYPE statusEventType;

    public STATUS_EVENT_TYPE getStatusEventType() {
        return statusEventType;
    }

    public void setStatusEventType(STATUS_EVENT_TYPE statusEventType) {
        this.statusEventType = statusEventType;
    }
}
