// Stand-in for the Zebra printer SDK's UrlPrinterDiscoverer: the printer named by the URL on its NFC tag,
// whose "mac" query parameter holds the printer's Bluetooth address (e.g. http://host/p?mac=AC3FA4010203).
package com.zebra.sdk.printer.discovery;

import android.content.Context;

import java.util.Locale;

public class UrlPrinterDiscoverer {
    public static void findPrinters(String url, DiscoveryHandler handler, Context context) throws DiscoveryException {
        for (String parameter : url.substring(url.indexOf('?') + 1).split("&")) {
            String[] pair = parameter.split("=", 2);
            if (pair.length == 2 && pair[0].equalsIgnoreCase("mac")) {
                String mac = pair[1].replace(":", "").toUpperCase(Locale.ROOT).replaceAll("(..)(?!$)", "$1:");
                handler.foundPrinter(new DiscoveredPrinterBluetooth(mac, null));
                handler.discoveryFinished();
                return;
            }
        }
        throw new DiscoveryException("No printer address in " + url);
    }
}
