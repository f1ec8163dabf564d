/*
 * Keeps one shared logger object that gates Android logcat output behind a debug flag, records
 * per-LogStates on/off settings in a map, and forwards reader-log requests to a statically held
 * IRFIDReader. The reader is set by getLogger(name, reader) or setRFIDReader, and the IRFIDReader
 * constructor calls setRFIDReader on itself, so the most recently registered reader receives
 * forwarded calls. Every forwarding method throws OperationFailureException when no reader has
 * been registered. The deprecated String overloads map legacy names to LogStates before using the
 * enum-based methods.
 */
package com.zebra.rfid.api3;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.MemoryHandler;

public class IRFIDLogger {

    /**
     * Static, so it is shared by every caller and replaced by each later registration.
     */
    static IRFIDReader mConnectedReader;
    private static IRFIDLogger mLogger;
    /**
     * Holds the settings written by setLogConfig; a state never set reads as false.
     */
    private Map<LogStates, Boolean> logmap = new HashMap<>();
    private boolean EnableDebugLog = false;
    private int m_hReaderHandle;
    private LogStates parseLegacyLogState(String logType) {
        // A null name returns null here instead of reaching the switch, which would throw
        // NullPointerException on a null string; any name other than the three legacy ones goes to
        // LogStates.valueOf, which throws IllegalArgumentException for an unknown name.
        if (logType == null) {
            return null;
        }
        switch (logType) {
            case "DEBUGLOGGER_STATE":
                return LogStates.DEBUGLOGGERSTATE;
            case "BUFFEREDLOGS_STATE":
                return LogStates.BUFFEREDLOGSSTATE;
            case "REALTIMELOGGER_STATE":
                return LogStates.REALTIMELOGGERSTATE;
            default:
                return LogStates.valueOf(logType);
        }
    }
    public static IRFIDLogger getLogger(String name) {
        // Creates the shared instance on first call and returns the same one afterwards.
        if (mLogger == null) {
            mLogger = new IRFIDLogger();
        }
        return mLogger;
    }
    public void setRFIDReader() {
    }

    public static IRFIDLogger getLogger(String name, IRFIDReader RFIDReader) {

        // Replaces the registered reader on every call, even when the logger already exists.
        mConnectedReader = RFIDReader;

        if (mLogger == null) {
            mLogger = new IRFIDLogger();
        }
        return mLogger;
    }
    public void setRFIDReader(IRFIDReader RFIDReader) {
        mConnectedReader = RFIDReader;
    }
    public void setLevel(Level level) {
    }

    public void addHandler(MemoryHandler logHandler) {
    }

    public void EnableDebugLogs(boolean EnableDebugLog) {
        // Gates the three log methods, except that log(level, state) writes WARNING messages
        // regardless of this flag.
        if (EnableDebugLog)
            this.EnableDebugLog = true;
        else
            this.EnableDebugLog = false;
    }

    public boolean getLogConfig(LogStates LogState) {
        // Starts false so that a state never set, or a null map, reads as off.
        boolean LogVal = false;
        if (logmap != null) {
            if (logmap.containsKey(LogState))
                LogVal = logmap.get(LogState);
        }
        return LogVal;
    }

    public void getRfidReaderLogs(LogStates LogLevel, boolean Override) throws InvalidUsageException, OperationFailureException {
        if (null != mConnectedReader) {
            mConnectedReader.getReaderLog(LogLevel, Override);
        } else {
            throw new OperationFailureException(m_hReaderHandle, "Protocol not initialized - reader not connected", RFIDResults.RFID_API_UNKNOWN_ERROR, true);
        }
    }

    public void setRfidReaderLog(LogStates LogLevel, RealTimeLogsType LogType, boolean Action) throws InvalidUsageException, OperationFailureException {
        if (null != mConnectedReader) {
            mConnectedReader.setReaderLog(LogLevel, LogType, Action);
        } else {
            throw new OperationFailureException(m_hReaderHandle, "Protocol not initialized - reader not connected", RFIDResults.RFID_API_UNKNOWN_ERROR, true);
        }
    }

    @Deprecated
    public boolean setLogConfig(String LogState, boolean EnableLogs) {
        try {
            // For example "BUFFEREDLOGS_STATE" becomes BUFFEREDLOGSSTATE; an unknown name makes
            // valueOf throw and this returns false, while a null name is stored under a null key
            // and returns true.
            LogStates logstate = parseLegacyLogState(LogState);
            return setLogConfig(logstate, EnableLogs);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    public void log(Level level, String state, String arg0) {
        if (EnableDebugLog)
            Log.d("123RFID", state);
    }

    public void log(Level level, String state, Exception e) {
        if (EnableDebugLog)
            Log.d("123RFID", state);
    }

    public void log(Level level, String state) {
        // A null state writes nothing at any level.
        if (null != state) {
            if (EnableDebugLog) {
                // INFO goes out only with debug logs enabled; levels other than INFO and WARNING
                // are dropped.
                if (level == Level.INFO)
                    Log.d("IRFIDinfo", state);
            }
            // WARNING is written even when debug logging is off.
            if (level == Level.WARNING)
                Log.d("IRFIDError", state);
        }
    }

    public boolean setLogConfig(LogStates LogState, boolean EnableLogs) {
        // Reports true each time; the put overwrites any earlier value for the same state.
        if (logmap != null)
            logmap.put(LogState, EnableLogs);
        return true;
    }

    @Deprecated
    public String getLogConfig(String LogState) {
        try {
            // An unknown name gives "OFF" through the caught exception, as does a known state that
            // was never set.
            boolean logvalue = getLogConfig(parseLegacyLogState(LogState));
            return (logvalue) ? "ON" : "OFF";
        } catch (IllegalArgumentException e) {
            return "OFF";
        }
    }
    @Deprecated
    public void getRfidReaderLogs(String modulename, boolean Override) throws InvalidUsageException, OperationFailureException {
        if (null != mConnectedReader) {
            mConnectedReader.getReaderLog(modulename, Override);
        } else {
            throw new OperationFailureException(m_hReaderHandle, "Protocol not initialized - reader not connected", RFIDResults.RFID_API_UNKNOWN_ERROR, true);
        }
    }
    @Deprecated
    public void setRfidReaderLog(String modulename, String LogLevel, boolean Action) throws InvalidUsageException, OperationFailureException {
        if (null != mConnectedReader) {
            mConnectedReader.setReaderLog(modulename, LogLevel, Action);
        } else {
            throw new OperationFailureException(m_hReaderHandle, "Protocol not initialized - reader not connected", RFIDResults.RFID_API_UNKNOWN_ERROR, true);
        }
    }
}
