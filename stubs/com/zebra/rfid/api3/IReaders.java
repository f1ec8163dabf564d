// Stand-in for the Zebra RFID SDK's IReaders: the process's reader registry. It tells the Readers
// handlers of the reader coming and going, and hands status events to the connected reader.
package com.zebra.rfid.api3;

public class IReaders {
    private static final IReaders instance = new IReaders();

    public static IReaders getInstance() {
        return instance;
    }

    public void NGEDeviceAttached(String name) {
        ReaderDevice device = new ReaderDevice(name, SimulatedReader.ADDRESS, new RFIDReader());
        for (Readers.RFIDReaderEventHandler handler : Readers.handlers) handler.RFIDReaderAppeared(device);
    }

    public void NGEDeviceDeAttached(String name) {
        RFIDReader connected = SimulatedReader.host;
        if (connected != null) connected.connectionLost();
        ReaderDevice device = new ReaderDevice(name, SimulatedReader.ADDRESS, new RFIDReader());
        for (Readers.RFIDReaderEventHandler handler : Readers.handlers) handler.RFIDReaderDisappeared(device);
    }

    public void notifyStatusEvent(RfidStatusEvents event) {
        RFIDReader connected = SimulatedReader.host;
        if (connected != null) connected.Events.status(event);
    }
}
