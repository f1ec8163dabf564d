// Stand-in for the QRS service's QRSStatus: the result code a service callback carries.
package com.qti.qrs;

public class QRSStatus {
    public static final int SUCCESS = 0;

    private final int code;

    public QRSStatus(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public String statusToString() {
        return code == SUCCESS ? "SUCCESS" : "FAILURE(" + code + ")";
    }
}
