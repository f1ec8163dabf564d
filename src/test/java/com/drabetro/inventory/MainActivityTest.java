package com.drabetro.inventory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.os.Bundle;

import com.drabetro.inventory.zebraPrinter.ZebraPrinterModule;
import com.drabetro.rfid.RfidModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBluetoothDevice;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

  @Test
  public void startBringsUpBothModulesFromTheApplicationPackages() {
    AppHost host = AppHost.start();
    assertTrue(host.activity.get().getApplication() instanceof MainApplication);
    assertTrue(host.js.getModule("ZebraPrinter") instanceof ZebraPrinterModule);
    assertTrue(host.js.getModule("DrabetroRFID") instanceof RfidModule);
  }

  @Test
  public void phoneIsLockedToPortrait() {
    assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, AppHost.start().activity.get().getRequestedOrientation());
  }

  @Test
  @Config(qualifiers = "w800dp-h1280dp")
  public void tabletIsLeftFree() {
    assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, AppHost.start().activity.get().getRequestedOrientation());
  }

  @Test
  public void resumeConfiguresTheDataWedgeProfile() {
    AppHost.start();
    List<Bundle> configs = new ArrayList<>();
    for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
      if ("com.symbol.datawedge.api.ACTION".equals(intent.getAction())) {
        configs.add(intent.getBundleExtra("com.symbol.datawedge.api.SET_CONFIG"));
      }
    }
    assertEquals(3, configs.size());
    for (Bundle config : configs) assertEquals("Drabetro_v3", config.getString("PROFILE_NAME"));
    assertEquals("false", configs.get(0).getBundle("PLUGIN_CONFIG").getBundle("PARAM_LIST").getString("keystroke_output_enabled"));
    Bundle intentOutput = configs.get(1).getBundle("PLUGIN_CONFIG").getBundle("PARAM_LIST");
    assertEquals("com.drabetro.SCAN", intentOutput.getString("intent_action"));
    Bundle app = (Bundle) configs.get(1).getParcelableArray("APP_LIST")[0];
    assertEquals("com.drabetro.inventory.v3", app.getString("PACKAGE_NAME"));
    assertEquals(MainActivity.class.getName(), app.getStringArray("ACTIVITY_LIST")[0]);
    assertEquals("false", configs.get(2).getBundle("PLUGIN_CONFIG").getBundle("PARAM_LIST").getString("rfid_input_enabled"));
  }

  @Test
  public void scansBecomeOnScanEventsUntilPause() {
    AppHost host = AppHost.start();
    scan("com.symbol.datawedge.data_string", "4006381333931");
    scan("com.datalogic.decode.intent.barcode_data", "5901234123457");
    assertEquals(List.of("4006381333931", "5901234123457"), host.js.events("onScan"));

    host.activity.pause();
    scan("com.symbol.datawedge.data_string", "4006381333931");
    assertEquals(2, host.js.events("onScan").size());
  }

  @Test
  public void scansReachJsAfterTheActivityIsRecreated() {
    AppHost host = AppHost.start();
    host.activity.recreate();
    scan("com.symbol.datawedge.data_string", "4006381333931");
    assertEquals(List.of("4006381333931"), host.js.events("onScan"));
  }

  private static void scan(String extra, String barcode) {
    RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.drabetro.SCAN").putExtra(extra, barcode));
    AppHost.idle();
  }

  @Test
  @Config(qualifiers = "w800dp-h1280dp")
  public void tabletStillScansAfterTurning() {
    AppHost host = AppHost.start();
    RuntimeEnvironment.setQualifiers("w1280dp-h800dp-land");
    host.activity.configurationChange();
    scan("com.symbol.datawedge.data_string", "5000112637922");
    assertEquals(List.of("5000112637922"), host.js.events("onScan"));
  }

  @Test
  public void nfcTapPrintsThePrinterConfigurationLabelOnce() throws Exception {
    InputStream printer = printer("AC:3F:A4:00:00:01");
    AppHost host = AppHost.start(tag("AC3FA4000001"));
    assertEquals("~WC", received(printer));

    // The tag is dropped from the intent, so a later resume prints nothing.
    assertFalse(host.activity.get().getIntent().hasExtra(NfcAdapter.EXTRA_NDEF_MESSAGES));

    // A second printer's tag, tapped while the app is open, comes as a new intent.
    // Robolectric has one RFCOMM socket for all devices, closed by the first print: a fresh one.
    ShadowBluetoothDevice.reset();
    InputStream second = printer("AC:3F:A4:00:00:02");
    host.activity.pause().newIntent(tag("AC3FA4000002")).resume();
    assertEquals("~WC", received(second));
  }

  private static InputStream printer(String address) throws Exception {
    return shadowOf(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address)
        .createRfcommSocketToServiceRecord(UUID.randomUUID())).getOutputStreamSink();
  }

  /** The tag that a printer carries: its Bluetooth address in mBL, no Wi-Fi or Ethernet address. */
  private static Intent tag(String bluetoothAddress) {
    NdefMessage message = new NdefMessage(NdefRecord.createUri("http://www.zebra.com/apps/r/nfc?mBL="
        + bluetoothAddress + "&mW=000000000000&mE=000000000000&c=ZQ630&s=S1&v=0"));
    return new Intent(NfcAdapter.ACTION_NDEF_DISCOVERED)
        .putExtra(NfcAdapter.EXTRA_NDEF_MESSAGES, new NdefMessage[] {message});
  }

  private static String received(InputStream printer) throws Exception {
    long end = System.currentTimeMillis() + 5000;
    while (printer.available() < 3 && System.currentTimeMillis() < end) Thread.sleep(10);
    return new String(printer.readNBytes(printer.available()));
  }
}
