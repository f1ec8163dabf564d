// Stand-in for the RFID SDK's ASCII Notification: an event the reader sends, its data given as "key,value" pairs.
package com.zebra.ASCII_SDK;

import java.util.HashMap;
import java.util.Map;

public abstract class Notification {
    final Map<String, String> values = new HashMap<>();

    // data is "key,value,key,value,...": a missing key reads as null, 0 or false.
    static <T extends Notification> T parse(T notification, String data) {
        String[] parts = data.split(",");
        for (int i = 0; i + 1 < parts.length; i += 2) {
            notification.values.put(parts[i].trim(), parts[i + 1].trim());
        }
        return notification;
    }

    String text(String key) {
        return values.get(key);
    }

    long number(String key) {
        String value = values.get(key);
        return value == null ? 0 : Long.parseLong(value);
    }

    float decimal(String key) {
        String value = values.get(key);
        return value == null ? 0 : Float.parseFloat(value);
    }

    boolean flag(String key) {
        return Boolean.parseBoolean(values.get(key));
    }
}
