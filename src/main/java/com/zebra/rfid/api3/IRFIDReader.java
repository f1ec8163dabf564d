/*
 * Forwards reader-log get and set requests to API3ProtocolWrapper and hands any result other than
 * RFID_API_SUCCESS to ProcessErrorCode.ThrowException, tagged with the operation name and
 * m_hReaderHandle. Constructing an instance registers it with the shared IRFIDLogger, so the
 * logger's forwarding methods reach the most recently constructed reader.
 */
package com.zebra.rfid.api3;

import android.util.Log;

public class IRFIDReader {

    IRFIDLogger LOGGER;
    int m_hReaderHandle;

    public IRFIDReader() {
        LOGGER = IRFIDLogger.getLogger("RFIDAPI3");
        Log.d("IRFIDReader","constructor");
        // Registering in the constructor means each new IRFIDReader replaces the reader that
        // IRFIDLogger forwards to.
        LOGGER.setRFIDReader(this);
    }

    @Deprecated
    public void setReaderLog(String Tag, String Logstate, boolean logcontrol) throws InvalidUsageException, OperationFailureException {

        // The deprecated String forms pass the tag and state text to the wrapper unchanged.
        RFIDResults rfidResults = API3ProtocolWrapper.SetReaderLog(Tag, Logstate, logcontrol);
        if (rfidResults != RFIDResults.RFID_API_SUCCESS) {
            ProcessErrorCode.ThrowException(m_hReaderHandle, "setReaderLog", rfidResults, true);
        }
    }

    @Deprecated
    public void getReaderLog(String TAG, boolean logcontrol) throws InvalidUsageException, OperationFailureException {

        RFIDResults rfidResults = API3ProtocolWrapper.GetReaderLog(TAG, logcontrol);
        if (rfidResults != RFIDResults.RFID_API_SUCCESS) {
            ProcessErrorCode.ThrowException(m_hReaderHandle, "getReaderLog", rfidResults, true);
        }
    }

    public void setReaderLog(LogStates Logstate, RealTimeLogsType logtype, boolean logcontrol) throws InvalidUsageException, OperationFailureException {

        // Every non-success result, not only particular error codes, is routed to
        // ProcessErrorCode.
        RFIDResults rfidResults = API3ProtocolWrapper.SetReaderLog(Logstate, logtype, logcontrol);
        if (rfidResults != RFIDResults.RFID_API_SUCCESS) {
            ProcessErrorCode.ThrowException(m_hReaderHandle, "setReaderLog", rfidResults, true);
        }
    }

    public void getReaderLog(LogStates TAG, boolean logcontrol) throws InvalidUsageException, OperationFailureException {

        RFIDResults rfidResults = API3ProtocolWrapper.GetReaderLog(TAG, logcontrol);
        if (rfidResults != RFIDResults.RFID_API_SUCCESS) {
            ProcessErrorCode.ThrowException(m_hReaderHandle, "getReaderLog", rfidResults, true);
        }
    }
}
