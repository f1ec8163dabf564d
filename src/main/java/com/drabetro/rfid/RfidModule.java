/*
 * Connects a Zebra RFID handheld reader to React Native. JavaScript calls discover readers,
 * connect, tune power and trigger mode, and start or stop inventory and tag locationing, while the
 * reader's callbacks become JavaScript events. Discovery fills a shared device list that connect
 * and disconnect search by name, and all other reader actions use the first connected reader in
 * that list, so getAvailableDevices must run before connect can find anything. Tag reads arrive
 * through eventReadNotify. It throttles batches and, according to the locate, scan-and-confirm and
 * inventory-mode flags, reports distances, confirms TID reads, starts locationing on a matching
 * TID, or reports tags deduplicated through a session store. The handheld trigger drives the same
 * start and stop paths as the JavaScript methods. Promise-based reader calls such as connect,
 * setPower and writeEPCData run on a new background thread.
 */
package com.drabetro.rfid;

import android.util.Log;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeArray;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.module.annotations.ReactModule;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.zebra.rfid.api3.Antennas;
import com.zebra.rfid.api3.DYNAMIC_POWER_OPTIMIZATION;
import com.zebra.rfid.api3.ENUM_TRANSPORT;
import com.zebra.rfid.api3.ENUM_TRIGGER_MODE;
import com.zebra.rfid.api3.HANDHELD_TRIGGER_EVENT_TYPE;
import com.zebra.rfid.api3.InvalidUsageException;
import com.zebra.rfid.api3.MEMORY_BANK;
import com.zebra.rfid.api3.OperationFailureException;
import com.zebra.rfid.api3.RFIDReader;
import com.zebra.rfid.api3.ReaderDevice;
import com.zebra.rfid.api3.Readers;
import com.zebra.rfid.api3.RfidEventsListener;
import com.zebra.rfid.api3.RfidReadEvents;
import com.zebra.rfid.api3.RfidStatusEvents;
import com.zebra.rfid.api3.SESSION;
import com.zebra.rfid.api3.STATUS_EVENT_TYPE;
import com.zebra.rfid.api3.TAG_FIELD;
import com.zebra.rfid.api3.TagAccess;
import com.zebra.rfid.api3.TagData;
import com.zebra.rfid.api3.TagStorageSettings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Serves both as the status and read listener registered on a connected reader and as the
 * discovery handler attached through Readers.attach, so one instance receives every reader
 * callback.
 */
@ReactModule(name = RfidModule.NAME)
public class RfidModule extends ReactContextBaseJavaModule implements RfidEventsListener, Readers.RFIDReaderEventHandler {
  public static final String NAME = "DrabetroRFID";
  private final ReactApplicationContext reactContext;
  /**
   * Holds every reader discovered so far, unique by name. Entries are added in getAvailableDevices
   * and never removed by this class, and the copy-on-write list lets background threads iterate
   * while discovery appends.
   */
  private List<ReaderDevice> devices;
  /**
   * Replaced with a fresh instance on each discovery run.
   */
  private Readers readers;
  private static final String TAG = "DrabetroRFID";
  /**
   * Chooses what the trigger does: true sends presses and releases to locationing, false sends
   * them to inventory.
   */
  private boolean isLocateTag = false;
  /**
   * When true, locating targets tidToRead: an inventory reads TID banks until one matches, then
   * locationing starts on that tag's EPC. When false, locating targets epcToRead directly.
   */
  private boolean isLocateTagByTID = false;
  private String epcToRead = "";
  private String tidToRead = "";
  private boolean isLocatingByTID = false;
  /**
   * Guards startLocateTagByTID so that only the first matching read starts locationing. It is
   * cleared on trigger release, by stopLocateTag, or when a start fails.
   */
  private boolean isOperationInProgress = false;
  /**
   * Set at connect from the mode label. It decides which memory bank an inventory reads and how
   * eventReadNotify keys and reports tags.
   */
  private InventoryMode inventoryMode = InventoryMode.EPC;
  /**
   * While set, every read in a batch is reported with its current RSSI, not only first sightings.
   * stopInventory and _stopLocateTag clear it.
   */
  private boolean includeRssiRefreshInNextScan = false;
  /**
   * Takes precedence over inventoryMode in performInventory and eventReadNotify. In
   * eventReadNotify it yields to locating by TID, which is checked first.
   */
  private boolean isScanAndConfirmTID = false;
  /**
   * Minimum gap between processed read batches. eventReadNotify also passes it to getReadTags as
   * the batch size.
   */
  private static final int THROTTLE_DELAY = 100; // milliseconds
  /**
   * Static, so every instance of the module shares one throttle window.
   */
  private static long lastExecutionTimestamp = 0;
  /**
   * Gate for the next read batch. eventReadNotify closes it on each processed batch and
   * stopInventory reopens it.
   */
  private volatile boolean canExecute = true;
  /**
   * Remembers the keys already reported this session (the EPC, or the TID in TID mode), so repeat
   * reads only update RSSI.
   */
  private EpcSession epcSession = new EpcSession();
  /**
   * Scan-and-confirm buffer of tid and epc pairs. It is cleared when each inventory starts and
   * after each emission.
   */
  private List<Map<String, String>> scannedTIDs = new ArrayList<>();
  /**
   * Number of TID reads buffered before scan-and-confirm emits them.
   */
  final int REQUIRED_READS = 3;


