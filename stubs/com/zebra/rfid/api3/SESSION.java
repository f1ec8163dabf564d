// Stand-in for the Zebra RFID SDK's SESSION: the Gen2 inventory sessions S0 to S3.
package com.zebra.rfid.api3;

public enum SESSION {
    SESSION_S0,
    SESSION_S1,
    SESSION_S2,
    SESSION_S3;

    public static SESSION GetSession(int session) {
        return values()[session];
    }
}
