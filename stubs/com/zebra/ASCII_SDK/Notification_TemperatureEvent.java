// Stand-in for the RFID SDK's ASCII Notification_TemperatureEvent: a temperature alarm.
package com.zebra.ASCII_SDK;

/**
 * Fills each field by name from notification data, temperatures cast to int.
 */
public class Notification_TemperatureEvent extends Notification {
    public String cause, source, alarmLevel;
    public int currentTemp, ambientTemp, PATemp;

    public static Notification_TemperatureEvent FromString(String data) {
        Notification_TemperatureEvent n = parse(new Notification_TemperatureEvent(), data);
        n.cause = n.text("cause");
        n.source = n.text("source");
        n.alarmLevel = n.text("alarmLevel");
        n.currentTemp = (int) n.number("currentTemp");
        n.ambientTemp = (int) n.number("ambientTemp");
        n.PATemp = (int) n.number("PATemp");
        return n;
    }
}