  /**
   * Builds a Readers handle over all transports at load. getAvailableDevices replaces it before
   * listing readers.
   */
  public RfidModule(ReactApplicationContext reactContext) {
    super(reactContext);
    this.reactContext = reactContext;

    this.devices = new CopyOnWriteArrayList<>();
    this.readers = new Readers(this.reactContext, ENUM_TRANSPORT.ALL);
  }

  @Override
  public String getName() {
    return NAME;
  }

  /**
   * Clears the reader's buffered tag reads and resolves with whatever purgeTags returns. It runs
   * on the calling thread.
   */
  @ReactMethod
  public void purgeTags(Promise promise) {
    Optional<RFIDReader> selectedRfidReader = getRFIDReader();
    RFIDReader rfidReader = selectedRfidReader.orElse(null);

    if (rfidReader != null) {
      promise.resolve(rfidReader.Actions.purgeTags());
    } else {
      promise.reject("Reader not connected.");
    }
  }

  @ReactMethod
  public void setIsScanAndConfirmTID(boolean isScanAndConfirmTID, Promise promise) {
    this.isScanAndConfirmTID = isScanAndConfirmTID;
    promise.resolve(true);
  }


  /**
   * Takes effect on the following read batches until the scan or locate is stopped.
   */
  @ReactMethod
  public void includeRssiRefreshInNextScan() {
    this.includeRssiRefreshInNextScan = true;
  }

  /**
   * After clearing, every tag is reported as new on its next read.
   */
  @ReactMethod
  public void clearSessionEpcs() {
    this.epcSession.clearSessionEpcs();
  }

  /**
   * Forgetting an EPC lets its next read be reported again as a first sighting.
   */
  @ReactMethod
  public void removeEpcFromSessionEpcs(String epc) {
    this.epcSession.removeEpcFromSessionEpcs(epc);
  }

  /**
   * Unlike startInventory, this runs on the calling thread and returns no result.
   */
  @ReactMethod
  public void startReading() {
    this.performInventory();
  }

  @ReactMethod
  public void stopReading() {
    this.stopInventory();
  }

  @ReactMethod
  public void setIsLocateTag(boolean isLocateTag, Promise promise) {
    this.isLocateTag = isLocateTag;
    promise.resolve(true);
  }

  @ReactMethod
  public void setIsLocateTagByTID(boolean isLocateTagByTID, Promise promise) {
    this.isLocateTagByTID = isLocateTagByTID;
    promise.resolve(true);
  }

  /**
   * Target for EPC locationing. An empty value makes startLocateTag do nothing.
   */
  @ReactMethod
  public void setEpcToRead(String epc, Promise promise) {
    this.epcToRead = epc;
    promise.resolve(true);
  }

  /**
   * Compared case-insensitively with each read's sanitized TID while locating by TID.
   */
  @ReactMethod
  public void setTidToRead(String tid, Promise promise) {
    this.tidToRead = tid;
    promise.resolve(true);
  }

  /**
   * Resolves true when any known device's reader reports connected, without sending a request to
   * the reader.
   */
  @ReactMethod
  public void isRFIDConnected(Promise promise) {
    Optional<RFIDReader> selectedRfidReader = getRFIDReader();
    if(selectedRfidReader.isPresent()) {
      promise.resolve(true);
      return;
    }
    promise.resolve(false);
  }

  /**
   * Goes further than isRFIDConnected by asking the reader for version info. A reader that reports
   * connected but fails that request rejects instead of resolving false.
   */
  @ReactMethod
  public void isRFIDAlive(Promise promise) {
    try {
      Optional<RFIDReader> selectedRfidReader = getRFIDReader();
      if(selectedRfidReader.isPresent()) {
        RFIDReader rfidReader = selectedRfidReader.get();
        HashMap<String, String> deviceInformation = new HashMap<String, String>();
        rfidReader.Config.getDeviceVersionInfo(deviceInformation);
        promise.resolve(true); // we can get device information
        return;
      }
      promise.resolve(false);
    } catch (InvalidUsageException | OperationFailureException e) {
      e.printStackTrace();
      promise.reject(e);
    }
  }

