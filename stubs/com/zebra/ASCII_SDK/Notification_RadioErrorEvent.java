// Stand-in for the RFID SDK's ASCII Notification_RadioErrorEvent: an error of the reader's radio.
package com.zebra.ASCII_SDK;

public class Notification_RadioErrorEvent extends Notification {
    public String cause;

    public static Notification_RadioErrorEvent FromString(String data) {
        Notification_RadioErrorEvent n = parse(new Notification_RadioErrorEvent(), data);
        n.cause = n.text("cause");
        return n;
    }
}
