// Stand-in for the RFID SDK's ASCII Notification_PowerEvent: the reader's voltage, current and power.
package com.zebra.ASCII_SDK;

public class Notification_PowerEvent extends Notification {
    public String cause;
    public float voltage, current, power;

    public static Notification_PowerEvent FromString(String data) {
        Notification_PowerEvent n = parse(new Notification_PowerEvent(), data);
        n.cause = n.text("cause");
        n.voltage = n.decimal("voltage");
        n.current = n.decimal("current");
        n.power = n.decimal("power");
        return n;
    }
}
