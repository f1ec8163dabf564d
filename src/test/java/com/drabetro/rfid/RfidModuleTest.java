package com.drabetro.rfid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.drabetro.inventory.AppHost;
import com.facebook.react.bridge.PromiseImpl;
import com.zebra.rfid.api3.SimulatedReader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class RfidModuleTest {
  private static final String[] EPC = {"E20000000000000000000001", "E20000000000000000000002", "E20000000000000000000003"};
  private static final String[] TID = {"E2801170200000000000000A", "E2801170200000000000000B", "E2801170200000000000000C"};
  private AppHost host;

  @Before
  public void setUp() {
    SimulatedReader.reset();
    host = AppHost.start();
  }

  @After
  public void tearDown() {
    SimulatedReader.reset();
  }

  private Object ok(String method, Object... args) throws InterruptedException {
    PromiseImpl promise = host.call("DrabetroRFID", method, args);
    assertTrue(method + " " + promise, promise == null || promise.isSettled() && !promise.isRejected());
    return promise == null ? null : promise.getValue();
  }

  private List<Object> events(String name, int count) throws InterruptedException {
    return host.events("DrabetroRFID-" + name, count);
  }

  private void connect(String mode, boolean withTags) throws InterruptedException {
    // Tag i: RSSI -40 - i, relative distance 10 + 20 i.
    for (int i = 0; withTags && i < 3; i++) SimulatedReader.putTag(EPC[i], TID[i], -40 - i, 10 + 20 * i);
    ok("getAvailableDevices");
    assertEquals("RE40", ok("connect", "RE40", mode));
  }

  private static void until(BooleanSupplier condition) throws InterruptedException {
    long end = System.currentTimeMillis() + 5000;
    while (!condition.getAsBoolean() && System.currentTimeMillis() < end) Thread.sleep(20);
    assertTrue(condition.getAsBoolean());
  }

  /** The tag maps of every onRfidRead so far, once at least count have come (all, if more). */
  @SuppressWarnings("unchecked")
  private List<Map<String, Object>> reads(int count) throws InterruptedException {
    List<Map<String, Object>> reads = new ArrayList<>();
    long end = System.currentTimeMillis() + 5000;
    do {
      Thread.sleep(20);
      reads.clear();
      for (Object batch : host.js.events("DrabetroRFID-onRfidRead")) reads.addAll((List<Map<String, Object>>) batch);
    } while (reads.size() < count && System.currentTimeMillis() < end);
    assertTrue(reads.size() >= count);
    return reads;
  }

  private static List<Object> field(List<Map<String, Object>> reads, String key, int from) {
    List<Object> values = new ArrayList<>();
    for (Map<String, Object> read : reads.subList(from, reads.size())) values.add(read.get(key));
    return values;
  }

  @Test
  public void listsTheReaderAndReportsItsComingAndGoing() throws Exception {
    List<?> devices = (List<?>) ok("getAvailableDevices");
    assertEquals(1, devices.size());
    assertEquals("RE40", ((Map<?, ?>) devices.get(0)).get("name"));
    assertEquals(SimulatedReader.ADDRESS, ((Map<?, ?>) devices.get(0)).get("address"));
    SimulatedReader.detach();
    assertEquals("RE40", ((Map<?, ?>) events("onDisappeared", 1).get(0)).get("name"));
    SimulatedReader.attach();
    assertEquals("RE40", ((Map<?, ?>) events("onAppeared", 1).get(0)).get("name"));
  }

  @Test
  public void connectsAndDisconnects() throws Exception {
    connect("epc", false);
    assertEquals(true, ok("isRFIDConnected"));
    assertEquals(true, ok("isRFIDAlive"));
    ok("disconnect", "RE40");
    assertEquals(false, ok("isRFIDConnected"));
    ok("connect", "RE40", "epc");
    SimulatedReader.detach();
    assertEquals(1, events("onRfidDisconnected", 1).size());
    assertEquals(false, ok("isRFIDConnected"));
  }

  @Test
  public void configuresPowerTriggerModeAndRapidRead() throws Exception {
    connect("epc", false);
    Map<?, ?> config = (Map<?, ?>) ok("getReaderConfig");
    assertEquals("{\"min\":50,\"max\":300}", config.get("power").toString());
    assertEquals(1, config.get("antennaCount"));
    assertEquals(SimulatedReader.SERIAL, config.get("serialNumber"));
    assertEquals(true, config.get("isTagLocationingSupported"));
    assertEquals(Arrays.asList(250), config.get("currentPower"));
    ok("setPower", 120);
    assertEquals(Arrays.asList(120), ((Map<?, ?>) ok("getReaderConfig")).get("currentPower"));

    SimulatedReader.setModelName("RE40-EU");
    ok("setPowerForRapidRead", 200);
    assertEquals(12, SimulatedReader.getRfModeTableIndex(1));
    SimulatedReader.setModelName("RE40-JP");
    ok("setPowerForRapidRead", 200);
    assertEquals(0, SimulatedReader.getRfModeTableIndex(1));

    // In barcode mode the trigger is the scanner's; host events come in order, so the detach
    // arrives after any trigger event would have.
    ok("setMode", "BARCODE");
    SimulatedReader.pressTrigger();
    SimulatedReader.releaseTrigger();
    SimulatedReader.detach();
    events("onDisappeared", 1);
    assertTrue(host.js.events("DrabetroRFID-onTriggerPressed").isEmpty());
  }

  @Test
  public void inventorySendsNewTagsUntilStoppedAndFollowsTheTrigger() throws Exception {
    connect("epc", true);
    ok("startInventory");
    assertEquals(Arrays.asList((Object[]) EPC), field(reads(3), "data", 0));
    ok("removeEpcFromSessionEpcs", EPC[1]);
    assertEquals(Arrays.asList(EPC[1]), field(reads(4), "data", 3));
    ok("clearSessionEpcs");
    reads(7);
    ok("includeRssiRefreshInNextScan");
    assertEquals(Arrays.asList(-40, -41, -42, -40, -41, -42), field(reads(13).subList(0, 13), "rssi", 7));
    ok("stopInventory");
    assertFalse(SimulatedReader.isReading());

    ok("clearSessionEpcs");
    int sent = reads(0).size();
    SimulatedReader.pressTrigger();
    events("onTriggerPressed", 1);
    assertEquals(Arrays.asList((Object[]) EPC), field(reads(sent + 3), "data", sent));
    SimulatedReader.releaseTrigger();
    events("onTriggerReleased", 1);
    until(() -> !SimulatedReader.isReading());
  }

  @Test
  public void tidAndBothModesSendTids() throws Exception {
    connect("tid", true);
    ok("startInventory");
    List<Map<String, Object>> reads = reads(3);
    assertEquals(Arrays.asList((Object[]) TID), field(reads, "data", 0));
    assertEquals(Arrays.asList((Object[]) TID), field(reads, "tid", 0));
    ok("stopInventory");
    ok("connect", "RE40", "BOTH");
    ok("startInventory");
    reads = reads(6);
    assertEquals(Arrays.asList((Object[]) EPC), field(reads, "data", 3));
    assertEquals(Arrays.asList((Object[]) TID), field(reads, "tid", 3));
  }

  @Test
  public void scanAndConfirmSendsThreePairsAtOnce() throws Exception {
    connect("epc", true);
    ok("setIsScanAndConfirmTID", true);
    ok("startInventory");
    List<?> pairs = (List<?>) events("onRfidRead", 1).get(0);
    for (int i = 0; i < 3; i++) {
      assertEquals(EPC[i], ((Map<?, ?>) pairs.get(i)).get("epc"));
      assertEquals(TID[i], ((Map<?, ?>) pairs.get(i)).get("tid"));
    }
    until(() -> !SimulatedReader.isReading());
    assertEquals(1, events("onRfidRead", 1).size());
  }

  @Test
  public void locatesByEpcByTidAndByTrigger() throws Exception {
    connect("tid", true);
    ok("setEpcToRead", EPC[1]);
    ok("startLocateTag");
    assertEquals(Arrays.asList("30", "30"), events("onDistanceRead", 2).subList(0, 2));
    ok("stopLocateTag");
    assertFalse(SimulatedReader.isReading());

    ok("connect", "RE40", "epc"); // a plain inventory reads no TIDs: locating by TID reads them
    ok("setIsLocateTagByTID", true);
    ok("setTidToRead", TID[2]);
    int before = host.js.events("DrabetroRFID-onDistanceRead").size();
    ok("startLocateTag");
    assertEquals("50", events("onDistanceRead", before + 1).get(before));
    ok("stopLocateTag");
    assertFalse(SimulatedReader.isReading());

    ok("setIsLocateTagByTID", false);
    ok("setEpcToRead", EPC[0]);
    ok("setIsLocateTag", true);
    before = host.js.events("DrabetroRFID-onDistanceRead").size();
    SimulatedReader.pressTrigger();
    assertEquals("10", events("onDistanceRead", before + 1).get(before));
    SimulatedReader.releaseTrigger();
    until(() -> !SimulatedReader.isReading());
    assertTrue(host.js.events("DrabetroRFID-onRfidRead").isEmpty());
  }

  @Test
  public void readerCallsWithoutAReaderReject() throws Exception {
    ok("getAvailableDevices");
    for (Object[] call : new Object[][] {{"setMode", "RFID"}, {"getReaderConfig"}, {"setPower", 120},
        {"setPowerForRapidRead", 120}, {"writeEPCData", EPC[0], EPC[1]}, {"getTIDData", EPC[0]}}) {
      PromiseImpl promise = host.call("DrabetroRFID", (String) call[0], Arrays.copyOfRange(call, 1, call.length));
      assertTrue(call[0] + " " + promise, promise.isRejected());
    }
  }

  @Test
  public void writesEpcAndReadsTid() throws Exception {
    connect("epc", true);
    assertEquals("3034F4A1B2C3D4E5F6A7B8C9", ok("writeEPCData", EPC[0], "3034F4A1B2C3D4E5F6A7B8C9"));
    ok("startInventory");
    assertEquals(Arrays.asList("3034F4A1B2C3D4E5F6A7B8C9", EPC[1], EPC[2]), field(reads(3), "data", 0));
    ok("stopInventory");
    ok("getTIDData", EPC[2]);
    assertEquals(Arrays.asList(TID[2]), events("onTidRead", 1).get(0));
    assertTrue(host.call("DrabetroRFID", "getTIDData", EPC[0]).isRejected());
  }

  @Test
  public void sanitizeTidTrimsUpperCasesAndCutsLongHexTids() {
    RfidModule module = (RfidModule) host.js.getModule("DrabetroRFID");
    assertNull(module.sanitizeTid(null));
    assertEquals("", module.sanitizeTid(" "));
    assertEquals("E2801170200000000000000A", module.sanitizeTid(" e2801170200000000000000a\n"));
    assertEquals("E2801170200000000000000A", module.sanitizeTid("E2801170200000000000000A12345678"));
    assertEquals("E2801170-2000-0000-0000-000A", module.sanitizeTid("e2801170-2000-0000-0000-000a"));
  }

  @Test
  public void inventoryModeLabelsIgnoreCaseAndRejectUnknownOnes() {
    assertEquals(InventoryMode.EPC, InventoryMode.fromLabel("EPC"));
    assertEquals(InventoryMode.BOTH, InventoryMode.fromLabel("both"));
    for (String label : new String[] {"rssi", null}) {
      try {
        InventoryMode.fromLabel(label);
        fail(label);
      } catch (IllegalArgumentException expected) {
      }
    }
  }

  @Test
  public void sessionHoldsEachEpcOnceUntilRemovedOrCleared() {
    EpcSession session = new EpcSession();
    assertTrue(session.addEpc(EPC[0], null, null));
    assertFalse(session.addEpc(EPC[0], TID[0], "-40"));
    session.addEpc(EPC[1], null, null);
    session.getAllEpcs().clear();
    session.removeEpcFromSessionEpcs(EPC[2]);
    assertEquals(2, session.getAllEpcs().size());
    session.removeEpcFromSessionEpcs(EPC[0]);
    assertFalse(session.containsEpc(EPC[0]));
    assertEquals(EPC[1], session.getEpcData(EPC[1]).getData());
    session.clearSessionEpcs();
    assertNull(session.getEpcData(EPC[1]));
  }
}