  /**
   * Attaches this module so reader appear and disappear callbacks reach JavaScript, then lists
   * readers on a background thread.
   */
  @ReactMethod
  public void getAvailableDevices(Promise promise) {
    Readers.attach(this);

    new Thread(new Runnable() {
      @Override
      public void run() {
        try {
          readers =
                  new Readers(reactContext, ENUM_TRANSPORT.ALL);
          List<ReaderDevice> availableSdkDevices = readers.GetAvailableRFIDReaderList();

          // Merges by name, so a reader already in devices keeps its existing entry and RFIDReader
          // handle.
          for (int i = 0; i < availableSdkDevices.size(); i++) {
            ReaderDevice sdkDevice = availableSdkDevices.get(i);
            ReaderDevice added = devices.stream().filter(device -> device.getName().equals(sdkDevice.getName())).findFirst().orElse(null);
            if (added == null) devices.add(sdkDevice);
          }

          // The result lists every device known so far, including ones found in earlier runs but
          // absent from this one.
          WritableArray deviceList = new WritableNativeArray();

          for (ReaderDevice device : devices) {
            deviceList.pushMap(toDevicePayload(device));
          }

          promise.resolve(deviceList);
        } catch (InvalidUsageException | SecurityException e) {
          e.printStackTrace();
          promise.reject(e);
        }
      }
    }).start();
  }

  /**
   * Needs a prior getAvailableDevices call, because the name is looked up only in devices.
   */
  @ReactMethod
  public void connect(final String deviceName, final String mode, final Promise promise) {
    new Thread(new Runnable() {
      @Override
      public void run() {
        devices.stream()
                .filter(device -> device.getName().equals(deviceName))
                .findFirst()
                .map(device -> device.getRFIDReader())
                .ifPresentOrElse(reader -> {
                  Log.d(TAG, "connect to " + deviceName);
                  try {
                    // An already connected reader is not reconnected, but initRFIDReader still
                    // runs on each call.
                    if (!reader.isConnected()) reader.connect();
                    initRFIDReader(reader);
                  } catch (Exception e) {
                    e.printStackTrace();
                    promise.reject(e.toString());
                  }
                }, () -> promise.reject("Reader not found."));
        // The mode applies to later inventories started by performInventory and to how
        // eventReadNotify reports their reads.
        inventoryMode = InventoryMode.fromLabel(mode);
        promise.resolve(deviceName);
      }
    }).start();
  }

  /**
   * Returns without effect when the active target, EPC or TID, is empty. By TID it starts a
   * TID-reading inventory whose matches eventReadNotify hands to startLocateTagByTID. By EPC it
   * starts locationing directly, and distances then arrive through eventReadNotify.
   */
  @ReactMethod
  public void startLocateTag() {
    if ((!isLocateTagByTID && epcToRead.equals("")) || (isLocateTagByTID && tidToRead.equals(""))) return;
    if(isLocateTagByTID) {
      performInventory();
    } else {
      getRFIDReader().ifPresent(rfidReader -> {
        try {
          rfidReader.Actions.TagLocationing.Perform(epcToRead, null, null);
        } catch (InvalidUsageException | OperationFailureException e) {
          e.printStackTrace();
        }
      });
    }
  }

  /**
   * Called from eventReadNotify on a TID match. It stops the TID inventory and starts locationing
   * on the matching tag's EPC. isOperationInProgress stops later matches in the same or following
   * batches from restarting it, and it is reset on failure so another match can retry.
   */
  private void startLocateTagByTID(String epcTagId) {
    if (isOperationInProgress) return;
    isOperationInProgress = true;
    stopInventory();
    getRFIDReader().ifPresent(rfidReader -> {
      try {
        isLocatingByTID = true;
        rfidReader.Actions.TagLocationing.Perform(epcTagId, null, null);
      } catch (InvalidUsageException | OperationFailureException e) {
        e.printStackTrace();
        isOperationInProgress = false;
      }
    });
  }

  /**
   * Clears isOperationInProgress so that a later TID match can start locationing again.
   */
  @ReactMethod
  public void stopLocateTag(Promise promise) {
    isOperationInProgress = false;
    _stopLocateTag();
    promise.resolve(true);
  }

  /**
   * Shared by stopLocateTag and by trigger release.
   */
  private void _stopLocateTag() {
    isLocatingByTID = false;
    this.includeRssiRefreshInNextScan = false;
    getRFIDReader().ifPresent(rfidReader -> {
      try {
        rfidReader.Actions.TagLocationing.Stop();
        // When locating by TID, the TID inventory may still be running because no tag matched, so
        // it is stopped as well.
        if (isLocateTagByTID) stopInventory();
      } catch (InvalidUsageException | OperationFailureException e) {
        e.printStackTrace();
      }
    });
  }

