// Stand-in for the Zebra printer SDK's DiscoveryException: discovery could not be started.
package com.zebra.sdk.printer.discovery;

public class DiscoveryException extends Exception {
    public DiscoveryException(String message) {
        super(message);
    }
}
