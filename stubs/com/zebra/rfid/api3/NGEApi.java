// Stand-in for the Zebra RFID SDK's NGEApi: holds the status-event dispatcher that QueuingHostEvents uses.
package com.zebra.rfid.api3;

class NGEApi {
    public com.zebra.rfid.api3.eventHandling.Events events = new com.zebra.rfid.api3.eventHandling.Events();
}
