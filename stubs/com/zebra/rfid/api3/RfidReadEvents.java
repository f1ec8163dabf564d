// Stand-in for the Zebra RFID SDK's RfidReadEvents: tags were read; the listener fetches them with getReadTags.
package com.zebra.rfid.api3;

public class RfidReadEvents {
}
