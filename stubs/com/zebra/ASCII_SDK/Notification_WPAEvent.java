// Stand-in for the RFID SDK's ASCII Notification_WPAEvent: a Wi-Fi (WPA) event on a network.
package com.zebra.ASCII_SDK;

public class Notification_WPAEvent extends Notification {
    public String type, ssid;

    public static Notification_WPAEvent FromString(String data) {
        Notification_WPAEvent n = parse(new Notification_WPAEvent(), data);
        n.type = n.text("type");
        n.ssid = n.text("ssid");
        return n;
    }
}
