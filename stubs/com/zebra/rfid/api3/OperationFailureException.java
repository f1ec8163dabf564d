// Stand-in for the Zebra RFID SDK's OperationFailureException: a reader operation that failed.
package com.zebra.rfid.api3;

public class OperationFailureException extends Exception {
    private final RFIDResults results;

    public OperationFailureException(int readerHandle, String info, RFIDResults results, boolean fromReader) {
        super(info + " (" + results + ")");
        this.results = results;
    }

    public RFIDResults getResults() {
        return results;
    }
}
