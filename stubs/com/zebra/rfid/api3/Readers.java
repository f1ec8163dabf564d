// Stand-in for the Zebra RFID SDK's Readers: lists the readers on the handheld's transports and
// keeps the handlers told of readers appearing and disappearing.
package com.zebra.rfid.api3;

import android.content.Context;

import java.util.ArrayList;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class Readers {
    static final Set<RFIDReaderEventHandler> handlers = new CopyOnWriteArraySet<>();

    public interface RFIDReaderEventHandler {
        void RFIDReaderAppeared(ReaderDevice readerDevice);

        void RFIDReaderDisappeared(ReaderDevice readerDevice);
    }

    public Readers(Context context, ENUM_TRANSPORT transport) {
        API3NgeService.start();
    }

    public static void attach(RFIDReaderEventHandler handler) {
        handlers.add(handler);
    }

    public ArrayList<ReaderDevice> GetAvailableRFIDReaderList() throws InvalidUsageException {
        ArrayList<ReaderDevice> readers = new ArrayList<>();
        if (SimulatedReader.attached) {
            readers.add(new ReaderDevice(SimulatedReader.NAME, SimulatedReader.ADDRESS, new RFIDReader()));
        }
        return readers;
    }
}
