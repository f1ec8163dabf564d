/*
 * Runs a polling loop that pulls batches of host events from the transport and turns each event
 * code into reader attach or detach calls, protocol actions, or status events sent through the
 * API's events dispatcher. The constructor captures the service, the dispatcher and the inventory
 * operations. run then loops on the calling thread until another thread calls setQueuing(false).
 * Each batch is a map from event code to data string, so one batch holds at most one event per
 * code, and the data string is only logged.
 */
package com.zebra.rfid.api3;

import com.zebra.rfid.api3.common.StatusEventData;

import java.util.Date;
import java.util.HashMap;
import java.util.logging.Level;

public class QueuingHostEvents implements Runnable {


    public static final IRFIDLogger LOGGER = IRFIDLogger.getLogger("QueuingHostEvents");
    public com.zebra.rfid.api3.eventHandling.Events events;
    public API3NgeService api3NgeService;
    /**
     * Loop flag; being volatile, a stop request from another thread is seen at the polling loop's
     * next check.
     */
    private volatile boolean queuing = true;
    private IReaders mReaders = IReaders.getInstance();

    /**
     * Replaced by each poll result, so the map created in the constructor is discarded on the
     * first poll.
     */
    private HashMap<Integer, String> hostEventsQueue;
    private InventoryOperations inventoryOperations;
    Date date;

    public QueuingHostEvents(API3NgeService service, NGEApi api, InventoryOperations InventoryOperations) {
        api3NgeService = service;
        hostEventsQueue = new HashMap<>();
        events = api.events;
        this.inventoryOperations = InventoryOperations;
        date = new Date();
    }

    private void QueueHostEvents() {
        // The flag is checked only between batches, and the loop does not sleep between polls. A
        // stop therefore takes effect after the current poll returns and its events are
        // dispatched.
        while (queuing) {

            hostEventsQueue = API3TransportWrapper.queueEvents();
            // A null batch is skipped, and the loop polls again at once.
            if (hostEventsQueue != null) {
                // HashMap iteration order is unspecified, so events within one batch need not be
                // dispatched in the order they occurred.
                for (int type : hostEventsQueue.keySet()) {
                    LOGGER.log(Level.INFO, "Host Event type " + type);
                    LOGGER.log(Level.INFO, "Host Event data " + hostEventsQueue.get(type));
                    switch (type) {
                        case 0:
                            LOGGER.log(Level.INFO, "READER_UNAVAILABLE so disconnect");
                            // Detach and attach both pass the fixed name "RE40" to the shared
                            // readers instance.
                            mReaders.NGEDeviceDeAttached("RE40");
                            break;
                        case 3:
                            LOGGER.log(Level.INFO, "READER_AVAILABLE connect back");
                            mReaders.NGEDeviceAttached("RE40");
                            break;
                        case 11:
                            // For code 11, listeners get a REINIT_INVENTORY_PARAMS_EVENT if the
                            // port opens; otherwise the protocol layer is disconnected and no
                            // event is sent.
                            if (API3TransportWrapper.openPort()) {
                                StatusEventData statusEventData = new StatusEventData();
                                statusEventData.setStatusEventType(com.zebra.rfid.api3.common.STATUS_EVENT_TYPE.REINIT_INVENTORY_PARAMS_EVENT);
                                events.notifyStatusEvent(statusEventData);
                            } else {
                                API3ProtocolWrapper.Disconnect();
                            }

                            break;
                        case 10:
                            LOGGER.log(Level.INFO, "RFID_TRIGGER_RELEASE");
                            // The press and release cases build the same handheld RFID trigger
                            // event and differ only in the pressed or released value.
                            StatusEventData statusEventData = new StatusEventData();
                            statusEventData.setStatusEventType(com.zebra.rfid.api3.common.STATUS_EVENT_TYPE.HANDHELD_TRIGGER_EVENT);
                            statusEventData.handheldTriggerEventData.SetHandheldTriggerTypeData(HANDHELD_TRIGGER_TYPE.HANDHELD_TRIGGER_RFID);
                            statusEventData.handheldTriggerEventData.SetHandheldTriggerEventData(HANDHELD_TRIGGER_EVENT_TYPE.HANDHELD_TRIGGER_RELEASED);
                            events.notifyStatusEvent(statusEventData);
                            break;
                        case 9:
                            LOGGER.log(Level.INFO, "RFID_TRIGGER_PRESS");
                            StatusEventData statusEvent = new StatusEventData();
                            statusEvent.setStatusEventType(com.zebra.rfid.api3.common.STATUS_EVENT_TYPE.HANDHELD_TRIGGER_EVENT);
                            statusEvent.handheldTriggerEventData.SetHandheldTriggerTypeData(HANDHELD_TRIGGER_TYPE.HANDHELD_TRIGGER_RFID);
                            statusEvent.handheldTriggerEventData.SetHandheldTriggerEventData(HANDHELD_TRIGGER_EVENT_TYPE.HANDHELD_TRIGGER_PRESSED);
                            events.notifyStatusEvent(statusEvent);
                            break;
                        case 2:
                            // Code 2 is logged and takes no further action.
                            LOGGER.log(Level.INFO, "READER_RESUME no action done");
                            break;
                        case 13:

                            // Code 13 sends a READER_SUSPEND_EVENT with no further data.
                            StatusEventData statusEventData1 = new StatusEventData();
                            statusEventData1.setStatusEventType(com.zebra.rfid.api3.common.STATUS_EVENT_TYPE.READER_SUSPEND_EVENT);
                            events.notifyStatusEvent(statusEventData1);
                            break;
                        // Any other code is ignored beyond the logging at the top of the loop.
                        default:

                    }

                }
            }
        }
    }

    @Override
    public void run() {
        // Blocks the calling thread in the polling loop and returns only after queuing has been
        // set to false.
        QueueHostEvents();
    }

    /**
     * Setting this to false ends run after the current batch; setting it to true again does not
     * restart a loop that has already returned.
     */
    public void setQueuing(boolean queuing) {
        this.queuing = queuing;
    }
}
