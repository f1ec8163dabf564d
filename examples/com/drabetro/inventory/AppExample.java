package com.drabetro.inventory;

import android.content.Intent;

import com.facebook.react.bridge.JavaScriptSide;
import com.zebra.rfid.api3.SimulatedReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * Starts the app in its host (Robolectric) and plays the JS app's part: a few module calls and a
 * barcode broadcast as DataWedge sends it. Prints each promise's result and each event.
 * Run: mvn -B test -Dtest=AppExample
 */
@RunWith(RobolectricTestRunner.class)
public class AppExample {
  private AppHost host;

  @Test
  public void run() throws Exception {
    SimulatedReader.reset();
    host = AppHost.start();
    System.out.println("started " + host.activity.get().getPackageName() + ", modules: ZebraPrinter="
        + (host.js.getModule("ZebraPrinter") != null) + " DrabetroRFID=" + (host.js.getModule("DrabetroRFID") != null));

    // A barcode as DataWedge broadcasts it.
    RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.drabetro.SCAN")
        .putExtra("com.symbol.datawedge.data_string", "4006381333931"));
    host.events("onScan", 1);

    // Printers: Bluetooth state, and a label to a network printer on this machine.
    call("ZebraPrinter", "isEnabledBluetooth");
    try (ServerSocket printer = new ServerSocket(9100, 1, InetAddress.getLoopbackAddress())) {
      call("ZebraPrinter", "printZPLWithNetworkPrinter", "127.0.0.1", "^XA^FO50,50^FDBOX-17^FS^XZ");
      try (Socket job = printer.accept(); InputStream in = job.getInputStream()) {
        System.out.println("network printer received: " + new String(in.readAllBytes()));
      }
    }

    // RFID: two tags in the reader's field, one inventory.
    SimulatedReader.putTag("E20000000000000000000001", "E2801170200000000000000A", -41, 30);
    SimulatedReader.putTag("E20000000000000000000002", "E2801170200000000000000B", -52, 60);
    call("DrabetroRFID", "getAvailableDevices");
    call("DrabetroRFID", "connect", "RE40", "epc");
    call("DrabetroRFID", "startInventory");
    host.events("DrabetroRFID-onRfidRead", 1);
    call("DrabetroRFID", "stopInventory");
    call("DrabetroRFID", "disconnect", "RE40");
    SimulatedReader.reset();

    for (JavaScriptSide.Event event : host.js.events()) System.out.println("event " + event);
  }

  private void call(String module, String method, Object... args) throws InterruptedException {
    System.out.println(module + "." + method + " -> " + host.call(module, method, args));
  }
}
