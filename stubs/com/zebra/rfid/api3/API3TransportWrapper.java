// Stand-in for the Zebra RFID SDK's API3TransportWrapper: the port to the simulated reader, whose
// host events (type and data) wait in a queue until QueuingHostEvents takes them, one per poll.
package com.zebra.rfid.api3;

import java.util.AbstractMap;
import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;

class API3TransportWrapper {
    private static final ArrayDeque<Map.Entry<Integer, String>> queue = new ArrayDeque<>();
    /** True while the poller handles the event it took last. */
    private static boolean handling;

    static synchronized void post(int type, String data) {
        queue.add(new AbstractMap.SimpleEntry<>(type, data));
        API3TransportWrapper.class.notifyAll();
    }

    static synchronized HashMap<Integer, String> queueEvents() {
        handling = false;
        API3TransportWrapper.class.notifyAll();
        try {
            while (queue.isEmpty()) API3TransportWrapper.class.wait();
        } catch (InterruptedException e) {
            return null;
        }
        handling = true;
        Map.Entry<Integer, String> event = queue.poll();
        HashMap<Integer, String> events = new HashMap<>();
        events.put(event.getKey(), event.getValue());
        return events;
    }

    /** Drops the events not yet taken and waits (at most 2 s) until the one taken is handled. */
    static synchronized void clear() {
        queue.clear();
        long end = System.currentTimeMillis() + 2000;
        try {
            while (handling && System.currentTimeMillis() < end) API3TransportWrapper.class.wait(100);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    static boolean openPort() {
        return SimulatedReader.attached;
    }
}
