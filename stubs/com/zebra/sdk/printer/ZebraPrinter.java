// Stand-in for the Zebra printer SDK's ZebraPrinter: a ZPL printer at the end of an open connection.
package com.zebra.sdk.printer;

import com.zebra.sdk.comm.Connection;
import com.zebra.sdk.comm.ConnectionException;

import java.nio.charset.StandardCharsets;

public class ZebraPrinter {
    // ZPL's command to print the configuration label.
    private static final String CONFIGURATION_LABEL = "~WC";
    private final Connection connection;

    ZebraPrinter(Connection connection) {
        this.connection = connection;
    }

    public void printConfigurationLabel() throws ConnectionException {
        connection.write(CONFIGURATION_LABEL.getBytes(StandardCharsets.US_ASCII));
    }
}
