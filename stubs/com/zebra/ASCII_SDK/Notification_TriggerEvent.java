// Stand-in for the RFID SDK's ASCII Notification_TriggerEvent: the handheld trigger pressed or released.
package com.zebra.ASCII_SDK;

public class Notification_TriggerEvent extends Notification {
    public String triggerType;
    public boolean pressed;

    public static Notification_TriggerEvent FromString(String data) {
        Notification_TriggerEvent n = parse(new Notification_TriggerEvent(), data);
        n.triggerType = n.text("triggerType");
        n.pressed = n.flag("pressed");
        return n;
    }
}
