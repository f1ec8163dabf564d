// Stand-in for the RFID SDK's ASCII Notification_BatchModeEvent: the batch mode and its repeat trigger.
package com.zebra.ASCII_SDK;

public class Notification_BatchModeEvent extends Notification {
    public String batchMode;
    public boolean repeatTrigger;

    public static Notification_BatchModeEvent FromString(String data) {
        Notification_BatchModeEvent n = parse(new Notification_BatchModeEvent(), data);
        n.batchMode = n.text("batchMode");
        n.repeatTrigger = n.flag("repeatTrigger");
        return n;
    }
}
