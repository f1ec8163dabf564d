// Stand-in for the Zebra RFID SDK's RfidEventsListener: gets a connected reader's read and status events.
package com.zebra.rfid.api3;

public interface RfidEventsListener {
    void eventReadNotify(RfidReadEvents e);

    void eventStatusNotify(RfidStatusEvents e);
}
