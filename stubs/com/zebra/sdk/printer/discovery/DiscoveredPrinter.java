// Stand-in for the Zebra printer SDK's DiscoveredPrinter: a printer that discovery found, its address, what
// discovery learned of it, and a connection to it.
package com.zebra.sdk.printer.discovery;

import com.zebra.sdk.comm.Connection;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class DiscoveredPrinter {
    public final String address;
    private final Map<String, String> discoveryData = new LinkedHashMap<>();

    protected DiscoveredPrinter(String address) {
        this.address = address;
        discoveryData.put("ADDRESS", address);
    }

    public Map<String, String> getDiscoveryDataMap() {
        return discoveryData;
    }

    public abstract Connection getConnection();
}
