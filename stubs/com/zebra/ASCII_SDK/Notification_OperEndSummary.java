// Stand-in for the RFID SDK's ASCII Notification_OperEndSummary: the totals of an ended operation.
package com.zebra.ASCII_SDK;

public class Notification_OperEndSummary extends Notification {
    public long totalTimeuS;
    public int totalTags, totalRounds;

    public static Notification_OperEndSummary FromString(String data) {
        Notification_OperEndSummary n = parse(new Notification_OperEndSummary(), data);
        n.totalTimeuS = n.number("totalTimeuS");
        n.totalTags = (int) n.number("totalTags");
        n.totalRounds = (int) n.number("totalRounds");
        return n;
    }
}