  /**
   * Resolves at once when the reader is already disconnected. Otherwise it disconnects and
   * disposes the reader, ignoring dispose errors. The device entry stays in devices for later
   * connects.
   */
  @ReactMethod
  public void disconnect(final String deviceName, final Promise promise) {
    new Thread(new Runnable() {
      @Override
      public void run() {
        devices.stream()
            .filter(device -> device.getName().equals(deviceName))
            .findFirst()
            .map(device -> device.getRFIDReader())
            .ifPresent(reader -> {
              try {
                if (!reader.isConnected()) {
                  promise.resolve(deviceName);
                  return;
                }
                reader.disconnect();
                if (reader != null) {
                  try {
                    reader.Dispose();
                  } catch (Exception ignored) {}
                }
              } catch (InvalidUsageException | OperationFailureException e) {
                promise.reject(e);
              }
            });
        promise.resolve(deviceName);
      }
    }).start();
  }
    /**
     * Only the labels RFID and BARCODE change the trigger mode. Any other label leaves it
     * unchanged and still resolves with the label.
     */
    @ReactMethod
  public void setMode(final String mode, final Promise promise) {
    new Thread(new Runnable() {
      @Override
      public void run() {
        getRFIDReader().ifPresentOrElse(reader -> {
          try {
            if(mode.equals("RFID")) {
              reader.Config.setTriggerMode(ENUM_TRIGGER_MODE.RFID_MODE, true);
            } else if (mode.equals("BARCODE")) {
              reader.Config.setTriggerMode(ENUM_TRIGGER_MODE.BARCODE_MODE, true);
            }
            promise.resolve(mode);
          } catch (InvalidUsageException | OperationFailureException e) {
            e.printStackTrace();
            promise.reject(e);
          }
        }, () -> promise.reject("Reader not connected."));
      }
    }).start();
  }

  /**
   * Reports capabilities plus the current transmit power index of every antenna. min and max are
   * the first and last entries of the reported power levels, so levels [10, 20, 30] give min 10
   * and max 30. An empty list leaves the power map empty.
   */
  @ReactMethod
  public void getReaderConfig(Promise promise) {
    new Thread(new Runnable() {
      @Override
      public void run() {
        getRFIDReader().ifPresentOrElse(reader -> {
          try {
            WritableMap configObject = new WritableNativeMap();
            int[] powerLevels = reader.ReaderCapabilities.getTransmitPowerLevelValues();
            int antennas = reader.ReaderCapabilities.getNumAntennaSupported();
            String serialNumber = reader.ReaderCapabilities.getSerialNumber();
            boolean isTagLocationingSupported = reader.ReaderCapabilities.isTagLocationingSupported();

            WritableMap powerRange  = new WritableNativeMap();
            WritableArray powers    = new WritableNativeArray();

            if(powerLevels.length > 0) {
              powerRange.putInt("min", powerLevels[0]);
              powerRange.putInt("max", powerLevels[powerLevels.length - 1]);
            }

            // Antennas are numbered from 1, so antennaCount 2 reads antennas 1 and 2.
            for(int i = 1; i <= antennas; i++) {
              Antennas.AntennaRfConfig rfConfig = reader.Config.Antennas.getAntennaRfConfig(i);
              int power = rfConfig.getTransmitPowerIndex();
              powers.pushInt(power);
            }
            configObject.putMap("power", powerRange);
            configObject.putInt("antennaCount", antennas);
            configObject.putString("serialNumber", serialNumber);
            configObject.putBoolean("isTagLocationingSupported", isTagLocationingSupported);
            configObject.putArray("currentPower", powers);

            promise.resolve(configObject);
          } catch (Exception e) {
            promise.reject(e);
            e.printStackTrace();
          }
        }, () -> promise.reject("Reader not connected."));
      }
    }).start();
  }

  /**
   * Configures antenna 1 only. power is an index into the reader's transmit power levels, the RF
   * mode table index and tari are reset to 0, and singulation is set to session S0.
   */
  @ReactMethod
  public void setPower(final int power, final Promise promise) {
    new Thread(new Runnable() {
      @Override
      public void run() {
        getRFIDReader().ifPresentOrElse(rfidReader -> {
          try {
            Antennas.AntennaRfConfig rfConfig;
            rfConfig = rfidReader.Config.Antennas.getAntennaRfConfig(1);
            rfConfig.setrfModeTableIndex(0);
            rfConfig.setTari(0);
            rfConfig.setTransmitPowerIndex(power);
            rfidReader.Config.Antennas.setAntennaRfConfig(1, rfConfig);

            Antennas.SingulationControl control = rfidReader.Config.Antennas.getSingulationControl(1);
            control.setSession(SESSION.SESSION_S0);
            rfidReader.Config.Antennas.setSingulationControl(1, control);
            promise.resolve(power);
          } catch (InvalidUsageException | OperationFailureException e) {
            e.printStackTrace();
            promise.reject(e);
          }
        }, () -> promise.reject("Reader not connected."));
      }
    }).start();
  }

  /**
   * Resolves with null once inventory has been requested, whether or not a reader is connected.
   */
  @ReactMethod
  public void startInventory(final Promise promise) {
    new Thread(new Runnable() {
      @Override
      public void run() {
        performInventory();
        promise.resolve(null);
      }
    }).start();
  }

  @ReactMethod
  public void stopInventory(final Promise promise) {
    new Thread(new Runnable() {
      @Override
      public void run() {
        stopInventory();
        promise.resolve(null);
      }
    }).start();
  }

