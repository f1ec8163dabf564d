/*
 * Holds the tags seen in one read session as EpcData entries built from EPC, TID and RSSI strings.
 * Lookups by EPC scan the whole set and compare each entry's getData() to the given string.
 */
package com.drabetro.rfid;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class EpcSession {
    private Set<EpcData> sessionEpcs;

    public EpcSession() {
        sessionEpcs = new HashSet<>();
    }

    public void clearSessionEpcs() {
        sessionEpcs.clear();
    }

    public void removeEpcFromSessionEpcs(String epc) {
        EpcData target = null;
        for (EpcData tagData : sessionEpcs) {
            if (tagData.getData().equals(epc)) {
                target = tagData;
                break;
            }
        }

        // The removal waits until after the loop, because removing from a HashSet during its
        // for-each would risk a ConcurrentModificationException.
        if(target != null) {
            sessionEpcs.remove(target);
        }
    }

    public boolean addEpc(String epc, String tid, String rssi) {
        // Returns false when the set already holds an equal EpcData, as judged by that class's
        // equals and hashCode.
        return sessionEpcs.add(new EpcData(epc, tid, rssi));
    }

    public boolean containsEpc(String epc) {
        for (EpcData tagData : sessionEpcs) {
            if (tagData.getData().equals(epc)) {
                return true;
            }
        }
        return false;
    }

    public EpcData getEpcData(String epc) {
        for (EpcData tagData : sessionEpcs) {
            if (tagData.getData().equals(epc)) {
                return tagData;
            }
        }
        return null;
    }

    public Set<EpcData> getAllEpcs() {
        // Adding to or removing from the returned set leaves the session unchanged, but the
        // EpcData objects inside are shared.
        return new HashSet<>(sessionEpcs);
    }
}
