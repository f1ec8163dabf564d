// Stand-in for the Zebra RFID SDK's API3NgeService: starts the process's host-event queue once.
package com.zebra.rfid.api3;

class API3NgeService {
    private static Thread hostEvents;

    static synchronized void start() {
        if (hostEvents != null) return;
        hostEvents = new Thread(new QueuingHostEvents(new API3NgeService(), new NGEApi(), new InventoryOperations()), "QueuingHostEvents");
        hostEvents.setDaemon(true);
        hostEvents.start();
    }
}