  /**
   * Writes hex data into the EPC bank of the tag whose EPC is tagId, using access password 0.
   */
  @ReactMethod
  public void writeEPCData(final String tagId, final String data, final Promise promise) {
    new Thread(new Runnable() {
      @Override
      public void run() {
        RFIDReader rfidReader = getRFIDReader().orElse(null);

        if (rfidReader != null) {
          TagAccess.WriteAccessParams params = rfidReader.Actions.TagAccess.new WriteAccessParams();

          params.setAccessPassword(0);
          params.setMemoryBank(MEMORY_BANK.MEMORY_BANK_EPC);
          // Offset and length count 16-bit words. The EPC starts at word 2, after the CRC and PC
          // words of the Gen2 EPC bank. Each word is four hex characters, so 24 characters write 6
          // words.
          params.setOffset(2);
          params.setWriteData(data);
          params.setWriteDataLength(data.length() / 4);

          try {
            rfidReader.Actions.TagAccess.writeWait(tagId, params, null, null);

            promise.resolve(data);
          } catch (InvalidUsageException | OperationFailureException e) {
            e.printStackTrace();
            promise.reject(e);
          }
        } else {
          promise.reject("Reader not connected.");
        }
      }
    }).start();
  }

  /**
   * Reads the TID bank of the tag whose EPC is tagId and emits it as a one-element array through
   * onTidRead. It resolves with the tagId, not the TID.
   */
  @ReactMethod
  public void getTIDData(final String tagId, final Promise promise) {
    new Thread(new Runnable() {
      @Override
      public void run() {
        RFIDReader rfidReader = getRFIDReader().orElse(null);
        WritableArray writableArray = new WritableNativeArray();

        if (rfidReader != null) {
          TagAccess.ReadAccessParams params = rfidReader.Actions.TagAccess.new ReadAccessParams();

          params.setCount(0);
          params.setMemoryBank(MEMORY_BANK.MEMORY_BANK_TID);
          params.setOffset(0);

          try {
            TagData tagData = rfidReader.Actions.TagAccess.readWait(tagId, params, null);
            writableArray.pushString(tagData.getMemoryBankData());
            sendEvent("onTidRead", writableArray);
            promise.resolve(tagId);

          } catch (InvalidUsageException | OperationFailureException e) {
            e.printStackTrace();
            promise.reject(e);
          }
        } else {
          promise.reject("Reader not connected.");
        }
      }
    }).start();
  }

  /**
   * Works like setPower on antenna 1, but picks the RF mode table index from the model name's
   * region suffix, disables dynamic power optimization and uses session 0. A model ending in EU or
   * IN gets index 12, and an unlisted suffix falls back to 1.
   */
  @ReactMethod
  public void setPowerForRapidRead(final int power, final Promise promise) {
    new Thread(new Runnable() {
      @Override
      public void run() {
        getRFIDReader().ifPresentOrElse(rfidReader -> {
          try {
            Antennas.AntennaRfConfig rfConfig = rfidReader.Config.Antennas.getAntennaRfConfig(1);
            rfConfig.setTransmitPowerIndex(power);

            String model = rfidReader.ReaderCapabilities.getModelName();
            int modelSuffixIndex = model.length();
            // The last two characters of the model name give the region
            String modelSuffix = model.substring(modelSuffixIndex - 2, modelSuffixIndex);
            int rfModeTableIndex;

            switch (modelSuffix) {
              case "CN":
                rfModeTableIndex = 1;
                break;
              case "US":
                rfModeTableIndex = 1;
                break;
              case "EU":
              case "IN":
                rfModeTableIndex = 12;
                break;
              case "JP":
                rfModeTableIndex = 0;
                break;
              case "IL":
                rfModeTableIndex = 3;
                break;
              default:
                rfModeTableIndex = 1;
            }

            rfConfig.setrfModeTableIndex(rfModeTableIndex);

            rfidReader.Config.setDPOState(DYNAMIC_POWER_OPTIMIZATION.DISABLE);

            rfidReader.Config.Antennas.setAntennaRfConfig(1, rfConfig);

            Antennas.SingulationControl control = rfidReader.Config.Antennas.getSingulationControl(1);
            control.setSession(SESSION.GetSession(0));
            rfidReader.Config.Antennas.setSingulationControl(1, control);
            promise.resolve(power);
          } catch (InvalidUsageException | OperationFailureException e) {
            e.printStackTrace();
            promise.reject(e);
          }
        }, () -> promise.reject("Reader not connected."));
      }
    }).start();
  }

