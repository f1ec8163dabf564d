// Stand-in for the Zebra RFID SDK's ReaderDevice: a reader found on a transport, with its host-side RFIDReader.
package com.zebra.rfid.api3;

public class ReaderDevice {
    private final String name;
    private final String address;
    private final RFIDReader rfidReader;

    ReaderDevice(String name, String address, RFIDReader rfidReader) {
        this.name = name;
        this.address = address;
        this.rfidReader = rfidReader;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public RFIDReader getRFIDReader() {
        return rfidReader;
    }
}
