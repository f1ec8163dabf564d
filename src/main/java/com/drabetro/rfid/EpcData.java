package com.drabetro.rfid;

/**
 * A tag seen in the session. Its data (the EPC, or the TID in TID mode) is its key: two entries
 * with the same data are equal, so the session holds each tag once.
 */
public class EpcData {
    private final String data;
    private final String tid;
    private String rssi;

    public EpcData(String data, String tid, String rssi) {
        this.data = data;
        this.tid = tid;
        this.rssi = rssi;
    }

    public String getData() {
        return data;
    }

    public void setRSSI(int rssi) {
        this.rssi = String.valueOf(rssi);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof EpcData && data.equals(((EpcData) other).data);
    }

    @Override
    public int hashCode() {
        return data.hashCode();
    }
}
