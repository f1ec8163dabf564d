// Stand-in for the Zebra RFID SDK's API3ProtocolWrapper: protocol requests to the simulated reader.
package com.zebra.rfid.api3;

class API3ProtocolWrapper {
    /** The protocol layer gives up the connection: the connected reader's listeners hear of it. */
    static void Disconnect() {
        RFIDReader connected = SimulatedReader.host;
        if (connected != null) connected.connectionLost();
    }

    static RFIDResults SetReaderLog(String tag, String logState, boolean logControl) {
        return SimulatedReader.logRequest();
    }

    static RFIDResults GetReaderLog(String tag, boolean logControl) {
        return SimulatedReader.logRequest();
    }

    static RFIDResults SetReaderLog(LogStates logState, RealTimeLogsType logType, boolean logControl) {
        return SimulatedReader.logRequest();
    }

    static RFIDResults GetReaderLog(LogStates logState, boolean logControl) {
        return SimulatedReader.logRequest();
    }
}
