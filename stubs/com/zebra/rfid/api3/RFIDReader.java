// Stand-in for the Zebra RFID SDK's RFIDReader: the host side of a connection to the simulated
// reader. Its calls act on the reader while connected; reads and status events come back through
// Events to the listeners.
package com.zebra.rfid.api3;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class RFIDReader extends IRFIDReader {
    public final Actions Actions = new Actions();
    public final Config Config = new Config();
    public final ReaderCapabilities ReaderCapabilities = new ReaderCapabilities();
    public final Events Events = new Events();
    private final List<TagData> readTags = new ArrayList<>();

    public void connect() throws InvalidUsageException, OperationFailureException {
        if (!SimulatedReader.attached) {
            throw new OperationFailureException(m_hReaderHandle, "connect", RFIDResults.RFID_COMM_NO_CONNECTION, true);
        }
        SimulatedReader.host = this;
    }

    public boolean isConnected() {
        return SimulatedReader.host == this;
    }

    public void disconnect() throws InvalidUsageException, OperationFailureException {
        check("disconnect");
        SimulatedReader.host = null;
        SimulatedReader.run(null);
    }

    public void Dispose() {
        Events.listeners.clear();
    }

    /** The reader went away or its port failed: the connection ends and the listeners hear of it. */
    void connectionLost() {
        SimulatedReader.host = null;
        SimulatedReader.run(null);
        IEvents.StatusEventData data = new IEvents().new StatusEventData();
        data.setStatusEventType(STATUS_EVENT_TYPE.DISCONNECTION_EVENT);
        DISCONNECTION_EVENT_DATA info = new DISCONNECTION_EVENT_DATA();
        info.eventInfo = DISCONNECTION_EVENT_TYPE.CONNECTION_LOST;
        data.DisconnectionEventData.setDisconnectionEvent(info);
        Events.status(new RfidStatusEvents(data));
    }

    void check(String function) throws OperationFailureException {
        if (!isConnected()) {
            throw new OperationFailureException(m_hReaderHandle, function, RFIDResults.RFID_COMM_NO_CONNECTION, true);
        }
    }

    /** The reader reports a round's tags: they wait for getReadTags, and a read event goes out. */
    void tagsRead(List<TagData> tags) {
        synchronized (readTags) {
            readTags.addAll(tags);
        }
        Events.read();
    }

    public class Actions {
        public final Inventory Inventory = new Inventory();
        public final TagLocationing TagLocationing = new TagLocationing();
        public final TagAccess TagAccess = new TagAccess(RFIDReader.this);

        public boolean purgeTags() {
            synchronized (readTags) {
                readTags.clear();
            }
            return true;
        }

        /** Hands over at most maxTags of the tags read so far, oldest first; null when there are none. */
        public TagData[] getReadTags(int maxTags) {
            synchronized (readTags) {
                if (readTags.isEmpty()) return null;
                List<TagData> taken = readTags.subList(0, Math.min(maxTags, readTags.size()));
                TagData[] tags = taken.toArray(new TagData[0]);
                taken.clear();
                return tags;
            }
        }
    }

    public class Inventory {
        /** Reads the EPCs of the tags in the field in rounds until stopped. */
        public void perform() throws InvalidUsageException, OperationFailureException {
            check("perform");
            SimulatedReader.run(() -> SimulatedReader.inventory(null));
        }

        public void stop() throws InvalidUsageException, OperationFailureException {
            SimulatedReader.run(null);
        }
    }

    public class TagLocationing {
        /** Reports the relative distance of the tag with that EPC each round until stopped. */
        public void Perform(String tagPattern, Object tagPatternMask, Object antennaInfo) throws InvalidUsageException, OperationFailureException {
            check("Perform");
            SimulatedReader.run(() -> SimulatedReader.locate(tagPattern));
        }

        public void Stop() throws InvalidUsageException, OperationFailureException {
            SimulatedReader.run(null);
        }
    }

    public class Config {
        public final Antennas Antennas = new Antennas(RFIDReader.this);
        private final TagStorageSettings tagStorageSettings = new TagStorageSettings();

        public void getDeviceVersionInfo(HashMap<String, String> versionInfo) throws InvalidUsageException, OperationFailureException {
            check("getDeviceVersionInfo");
            versionInfo.put("MODEL", SimulatedReader.model);
            versionInfo.put("SERIAL", SimulatedReader.SERIAL);
        }

        /**
         * The permanent flag is ignored here; in the SDK it decides whether the mode survives a
         * reader restart.
         */
        public void setTriggerMode(ENUM_TRIGGER_MODE mode, boolean permanent) throws InvalidUsageException, OperationFailureException {
            check("setTriggerMode");
            SimulatedReader.triggerMode = mode;
        }

        public TagStorageSettings getTagStorageSettings() throws InvalidUsageException, OperationFailureException {
            check("getTagStorageSettings");
            return tagStorageSettings;
        }

        public void setTagStorageSettings(TagStorageSettings settings) throws InvalidUsageException, OperationFailureException {
            check("setTagStorageSettings");
            // Only the tag fields are taken from the given settings; the SDK applies the whole
            // storage configuration.
            tagStorageSettings.setTagFields(settings.tagFields);
        }

        public void setDPOState(DYNAMIC_POWER_OPTIMIZATION state) throws InvalidUsageException, OperationFailureException {
            check("setDPOState");
            SimulatedReader.dpo = state;
        }
    }

    public class ReaderCapabilities {
        public int[] getTransmitPowerLevelValues() {
            return SimulatedReader.POWER_LEVELS.clone();
        }

        public int getNumAntennaSupported() {
            return SimulatedReader.rfConfigs.length;
        }

        public String getSerialNumber() {
            return SimulatedReader.SERIAL;
        }

        /**
         * Always true here, while the SDK reports what the connected reader declares.
         */
        public boolean isTagLocationingSupported() {
            return true;
        }

        public String getModelName() {
            return SimulatedReader.model;
        }
    }

    public class Events {
        final Set<RfidEventsListener> listeners = new CopyOnWriteArraySet<>();
        private volatile boolean handheldEvent;
        private volatile boolean tagReadEvent;
        private volatile boolean readerDisconnectEvent;

        public void addEventsListener(RfidEventsListener listener) {
            listeners.add(listener);
        }

        public void setHandheldEvent(boolean on) {
            handheldEvent = on;
        }

        public void setTagReadEvent(boolean on) {
            tagReadEvent = on;
        }

        public void setReaderDisconnectEvent(boolean on) {
            readerDisconnectEvent = on;
        }

        /** Trigger and disconnection events go out only when switched on; other kinds always. */
        void status(RfidStatusEvents event) {
            STATUS_EVENT_TYPE type = event.StatusEventData.getStatusEventType();
            if (type == STATUS_EVENT_TYPE.HANDHELD_TRIGGER_EVENT && !handheldEvent) return;
            if (type == STATUS_EVENT_TYPE.DISCONNECTION_EVENT && !readerDisconnectEvent) return;
            for (RfidEventsListener listener : listeners) listener.eventStatusNotify(event);
        }

        void read() {
            if (!tagReadEvent) return;
            for (RfidEventsListener listener : listeners) listener.eventReadNotify(new RfidReadEvents());
        }
    }
}
