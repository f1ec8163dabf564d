// Stand-in for the Zebra RFID SDK's RfidStatusEvents: one status event with its payload.
package com.zebra.rfid.api3;

public class RfidStatusEvents {
    public final IEvents.StatusEventData StatusEventData;

    public RfidStatusEvents(IEvents.StatusEventData statusEventData) {
        StatusEventData = statusEventData;
    }
}
