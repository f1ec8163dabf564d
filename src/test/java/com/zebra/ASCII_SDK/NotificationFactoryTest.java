/*
 * Checks that NotificationFactory builds a distinct notification class for each event name it
 * knows, even from an empty payload, and returns null for a name it does not know. Each name is
 * matched exactly as written, so a change of case is enough to make a name unknown.
 */
package com.zebra.ASCII_SDK;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.LinkedHashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class NotificationFactoryTest {
    @Test
    public void eachEventNameGivesItsTypeAndAnUnknownNameNull() {
        // A LinkedHashMap keeps insertion order, so when a name breaks, the loop always stops on
        // the same first failing name from run to run.
        Map<String, Class<?>> types = new LinkedHashMap<>();
        types.put("CradleEvent", Notification_CradleEvent.class);
        types.put("PowerEvent", Notification_PowerEvent.class);
        types.put("BatteryEvent", Notification_BatteryEvent.class);
        types.put("InfoEvent", Notification_InfoEvent.class);
        types.put("TemperatureEvent", Notification_TemperatureEvent.class);
        types.put("DatabaseEvent", Notification_DatabaseEvent.class);
        types.put("BatchModeEvent", Notification_BatchModeEvent.class);
        types.put("ConnectedInterfaceEvent", Notification_ConnectedInterfaceEvent.class);
        types.put("Debug", Notification_Debug.class);
        types.put("StartOperation", Notification_StartOperation.class);
        types.put("RadioErrorEvent", Notification_RadioErrorEvent.class);
        types.put("StopOperation", Notification_StopOperation.class);
        types.put("TriggerEvent", Notification_TriggerEvent.class);
        types.put("CertificateEvent", Notification_CertificateEvent.class);
        types.put("WPAEvent", Notification_WPAEvent.class);
        types.put("IotEvent", Notification_IotEvent.class);
        types.put("OperEndSummary", Notification_OperEndSummary.class);
        for (Map.Entry<String, Class<?>> type : types.entrySet()) {
            // The empty string is enough for the factory to choose a type. A null result for any
            // name would fail here with a NullPointerException from getClass, not with an
            // assertion message.
            assertEquals(type.getValue(), NotificationFactory.getNotificationInstance(type.getKey(), "").getClass());
        }
        // "BatteryEvent" is known, but "batteryEvent" gives null even with a non-empty payload, so
        // names are matched case-sensitively and the payload does not affect whether a type is
        // found.
        assertNull(NotificationFactory.getNotificationInstance("batteryEvent", "level,15"));
    }
}
