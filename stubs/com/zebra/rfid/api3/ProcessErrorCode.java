// Stand-in for the Zebra RFID SDK's ProcessErrorCode: turns a failed result into the matching exception.
package com.zebra.rfid.api3;

class ProcessErrorCode {
    static void ThrowException(int readerHandle, String function, RFIDResults results, boolean fromReader)
            throws InvalidUsageException, OperationFailureException {
        if (results == RFIDResults.RFID_API_PARAM_ERROR || results == RFIDResults.RFID_API_PARAM_OUT_OF_RANGE) {
            throw new InvalidUsageException(readerHandle, function, results, fromReader);
        }
        throw new OperationFailureException(readerHandle, function, results, fromReader);
    }
}
