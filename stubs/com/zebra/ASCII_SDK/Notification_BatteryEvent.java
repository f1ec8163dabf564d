// Stand-in for the RFID SDK's ASCII Notification_BatteryEvent: the battery level and whether it is charging.
package com.zebra.ASCII_SDK;

public class Notification_BatteryEvent extends Notification {
    public String cause;
    public int level;
    public boolean charging;

    public static Notification_BatteryEvent FromString(String data) {
        Notification_BatteryEvent n = parse(new Notification_BatteryEvent(), data);
        n.cause = n.text("cause");
        n.level = (int) n.number("level");
        n.charging = n.flag("charging");
        return n;
    }
}
