// Stand-in for the Zebra RFID SDK's WifiScanData (named by IEvents; the simulated reader has no Wi-Fi).
package com.zebra.rfid.api3;

public class WifiScanData {
}
