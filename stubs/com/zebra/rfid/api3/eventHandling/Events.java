// Stand-in for the Zebra RFID SDK's eventHandling.Events: turns a host status event into the
// RfidStatusEvents that the connected reader's listeners get.
package com.zebra.rfid.api3.eventHandling;

import com.zebra.rfid.api3.IEvents;
import com.zebra.rfid.api3.IReaders;
import com.zebra.rfid.api3.RfidStatusEvents;
import com.zebra.rfid.api3.STATUS_EVENT_TYPE;
import com.zebra.rfid.api3.common.StatusEventData;

public class Events {
    public void notifyStatusEvent(StatusEventData data) {
        IEvents.StatusEventData status = new IEvents().new StatusEventData();
        status.setStatusEventType(STATUS_EVENT_TYPE.valueOf(data.getStatusEventType().name()));
        status.HandheldTriggerEventData = data.handheldTriggerEventData;
        IReaders.getInstance().notifyStatusEvent(new RfidStatusEvents(status));
    }
}
