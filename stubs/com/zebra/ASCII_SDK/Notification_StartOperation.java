// Stand-in for the RFID SDK's ASCII Notification_StartOperation: an operation started.
package com.zebra.ASCII_SDK;

public class Notification_StartOperation extends Notification {
    public String operation;

    public static Notification_StartOperation FromString(String data) {
        Notification_StartOperation n = parse(new Notification_StartOperation(), data);
        n.operation = n.text("operation");
        return n;
    }
}
