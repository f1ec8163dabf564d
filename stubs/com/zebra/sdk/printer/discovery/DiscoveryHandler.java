// Stand-in for the Zebra printer SDK's DiscoveryHandler: told of each printer found, then of the end or an error.
package com.zebra.sdk.printer.discovery;

public interface DiscoveryHandler {
    void foundPrinter(DiscoveredPrinter printer);

    void discoveryFinished();

    void discoveryError(String message);
}
