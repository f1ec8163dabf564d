// Stand-in for the RFID SDK's ASCII Notification_IotEvent: an IoT endpoint event.
package com.zebra.ASCII_SDK;

public class Notification_IotEvent extends Notification {
    public String cause, epType, epName, status, reason;

    public static Notification_IotEvent FromString(String data) {
        Notification_IotEvent n = parse(new Notification_IotEvent(), data);
        n.cause = n.text("cause");
        n.epType = n.text("epType");
        n.epName = n.text("epName");
        n.status = n.text("status");
        n.reason = n.text("reason");
        return n;
    }
}
