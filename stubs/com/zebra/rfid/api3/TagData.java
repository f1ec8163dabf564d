// Stand-in for the Zebra RFID SDK's TagData: one tag read (EPC, RSSI, memory bank data or location).
package com.zebra.rfid.api3;

public class TagData {
    String tagID;
    short peakRSSI;
    MEMORY_BANK memoryBank;
    String memoryBankData;
    public LocationInfo LocationInfo;

    public static class LocationInfo {
        short relativeDistance;

        public short getRelativeDistance() {
            return relativeDistance;
        }
    }

    public String getTagID() {
        return tagID;
    }

    public short getPeakRSSI() {
        return peakRSSI;
    }

    public MEMORY_BANK getMemoryBank() {
        return memoryBank;
    }

    public String getMemoryBankData() {
        return memoryBankData;
    }

    public boolean isContainsLocationInfo() {
        return LocationInfo != null;
    }
}
