// Stand-in for the Zebra printer SDK's NetworkDiscoverer: finds the printers that accept a connection on
// the raw print port at the hosts that the system property printer.discovery.hosts names (comma-separated;
// by default this machine). It never broadcasts and asks no other address.
package com.zebra.sdk.printer.discovery;

import com.zebra.sdk.comm.Connection;
import com.zebra.sdk.comm.ConnectionException;
import com.zebra.sdk.comm.TcpConnection;

public class NetworkDiscoverer {
    private static final int PORT = 9100;

    public static void findPrinters(DiscoveryHandler handler) {
        String[] hosts = System.getProperty("printer.discovery.hosts", "127.0.0.1").split(",");
        new Thread(() -> {
            for (String host : hosts) {
                DiscoveredPrinter printer = new DiscoveredPrinter(host.trim()) {
                    @Override
                    public Connection getConnection() {
                        return new TcpConnection(address, PORT);
                    }
                };
                try {
                    Connection probe = printer.getConnection();
                    probe.open();
                    probe.close();
                } catch (ConnectionException e) {
                    continue;
                }
                printer.getDiscoveryDataMap().put("PORT_NUMBER", String.valueOf(PORT));
                handler.foundPrinter(printer);
            }
            handler.discoveryFinished();
        }).start();
    }
}
