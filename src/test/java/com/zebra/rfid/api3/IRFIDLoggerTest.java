/*
 * Tests the process-wide RFID logger in two ways. The first checks its log states, which can be
 * set and read through the LogStates enum or by string name. The second checks requests for reader
 * logs, which go to the reader connected at the time and fail with an OperationFailureException
 * carrying that reader's result. The reset runs before and after every test and clears the debug
 * state, the logger's connected reader and the simulated reader, so no test sees another's state.
 */
package com.zebra.rfid.api3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IRFIDLoggerTest {
    /**
     * getLogger returns one shared instance; the first test shows that "API3" gives the same
     * object as "RFIDAPI3".
     */
    private final IRFIDLogger logger = IRFIDLogger.getLogger("RFIDAPI3");

    // The logger, its reader and the simulated reader are shared by the whole process.
    @Before
    @After
    public void reset() {
        logger.setLogConfig(LogStates.DEBUGLOGGERSTATE, false);
        IRFIDLogger.mConnectedReader = null;
        SimulatedReader.reset();
    }

    @Test
    public void logStatesBySettingAndLegacyName() {
        assertSame(logger, IRFIDLogger.getLogger("API3"));
        // The string name DEBUGLOGGER_STATE reaches the same state as LogStates.DEBUGLOGGERSTATE,
        // and reading it by name gives "ON" or "OFF" rather than a boolean.
        assertTrue(logger.setLogConfig("DEBUGLOGGER_STATE", true));
        assertTrue(logger.getLogConfig(LogStates.DEBUGLOGGERSTATE));
        assertEquals("ON", logger.getLogConfig("DEBUGLOGGER_STATE"));
        assertFalse(logger.setLogConfig("VERBOSE_STATE", true));
        assertEquals("OFF", logger.getLogConfig("VERBOSE_STATE"));
    }

    @Test
    public void readerLogRequestsGoToTheConnectedReader() throws Exception {
        try {
            logger.setRfidReaderLog(LogStates.REALTIMELOGGERSTATE, RealTimeLogsType.DEBUG, true);
            fail("no reader");
        } catch (OperationFailureException e) {
            // With no reader connected, the request fails with a generic unknown-error result
            // rather than a no-connection result.
            assertEquals(RFIDResults.RFID_API_UNKNOWN_ERROR, e.getResults());
        }

        RFIDReader reader = new RFIDReader();
        reader.connect();
        // Connecting registers this reader with the logger, so the same request that failed above
        // now succeeds.
        logger.setRfidReaderLog(LogStates.REALTIMELOGGERSTATE, RealTimeLogsType.DEBUG, true);

        // The reader is gone from the other end: its failed answer comes back as the exception.
        reader.disconnect();
        try {
            logger.getRfidReaderLogs(LogStates.REALTIMELOGGERSTATE, false);
            fail("reader disconnected");
        } catch (OperationFailureException e) {
            // The result differs from the unknown error seen with no reader, which shows the
            // request still went to this disconnected reader.
            assertEquals(RFIDResults.RFID_COMM_NO_CONNECTION, e.getResults());
        }
    }
}
