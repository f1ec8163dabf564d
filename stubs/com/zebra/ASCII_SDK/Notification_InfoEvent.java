// Stand-in for the RFID SDK's ASCII Notification_InfoEvent: an information message from the reader.
package com.zebra.ASCII_SDK;

public class Notification_InfoEvent extends Notification {
    public String cause;

    public static Notification_InfoEvent FromString(String data) {
        Notification_InfoEvent n = parse(new Notification_InfoEvent(), data);
        n.cause = n.text("cause");
        return n;
    }
}
