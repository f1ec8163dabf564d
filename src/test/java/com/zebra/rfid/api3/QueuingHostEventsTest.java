/*
 * Checks two paths for events: host codes posted through API3TransportWrapper, and the simulated
 * reader's own trigger and detach. They should reach a connected reader's status listener as typed
 * status events, and reach the Readers handler as appear and disappear notices. Before each test,
 * the simulated reader is reset and a handler that records device names is attached. The first
 * available reader is then connected, with trigger and disconnection events turned on. The handler
 * and the status listener feed one queue, which the tests read in the order items arrive.
 */
package com.zebra.rfid.api3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class QueuingHostEventsTest {
    /**
     * Holds strings such as "appeared RE40" from the Readers handler, and RfidStatusEvents objects
     * from the reader's listener.
     */
    private final BlockingQueue<Object> heard = new LinkedBlockingQueue<>();
    private RFIDReader reader;

    @After
    public void tearDown() {
        // The simulated reader is global, so it is reset after each test as well as before it.
        SimulatedReader.reset();
    }

    @Before
    public void setUp() throws Exception {
        SimulatedReader.reset();
        Readers readers = new Readers(RuntimeEnvironment.getApplication(), ENUM_TRANSPORT.ALL);
        Readers.attach(new Readers.RFIDReaderEventHandler() {
            @Override
            public void RFIDReaderAppeared(ReaderDevice device) {
                heard.add("appeared " + device.getName());
            }

            @Override
            public void RFIDReaderDisappeared(ReaderDevice device) {
                heard.add("disappeared " + device.getName());
            }
        });
        reader = readers.GetAvailableRFIDReaderList().get(0).getRFIDReader();
        reader.connect();
        reader.Events.addEventsListener(new RfidEventsListener() {
            @Override
            public void eventReadNotify(RfidReadEvents e) {
            }

            @Override
            public void eventStatusNotify(RfidStatusEvents e) {
                heard.add(e);
            }
        });
        // Turns on delivery of the trigger and disconnection events that both tests wait for.
        reader.Events.setHandheldEvent(true);
        reader.Events.setReaderDisconnectEvent(true);
    }

    /**
     * Waits up to five seconds for the next item and fails unless it is a status event of the
     * given type. A timeout gives null, which the instanceof check rejects with the message
     * "null".
     */
    private IEvents.StatusEventData next(STATUS_EVENT_TYPE type) throws InterruptedException {
        Object event = heard.poll(5, TimeUnit.SECONDS);
        assertTrue(String.valueOf(event), event instanceof RfidStatusEvents);
        IEvents.StatusEventData data = ((RfidStatusEvents) event).StatusEventData;
        assertEquals(type, data.getStatusEventType());
        return data;
    }

    @Test
    public void hostEventsReachReadersAndStatusListeners() throws Exception {
        // Code 9 arrives as a trigger press and code 10 as a trigger release.
        API3TransportWrapper.post(9, "");
        assertEquals(HANDHELD_TRIGGER_EVENT_TYPE.HANDHELD_TRIGGER_PRESSED,
                next(STATUS_EVENT_TYPE.HANDHELD_TRIGGER_EVENT).HandheldTriggerEventData.getHandheldEvent());
        API3TransportWrapper.post(10, "");
        assertEquals(HANDHELD_TRIGGER_EVENT_TYPE.HANDHELD_TRIGGER_RELEASED,
                next(STATUS_EVENT_TYPE.HANDHELD_TRIGGER_EVENT).HandheldTriggerEventData.getHandheldEvent());
        API3TransportWrapper.post(2, "");
        // Code 2 puts nothing on the queue: the next item is already the suspend event from code
        // 13, and after it comes the reinit event from code 11.
        API3TransportWrapper.post(13, "");
        next(STATUS_EVENT_TYPE.READER_SUSPEND_EVENT);
        API3TransportWrapper.post(11, "");
        // While the simulated reader is attached, code 11 only reinitialises inventory parameters,
        // and the connection stays up.
        next(STATUS_EVENT_TYPE.REINIT_INVENTORY_PARAMS_EVENT);
        assertTrue(reader.isConnected());

        // The reader was taken away unnoticed: the port does not reopen and the connection ends.
        SimulatedReader.attached = false;
        API3TransportWrapper.post(11, "");
        next(STATUS_EVENT_TYPE.DISCONNECTION_EVENT);
        assertFalse(reader.isConnected());
        SimulatedReader.attached = true;

        // A detach and reattach reach the Readers handler as "disappeared" and then "appeared" for
        // RE40. No second disconnection event comes before the notice, because the connection has
        // already ended.
        SimulatedReader.detach();
        assertEquals("disappeared RE40", heard.poll(5, TimeUnit.SECONDS));
        SimulatedReader.attach();
        assertEquals("appeared RE40", heard.poll(5, TimeUnit.SECONDS));
    }

    @Test
    public void statusEventsCarryTriggerAndDisconnectionData() throws Exception {
        // The simulated press arrives as the same event type as host code 9, with the RFID trigger
        // as its source.
        SimulatedReader.pressTrigger();
        IEvents.StatusEventData data = next(STATUS_EVENT_TYPE.HANDHELD_TRIGGER_EVENT);
        assertEquals(HANDHELD_TRIGGER_EVENT_TYPE.HANDHELD_TRIGGER_PRESSED, data.HandheldTriggerEventData.getHandheldEvent());
        assertEquals(HANDHELD_TRIGGER_TYPE.HANDHELD_TRIGGER_RFID, data.HandheldTriggerEventData.getHandheldTriggerType());

        SimulatedReader.detach();
        // Detaching a connected reader first gives a connection-lost disconnection event, and only
        // after it the disappear notice.
        data = next(STATUS_EVENT_TYPE.DISCONNECTION_EVENT);
        assertEquals(DISCONNECTION_EVENT_TYPE.CONNECTION_LOST, data.DisconnectionEventData.getDisconnectionEvent());
        assertEquals("disappeared RE40", heard.poll(5, TimeUnit.SECONDS));

        READER_EXCEPTION_EVENT_DATA exception = new READER_EXCEPTION_EVENT_DATA();
        exception.exceptionInfo = "antenna fault";
        // StatusEventData is an inner class, so it is built from an IEvents instance. The
        // exception text set on it reads back unchanged, with no reader involved.
        data = new IEvents().new StatusEventData();
        data.ReaderExceptionEventData.setReaderExceptionEventData(exception);
        assertEquals("antenna fault", data.ReaderExceptionEventData.getReaderExceptionEventInfo());
    }
}
