// Stand-in for the RFID SDK's ASCII Notification_StopOperation: an operation stopped.
package com.zebra.ASCII_SDK;

public class Notification_StopOperation extends Notification {
    public String operation;

    public static Notification_StopOperation FromString(String data) {
        Notification_StopOperation n = parse(new Notification_StopOperation(), data);
        n.operation = n.text("operation");
        return n;
    }
}
