// Stand-in for the Zebra printer SDK's DiscoveredPrinterUsb: a printer on the USB bus, reached through
// UsbManager by bulk transfers to its first bulk OUT endpoint.
package com.zebra.sdk.printer.discovery;

import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;

import com.zebra.sdk.comm.Connection;
import com.zebra.sdk.comm.ConnectionException;

public class DiscoveredPrinterUsb extends DiscoveredPrinter {
    public final UsbDevice device;
    private final UsbManager usbManager;

    public DiscoveredPrinterUsb(String address, UsbManager usbManager, UsbDevice device) {
        super(address);
        this.usbManager = usbManager;
        this.device = device;
    }

    @Override
    public Connection getConnection() {
        return new Connection() {
            private static final int TIMEOUT_MILLIS = 5000;
            private UsbDeviceConnection link;
            private UsbEndpoint out;

            @Override
            public void open() throws ConnectionException {
                link = usbManager.openDevice(device);
                if (link == null) throw new ConnectionException("Could not open USB device " + address);
                for (int i = 0; i < device.getInterfaceCount(); i++) {
                    UsbInterface usbInterface = device.getInterface(i);
                    for (int e = 0; e < usbInterface.getEndpointCount(); e++) {
                        UsbEndpoint endpoint = usbInterface.getEndpoint(e);
                        if (endpoint.getType() == UsbConstants.USB_ENDPOINT_XFER_BULK
                                && endpoint.getDirection() == UsbConstants.USB_DIR_OUT
                                && link.claimInterface(usbInterface, true)) {
                            out = endpoint;
                            return;
                        }
                    }
                }
                close();
                throw new ConnectionException("No bulk OUT endpoint on USB device " + address);
            }

            @Override
            public void write(byte[] data) throws ConnectionException {
                for (int offset = 0; offset < data.length; ) {
                    int sent = link.bulkTransfer(out, data, offset, data.length - offset, TIMEOUT_MILLIS);
                    if (sent <= 0) throw new ConnectionException("USB transfer to " + address + " failed");
                    offset += sent;
                }
            }

            // Closing the device connection also releases the claimed interface.
            @Override
            public void close() {
                if (link != null) link.close();
                link = null;
                out = null;
            }

            @Override
            public boolean isConnected() {
                return out != null;
            }
        };
    }
}
