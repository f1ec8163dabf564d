// Stand-in for the RFID reader device itself (the RE40 sled): a simulated reader with a field of
// tags, a trigger, a model name whose last two letters are its region, transmit power levels,
// antennas and a serial number. Tests and the example handle it from outside as a person would:
// put tags in its field, press its trigger, attach or detach it. It tells the handheld of trigger
// and attach/detach through the host-event queue (API3TransportWrapper), and reads tags in rounds
// for the connected RFIDReader.
package com.zebra.rfid.api3;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Supplier;

public final class SimulatedReader {
    public static final String NAME = "RE40";
    public static final String ADDRESS = "/dev/ttyHS1";
    public static final String SERIAL = "RE40S0001";
    /** Transmit power in tenths of a dBm, from 5.0 to 30.0 dBm: a power index points into this. */
    static final int[] POWER_LEVELS = new int[251];
    static final long ROUND_MILLIS = 150;
    static final List<Tag> field = new CopyOnWriteArrayList<>();
    static volatile boolean attached;
    /** The RFIDReader connected to this reader, or null. */
    static volatile RFIDReader host;
    static volatile String model;
    static volatile ENUM_TRIGGER_MODE triggerMode;
    static volatile DYNAMIC_POWER_OPTIMIZATION dpo;
    static Antennas.AntennaRfConfig[] rfConfigs;
    static SESSION[] sessions;
    private static Rounds rounds;

    static {
        for (int i = 0; i < POWER_LEVELS.length; i++) POWER_LEVELS[i] = 50 + i;
        defaults();
    }

    private SimulatedReader() {
    }

    private static void defaults() {
        attached = true;
        host = null;
        model = "RE40-US";
        triggerMode = ENUM_TRIGGER_MODE.RFID_MODE;
        dpo = DYNAMIC_POWER_OPTIMIZATION.ENABLE;
        rfConfigs = new Antennas.AntennaRfConfig[] {new Antennas.AntennaRfConfig()};
        rfConfigs[0].transmitPowerIndex = POWER_LEVELS.length - 1;
        sessions = new SESSION[] {SESSION.SESSION_S1};
        field.clear();
    }

    /** Back to a known state: attached, not connected, empty field, no host events pending. */
    public static void reset() {
        API3TransportWrapper.clear();
        run(null);
        Readers.handlers.clear();
        defaults();
    }

    /** Puts a tag in the field; relativeDistance is what locationing reports for it (0 to 100, 100 nearest). */
    public static void putTag(String epc, String tid, int rssi, int relativeDistance) {
        field.add(new Tag(epc, tid, (short) rssi, (short) relativeDistance));
    }

    public static void setModelName(String modelName) {
        model = modelName;
    }

    public static long getRfModeTableIndex(int antenna) {
        return rfConfigs[antenna - 1].rfModeTableIndex;
    }

    public static void attach() {
        if (attached) return;
        attached = true;
        API3TransportWrapper.post(3, NAME);
    }

    public static void detach() {
        if (!attached) return;
        attached = false;
        API3TransportWrapper.post(0, NAME);
    }

    /** In BARCODE_MODE the trigger drives the barcode scanner, so the RFID side hears nothing. */
    public static void pressTrigger() {
        if (attached && triggerMode == ENUM_TRIGGER_MODE.RFID_MODE) API3TransportWrapper.post(9, NAME);
    }

    public static void releaseTrigger() {
        if (attached && triggerMode == ENUM_TRIGGER_MODE.RFID_MODE) API3TransportWrapper.post(10, NAME);
    }

    /** What the reader's LED shows: an inventory, TID read or locationing is under way. */
    public static synchronized boolean isReading() {
        return rounds != null;
    }

    static RFIDResults logRequest() {
        return attached && host != null ? RFIDResults.RFID_API_SUCCESS : RFIDResults.RFID_COMM_NO_CONNECTION;
    }

    /** Starts an operation that reads a round every ROUND_MILLIS, ending the one before; null only ends it. */
    static void run(Supplier<List<TagData>> round) {
        Rounds next = round == null ? null : new Rounds(round);
        Rounds last;
        synchronized (SimulatedReader.class) {
            last = rounds;
            rounds = next;
        }
        if (last != null) last.end();
        if (next != null) next.start();
    }

    /** One inventory round: every tag in the field, with its TID bank when params ask for it. */
    static List<TagData> inventory(TagAccess.ReadAccessParams params) {
        List<TagData> tags = new ArrayList<>();
        for (Tag tag : field) tags.add(tag.read(params));
        return tags;
    }

    /** One locationing round: the relative distance of the tag with that EPC, if it is in the field. */
    static List<TagData> locate(String epc) {
        List<TagData> tags = new ArrayList<>();
        for (Tag tag : field) {
            if (!tag.epc.equals(epc)) continue;
            TagData data = tag.read(null);
            data.LocationInfo = new TagData.LocationInfo();
            data.LocationInfo.relativeDistance = tag.relativeDistance;
            tags.add(data);
        }
        return tags;
    }

    static Tag tag(String epc) throws OperationFailureException {
        for (Tag tag : field) {
            if (tag.epc.equals(epc)) return tag;
        }
        throw new OperationFailureException(0, "No tag " + epc + " in the field", RFIDResults.RFID_ACCESS_TAG_NOT_FOUND, true);
    }

    static final class Tag {
        volatile String epc;
        final String tid;
        final short rssi;
        final short relativeDistance;

        Tag(String epc, String tid, short rssi, short relativeDistance) {
            this.epc = epc;
            this.tid = tid;
            this.rssi = rssi;
            this.relativeDistance = relativeDistance;
        }

        /** Reads the EPC, and with params the TID bank (the bank the app reads) from the word offset, count words (0: all). */
        TagData read(TagAccess.ReadAccessParams params) {
            TagData data = new TagData();
            data.tagID = epc;
            data.peakRSSI = rssi;
            if (params != null) {
                int from = Math.min(tid.length(), params.offset * 4);
                int to = params.count == 0 ? tid.length() : Math.min(tid.length(), from + params.count * 4);
                data.memoryBank = MEMORY_BANK.MEMORY_BANK_TID;
                data.memoryBankData = tid.substring(from, to);
            }
            return data;
        }

        /** Writes the EPC bank: words 0 and 1 are CRC and PC, so the EPC starts at word 2. */
        void write(TagAccess.WriteAccessParams params) {
            int from = (params.offset - 2) * 4;
            int to = from + params.writeDataLength * 4;
            epc = epc.substring(0, from) + params.writeData.substring(0, params.writeDataLength * 4)
                    + (to < epc.length() ? epc.substring(to) : "");
        }
    }

    private static final class Rounds extends Thread {
        private final Supplier<List<TagData>> round;
        private volatile boolean on = true;

        Rounds(Supplier<List<TagData>> round) {
            super("RE40 rounds");
            setDaemon(true);
            this.round = round;
        }

        @Override
        public void run() {
            try {
                while (true) {
                    Thread.sleep(ROUND_MILLIS);
                    RFIDReader reader = host;
                    if (!on || reader == null) return;
                    List<TagData> tags = round.get();
                    if (!tags.isEmpty()) reader.tagsRead(tags);
                }
            } catch (InterruptedException e) {
                // ended
            }
        }

        /** After this returns (from another thread), no further round is reported. */
        void end() {
            on = false;
            if (this == Thread.currentThread()) return;
            interrupt();
            try {
                join(2000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }
}
