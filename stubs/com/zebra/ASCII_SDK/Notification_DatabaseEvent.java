// Stand-in for the RFID SDK's ASCII Notification_DatabaseEvent: a change in the reader's tag database.
package com.zebra.ASCII_SDK;

public class Notification_DatabaseEvent extends Notification {
    public String cause;
    public int entries;

    public static Notification_DatabaseEvent FromString(String data) {
        Notification_DatabaseEvent n = parse(new Notification_DatabaseEvent(), data);
        n.cause = n.text("cause");
        n.entries = (int) n.number("entries");
        return n;
    }
}
