// Stand-in for the Zebra printer SDK's TcpConnection: a TCP socket to a printer's host and port.
package com.zebra.sdk.comm;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

public class TcpConnection implements Connection {
    private static final int TIMEOUT_MILLIS = 5000;
    private final String address;
    private final int port;
    private Socket socket;

    public TcpConnection(String address, int port) {
        this.address = address;
        this.port = port;
    }

    @Override
    public void open() throws ConnectionException {
        Socket s = new Socket();
        try {
            s.connect(new InetSocketAddress(address, port), TIMEOUT_MILLIS);
        } catch (IOException e) {
            throw new ConnectionException("Could not connect to " + address + ":" + port + ": " + e.getMessage());
        }
        socket = s;
    }

    @Override
    public void write(byte[] data) throws ConnectionException {
        try {
            socket.getOutputStream().write(data);
            socket.getOutputStream().flush();
        } catch (IOException e) {
            throw new ConnectionException("Could not write to " + address + ":" + port + ": " + e.getMessage());
        }
    }

    @Override
    public void close() throws ConnectionException {
        if (socket == null) return;
        try {
            socket.close();
        } catch (IOException e) {
            throw new ConnectionException(e.getMessage());
        } finally {
            socket = null;
        }
    }

    @Override
    public boolean isConnected() {
        return socket != null && socket.isConnected();
    }
}