  /**
   * Subscribes this module to trigger, tag read and disconnect events. It also has the reader
   * store peak RSSI and seen count with each tag, which is where getPeakRSSI gets its value.
   * Failures are only logged, so connect still resolves.
   */
  private void initRFIDReader(RFIDReader reader) {
    try {
      reader.Events.addEventsListener(this);
      reader.Events.setHandheldEvent(true);
      reader.Events.setTagReadEvent(true);
      reader.Events.setReaderDisconnectEvent(true);

      TagStorageSettings tagStorageSettings;
      try {
        tagStorageSettings = reader.Config.getTagStorageSettings();
      } catch (InvalidUsageException | OperationFailureException e) {
        throw e;
      }
      TAG_FIELD[] tagFields = new TAG_FIELD[2];
      tagFields[0] = TAG_FIELD.PEAK_RSSI;
      tagFields[1] = TAG_FIELD.TAG_SEEN_COUNT;
      tagStorageSettings.setTagFields(tagFields);
      reader.Config.setTagStorageSettings(tagStorageSettings);
    } catch (InvalidUsageException | OperationFailureException e) {
      e.printStackTrace();
      Log.d(TAG, "ConfigureReader error");
    }
  }

  /**
   * Payload shape shared by the device list and the appear and disappear events.
   */
  private WritableMap toDevicePayload(ReaderDevice device) {
    WritableMap deviceObject = new WritableNativeMap();
    deviceObject.putString("name", device.getName());
    deviceObject.putString("address", device.getAddress());
    return deviceObject;
  }

  /**
   * A disconnection only emits onRfidDisconnected. Otherwise a press starts locating or inventory
   * according to isLocateTag. A release stops the same operation and clears isOperationInProgress
   * so the next TID match can start locationing.
   */
  @Override
  public void eventStatusNotify(RfidStatusEvents eventData) {
    if (eventData.StatusEventData.getStatusEventType() == STATUS_EVENT_TYPE.DISCONNECTION_EVENT) {
      sendEvent("onRfidDisconnected", "");
      return;
    }

    HANDHELD_TRIGGER_EVENT_TYPE event = eventData.StatusEventData.HandheldTriggerEventData.getHandheldEvent();
    Log.d(TAG, "Status Notification: is-pressed:" + (event == HANDHELD_TRIGGER_EVENT_TYPE.HANDHELD_TRIGGER_PRESSED));
    if (event == HANDHELD_TRIGGER_EVENT_TYPE.HANDHELD_TRIGGER_PRESSED) {
      sendEvent("onTriggerPressed", "");
      if(isLocateTag) {
        startLocateTag();
      } else {
        performInventory();
      }
    } else if (event == HANDHELD_TRIGGER_EVENT_TYPE.HANDHELD_TRIGGER_RELEASED) {
      sendEvent("onTriggerReleased", "");
      isOperationInProgress = false;
      if(isLocateTag) {
        _stopLocateTag();
      } else {
        stopInventory();
      }
    }
  }

  /**
   * Purges buffered reads first, so the first batch that eventReadNotify fetches holds only reads
   * from this scan. Scan-and-confirm, TID and BOTH modes read the TID bank through readEvent so
   * each TagData carries memory bank data. EPC mode runs a plain inventory.
   */
  private void performInventory() {
    getRFIDReader().ifPresent(rfidReader -> {
      try {
        rfidReader.Actions.purgeTags();
        if (isScanAndConfirmTID) {
          // Special scanning logic
          scannedTIDs.clear();
          TagAccess tagAccess = new TagAccess();
          TagAccess.ReadAccessParams readAccessParams = tagAccess.new ReadAccessParams();
          readAccessParams.setCount(0);
          readAccessParams.setOffset(0);
          readAccessParams.setMemoryBank(MEMORY_BANK.MEMORY_BANK_TID);
          rfidReader.Actions.TagAccess.readEvent(readAccessParams, null, null);
        } else {
          // Locating by TID needs each read's TID bank, whatever the inventory mode.
          switch(isLocateTagByTID ? InventoryMode.TID : inventoryMode) {
            case BOTH:
            case TID:
              TagAccess tagAccess = new TagAccess();
              TagAccess.ReadAccessParams readAccessParams = tagAccess.new ReadAccessParams();

              readAccessParams.setCount(0);
              readAccessParams.setOffset(0);
              readAccessParams.setMemoryBank(MEMORY_BANK.MEMORY_BANK_TID);

              rfidReader.Actions.TagAccess.readEvent(readAccessParams, null, null);
              break;
            default:
              rfidReader.Actions.Inventory.perform();
          }
        }
      } catch (InvalidUsageException | OperationFailureException e) {
        e.printStackTrace();
      }
    });
  }

  /**
   * Normalizes a TID for comparison and keying: it trims and upper-cases, and when the result is
   * all hex digits, keeps only the first 24 characters. For example ' e2801160aabbccdd11223344ffee
   * ' becomes E2801160AABBCCDD11223344. A value with non-hex characters is returned trimmed and
   * upper-cased at full length, and null stays null.
   */
  public String sanitizeTid(String tid) {
    if (tid == null) {
      return null;
    }

    String cleanedTid = tid.trim().toUpperCase();

    if (cleanedTid.matches("^[0-9A-F]+$")) {
      if (cleanedTid.length() > 24) {
        cleanedTid = cleanedTid.substring(0, 24);
      }
    }

    return cleanedTid;
  }


