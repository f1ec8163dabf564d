// Stand-in for the RFID SDK's ASCII Notification_CradleEvent: the reader put on or taken off its cradle.
package com.zebra.ASCII_SDK;

public class Notification_CradleEvent extends Notification {
    public String cause;
    public boolean onCradle;

    public static Notification_CradleEvent FromString(String data) {
        Notification_CradleEvent n = parse(new Notification_CradleEvent(), data);
        n.cause = n.text("cause");
        n.onCradle = n.flag("onCradle");
        return n;
    }
}
