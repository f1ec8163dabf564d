/*
 * Maps three read modes to lowercase labels. fromLabel ignores case, so "Both" gives BOTH; an
 * unknown or null label throws IllegalArgumentException.
 */
package com.drabetro.rfid;

public enum InventoryMode {
    EPC("epc"),
    TID("tid"),
    BOTH("both");

    private final String label;

    InventoryMode(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    public static InventoryMode fromLabel(String label) {
        for (InventoryMode mode : InventoryMode.values()) {
            if (mode.getLabel().equalsIgnoreCase(label)) {
                return mode;
            }
        }
        throw new IllegalArgumentException("No enum constant with label " + label);
    }
}