  /**
   * Processes at most one batch per throttle window. A callback more than THROTTLE_DELAY after the
   * last reset reopens the gate, and the first callback through closes it. With callbacks at 0, 50
   * and 120 ms, the first and third fetch tags and the second does nothing.
   */
  @Override
  public void eventReadNotify(RfidReadEvents e) {
    long now = System.currentTimeMillis();

    if (now - lastExecutionTimestamp > THROTTLE_DELAY) {
      lastExecutionTimestamp = now;
      canExecute = true;
    }

    if (canExecute) {
      canExecute = false;

      getRFIDReader().ifPresent(rfidReader -> {
        try {
          // THROTTLE_DELAY also caps how many tags each batch fetches.
          TagData[] readTags = rfidReader.Actions.getReadTags(THROTTLE_DELAY);

          if (readTags != null) {
            // Only the first tag is checked. A batch with location info yields just a distance
            // event, and no tag list is sent.
            if (readTags[0].isContainsLocationInfo()) {
              int relativeDistance = readTags[0].LocationInfo.getRelativeDistance();
              sendEvent("onDistanceRead", "" + relativeDistance);
            } else {
              WritableArray sessionReadTags = new WritableNativeArray();

              for (TagData tagData : readTags) {

                // Branch order sets precedence: locating by TID first, then scan-and-confirm, then
                // the inventory mode.
                if(isLocateTagByTID && tidToRead != null) {
                  String epcTag = tagData.getTagID();
                  String tid = sanitizeTid(tagData.getMemoryBankData());
                  if (tid != null && epcTag != null && tid.equalsIgnoreCase(tidToRead)) {
                    startLocateTagByTID(epcTag);
                  }
                } else if (isScanAndConfirmTID) {
                  String epcTag = tagData.getTagID();
                  String tid = sanitizeTid(tagData.getMemoryBankData());
                  if (tid != null) {
                    // With REQUIRED_READS at 3, the first three TID reads are buffered and the
                    // fourth stops the scan and emits those three. The fourth read's own pair is
                    // not included.
                    if (scannedTIDs.size() >= REQUIRED_READS) {
                      // Enough TID reads collected
                      try {
                        rfidReader.Actions.Inventory.stop();
                        rfidReader.Actions.purgeTags();
                      } catch (InvalidUsageException | OperationFailureException ex) {
                        ex.printStackTrace();
                      }
                      WritableArray data = new WritableNativeArray();
                      for (Map<String, String> pair : scannedTIDs) {
                        WritableMap map = new WritableNativeMap();
                        map.putString("epc", pair.get("epc"));
                        map.putString("tid", pair.get("tid"));
                        data.pushMap(map);
                      }
                      scannedTIDs.clear();
                      sendEvent("onRfidRead", data);
                    } else {
                      // Still scanning
                      Map<String, String> pair = new HashMap<>();
                      pair.put("tid", tid);
                      pair.put("epc", epcTag);
                      scannedTIDs.add(pair);
                    }
                  }
                } else if (inventoryMode == InventoryMode.BOTH) {
                  // BOTH mode keys the session by EPC and sends the sanitized TID with it. Reads
                  // without TID data are skipped.
                  String epc = tagData.getTagID();
                  Log.d(TAG, "InventoryMode.BOTH - " + epc + "----- MEMORY - " + tagData.getMemoryBank() + "----- Data: " + tagData.getMemoryBankData());
                  WritableMap tagObject = new WritableNativeMap();
                  EpcData epcData = epcSession.getEpcData(epc);
                  String tid = sanitizeTid(tagData.getMemoryBankData());
                  if (tid != null) {
                    if (epcData == null) {
                      epcSession.addEpc(epc, tid, null);
                      // Without the refresh flag, a first sighting is reported here. With the flag
                      // set, the block below reports it instead, so each read is pushed at most
                      // once.
                      if (!includeRssiRefreshInNextScan) {
                        tagObject.putString("data", epc);
                        tagObject.putString("tid", tid);
                        tagObject.putInt("rssi", tagData.getPeakRSSI());
                        sessionReadTags.pushMap(tagObject);
                      }
                    } else {
                      // A known EPC only updates its stored RSSI and is not reported again unless
                      // a refresh is requested.
                      epcData.setRSSI(tagData.getPeakRSSI());
                    }
                    if (includeRssiRefreshInNextScan) {
                      tagObject = new WritableNativeMap();
                      tagObject.putString("data", epc);
                      tagObject.putString("tid", tid);
                      tagObject.putInt("rssi", tagData.getPeakRSSI());
                      sessionReadTags.pushMap(tagObject);
                    }
                  }
                } else if (inventoryMode == InventoryMode.TID) {
                  // TID mode keys the session by sanitized TID and reports the TID as both data
                  // and tid. Reads whose bank is not TID, or that have no data, are ignored.
                  String epc = tagData.getTagID();
                  String memoryData = tagData.getMemoryBankData();
                  Log.d(TAG, "InventoryMode.TID - " + epc + "----- MEMORY - " + tagData.getMemoryBank() + "----- Data: " + memoryData);
                  if (tagData.getMemoryBank() == MEMORY_BANK.MEMORY_BANK_TID && memoryData != null) {
                    memoryData = sanitizeTid(memoryData);
                    WritableMap tagObject = new WritableNativeMap();
                    EpcData epcData = epcSession.getEpcData(memoryData);
                    if (epcData == null) {
                      epcSession.addEpc(memoryData, null, null);
                      if (!includeRssiRefreshInNextScan) {
                        tagObject.putString("data", memoryData);
                        tagObject.putString("tid", memoryData);
                        tagObject.putInt("rssi", tagData.getPeakRSSI());
                        sessionReadTags.pushMap(tagObject);
                      }
                    } else {
                      epcData.setRSSI(tagData.getPeakRSSI());
                    }
                    if (includeRssiRefreshInNextScan) {
                      tagObject = new WritableNativeMap();
                      tagObject.putString("data", memoryData);
                      tagObject.putString("tid", memoryData);
                      tagObject.putInt("rssi", tagData.getPeakRSSI());
                      sessionReadTags.pushMap(tagObject);
                    }
                  }
                } else {
                  // EPC mode keys and reports by EPC, with RSSI and no TID.
                  String epc = tagData.getTagID();
                  WritableMap tagObject = new WritableNativeMap();
                  EpcData epcData = epcSession.getEpcData(epc);
                  if (epcData == null) {
                    this.epcSession.addEpc(epc, null, null);
                    if (!includeRssiRefreshInNextScan) {
                      tagObject.putString("data", epc);
                      tagObject.putInt("rssi", tagData.getPeakRSSI());
                      sessionReadTags.pushMap(tagObject);
                    }
                  } else {
                    epcData.setRSSI(tagData.getPeakRSSI());
                  }
                  if (includeRssiRefreshInNextScan) {
                    tagObject = new WritableNativeMap();
                    tagObject.putString("data", epc);
                    tagObject.putInt("rssi", tagData.getPeakRSSI());
                    sessionReadTags.pushMap(tagObject);
                  }
                }
              }
              // A batch that produced nothing to report, such as one with only repeat reads, sends
              // no event.
              if (sessionReadTags.size() > 0) {
                sendEvent("onRfidRead", sessionReadTags);
              }
            }
          }
        } catch (Exception exception) {
          exception.printStackTrace();
        }
      });
    }
  }

