// Stand-in for the RFID SDK's ASCII Notification_Debug: a debug message at a level.
package com.zebra.ASCII_SDK;

public class Notification_Debug extends Notification {
    public String level, message;

    public static Notification_Debug FromString(String data) {
        Notification_Debug n = parse(new Notification_Debug(), data);
        n.level = n.text("level");
        n.message = n.text("message");
        return n;
    }
}
