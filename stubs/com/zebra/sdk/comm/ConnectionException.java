// Stand-in for the Zebra printer SDK's ConnectionException: a link to a printer could not be opened or used.
package com.zebra.sdk.comm;

public class ConnectionException extends Exception {
    public ConnectionException(String message) {
        super(message);
    }
}