  /**
   * Also clears the refresh flag and reopens the throttle gate, so the first batch of the next
   * scan is processed at once.
   */
  private void stopInventory() {
    getRFIDReader().ifPresent(rfidReader -> {
      try {
        rfidReader.Actions.Inventory.stop();
      } catch (InvalidUsageException | OperationFailureException e) {
        e.printStackTrace();
      }
    });
    this.includeRssiRefreshInNextScan = false;
    canExecute = true;
  }

  private Optional<RFIDReader> getRFIDReader() {
    // The first connected reader in devices order is used for every action. The result is empty
    // when none is connected: ifPresent-based calls then skip their work, and calls with a promise
    // reject it.
    return devices.stream().map(device -> device.getRFIDReader()).filter(reader -> reader.isConnected()).findFirst();
  }

  private void sendEvent(String eventName, WritableMap params) {
    // Event names are prefixed, so onRfidRead is emitted as DrabetroRFID-onRfidRead.
    reactContext
            .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
            .emit("DrabetroRFID-" + eventName, params);
  }

  /**
   * Same prefixing as the map overload, for array payloads.
   */
  private void sendEvent(String eventName, WritableArray params) {
    reactContext
            .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
            .emit("DrabetroRFID-" + eventName, params);
  }

  /**
   * String payloads carry distances, error text and the empty payload of trigger and disconnect
   * events.
   */
  private void sendEvent(String eventName, String params) {
    reactContext
            .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
            .emit("DrabetroRFID-" + eventName, params);
  }

  /**
   * Called through the Readers.attach registration. Any failure is sent as onError with an app
   * prefix.
   */
  @Override
  public void RFIDReaderAppeared(ReaderDevice readerDevice) {
    try {
      Log.d(TAG, "RFIDReaderAppeared " + readerDevice.getName());
      sendEvent("onAppeared", toDevicePayload(readerDevice));
    } catch (Exception ex) {
      sendEvent("onError", "app - " + ex.getLocalizedMessage());
    }
  }

  /**
   * Any failure is sent as onError with a dis prefix.
   */
  @Override
  public void RFIDReaderDisappeared(ReaderDevice readerDevice) {
    try {
      sendEvent("onDisappeared", toDevicePayload(readerDevice));
    } catch (Exception ex) {
      sendEvent("onError", "dis - " + ex.getLocalizedMessage());
    }
  }
}
