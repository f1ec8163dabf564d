// Stand-in for the Zebra printer SDK's UrlPrinterDiscoverer: the printer named by the URL on its NFC tag,
// e.g. http://www.zebra.com/apps/r/nfc?mBL=00225832C75F&mW=000000000000&mE=000000000000&c=...&s=...&v=0,
// whose "mBL" query parameter holds the printer's Bluetooth address as 12 hex digits (all zeros: none).
package com.zebra.sdk.printer.discovery;

import android.content.Context;

import java.util.Locale;

public class UrlPrinterDiscoverer {
    public static void findPrinters(String url, DiscoveryHandler handler, Context context) throws DiscoveryException {
        for (String parameter : url.substring(url.indexOf('?') + 1).split("&")) {
            String[] pair = parameter.split("=", 2);
            if (pair.length == 2 && pair[0].equalsIgnoreCase("mBL") && !pair[1].matches("0*")) {
                String mac = pair[1].replace(":", "").toUpperCase(Locale.ROOT).replaceAll("(..)(?!$)", "$1:");
                handler.foundPrinter(new DiscoveredPrinterBluetooth(mac, null));
                handler.discoveryFinished();
                return;
            }
        }
        throw new DiscoveryException("No printer address in " + url);
    }
}
