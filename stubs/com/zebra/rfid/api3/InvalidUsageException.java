// Stand-in for the Zebra RFID SDK's InvalidUsageException: a call with wrong parameters.
package com.zebra.rfid.api3;

public class InvalidUsageException extends Exception {
    private final RFIDResults results;

    public InvalidUsageException(int readerHandle, String info, RFIDResults results, boolean fromReader) {
        super(info + " (" + results + ")");
        this.results = results;
    }

    public RFIDResults getResults() {
        return results;
    }
}
