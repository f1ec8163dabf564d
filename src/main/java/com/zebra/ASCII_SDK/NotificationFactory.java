/*
 * Turns a named event and its data string into a Notification. getNotificationInstance switches on
 * the exact, case-sensitive event name and passes the data to the FromString parser of the
 * matching Notification_ class. It returns null for names it does not know.
 */
package com.zebra.ASCII_SDK;

import com.zebra.rfid.api3.IRFIDLogger;

class NotificationFactory {
    public static final IRFIDLogger LOGGER = IRFIDLogger.getLogger("API3");

    public NotificationFactory() {
    }

    public static Notification getNotificationInstance(String eventName, String data) {
        // A null eventName throws NullPointerException here, because a switch on a String calls
        // its hashCode before any case is compared.
        switch (eventName) {
            case "CradleEvent":
                return Notification_CradleEvent.FromString(data);
            case "PowerEvent":
                return Notification_PowerEvent.FromString(data);
            case "BatteryEvent":
                return Notification_BatteryEvent.FromString(data);
            case "InfoEvent":
                return Notification_InfoEvent.FromString(data);
            case "TemperatureEvent":
                return Notification_TemperatureEvent.FromString(data);
            case "DatabaseEvent":
                return Notification_DatabaseEvent.FromString(data);
            case "BatchModeEvent":
                return Notification_BatchModeEvent.FromString(data);
            case "ConnectedInterfaceEvent":
                return Notification_ConnectedInterfaceEvent.FromString(data);
            case "Debug":
                return Notification_Debug.FromString(data);
            case "StartOperation":
                return Notification_StartOperation.FromString(data);
            case "RadioErrorEvent":
                return Notification_RadioErrorEvent.FromString(data);
            case "StopOperation":
                return Notification_StopOperation.FromString(data);
            case "TriggerEvent":
                return Notification_TriggerEvent.FromString(data);
            case "CertificateEvent":
                return Notification_CertificateEvent.FromString(data);
            case "WPAEvent":
                return Notification_WPAEvent.FromString(data);
            case "IotEvent":
                return Notification_IotEvent.FromString(data);
            case "OperEndSummary":
                return Notification_OperEndSummary.FromString(data);
            // Unmatched names fall through to null, including names that differ only in case, such
            // as "powerevent". Callers must check the result before using it.
            default:
                return null;
        }
    }
}
