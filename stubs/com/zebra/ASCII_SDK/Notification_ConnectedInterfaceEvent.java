// Stand-in for the RFID SDK's ASCII Notification_ConnectedInterfaceEvent: an interface of the reader connected or disconnected.
package com.zebra.ASCII_SDK;

public class Notification_ConnectedInterfaceEvent extends Notification {
    public String connectedInterface, status;

    public static Notification_ConnectedInterfaceEvent FromString(String data) {
        Notification_ConnectedInterfaceEvent n = parse(new Notification_ConnectedInterfaceEvent(), data);
        n.connectedInterface = n.text("interface");
        n.status = n.text("status");
        return n;
    }
}
