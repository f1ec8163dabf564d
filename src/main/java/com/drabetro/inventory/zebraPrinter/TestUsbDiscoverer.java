package com.drabetro.inventory.zebraPrinter;

import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import com.zebra.sdk.printer.discovery.DiscoveredPrinterUsb;
import com.zebra.sdk.printer.discovery.DiscoveryHandler;

import java.util.HashMap;

//USB discovery of Zebra printers.
public class TestUsbDiscoverer {

    private static final int ZEBRA_USB_VID = 2655;

    /**
     * Finds all USB printers that are attached
     * to the device and reports them to the handler
     */
    public static void findPrinters(Context context, DiscoveryHandler discoveryHandler) {

        // getSystemService can return null; the overload below handles a null manager.
        UsbManager usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        findPrinters(usbManager, discoveryHandler);
    }

    /**
     * Finds all USB printers that are attached
     * to the device and reports them to the handler
     */
    public static void findPrinters(UsbManager usbManager, DiscoveryHandler discoveryHandler) {
        // With no manager, nothing is reported, but discoveryFinished is still called below.
        if (usbManager != null) {
            HashMap<String, UsbDevice> usbDevices = usbManager.getDeviceList();
            for (UsbDevice usbDevice : usbDevices.values()) {
                if (TestUsbDiscoverer.isZebraUsbDevice(usbDevice)) {
                    // One foundPrinter call per matching device, keyed by its device name.
                    discoveryHandler.foundPrinter(new DiscoveredPrinterUsb(usbDevice.getDeviceName(), usbManager, usbDevice));
                }
            }
        }
        // Called in every case, including zero matches, so the handler always gets an end signal.
        discoveryHandler.discoveryFinished();
    }

    /**
     * Checks if the UsbDevice provided is a Zebra printer
     *
     * @param usbDevice The device that needs to be checked
     * @return true if the usbDevice provided is a Zebra printer,
     * false otherwise
     */
    public static boolean isZebraUsbDevice(UsbDevice usbDevice) {

        // Accepts either ZEBRA_USB_VID or vendor id 1008; a null device is never a match.
        return ((usbDevice != null) && ((usbDevice.getVendorId() == ZEBRA_USB_VID) || ((usbDevice.getVendorId() == 1008))));
    }

}
