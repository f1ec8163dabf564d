/*
 * Defines holder objects for the data carried by reader events. Each holder keeps a few fields
 * that event-dispatching code fills through setters and that listeners read back through getters,
 * with no validation or conversion in between. StatusEventData bundles one instance of every
 * holder with a STATUS_EVENT_TYPE, so one object carries every kind of payload alongside its type.
 * Most holders are inner (non-static) classes, so they can only be created through an enclosing
 * IEvents instance; HandheldTriggerEventData is static nested and needs none. EventInfo separately
 * tracks an event handle and three registration flags.
 */
package com.zebra.rfid.api3;

public class IEvents {
    /*Handheld  trigger */
    public static class HandheldTriggerEventData {
        /**
         * Static nested, unlike the other holders, so it can be created without an IEvents
         * instance; both enum fields stay null until their setters run.
         */
        HANDHELD_TRIGGER_EVENT_TYPE m_eHandheldEvent;
        HANDHELD_TRIGGER_TYPE m_eHandheldTriggerType;


        public HANDHELD_TRIGGER_EVENT_TYPE getHandheldEvent() {
            return m_eHandheldEvent;

        }

        public HANDHELD_TRIGGER_TYPE getHandheldTriggerType() {
            return m_eHandheldTriggerType;
        }

        //API
        public void SetHandheldTriggerEventData(HANDHELD_TRIGGER_EVENT_TYPE eventType) {
            // Each setter changes only its own field, so on a reused object the event type can be
            // new while the trigger type still holds an earlier value.
            m_eHandheldEvent = eventType;
        }

        public void SetHandheldTriggerTypeData(HANDHELD_TRIGGER_TYPE triggerType) {
            m_eHandheldTriggerType = triggerType;
        }
    }

    /* Tag Data*/
    public class ReadEventData {

        /**
         * Created in the constructor, so it is non-null after construction unless a caller
         * reassigns this public field; building a ReadEventData needs an enclosing IEvents, as in
         * events.new ReadEventData().
         */
        public TagData tagData;

        public ReadEventData() {
            tagData = new TagData();
        }
    }

    /* GPI*/
    public class GPIEventData {
        /**
         * Port and state are written only together by setGPIEventData; before that they hold the
         * defaults 0 and false.
         */
        boolean m_bGPIEvent;
        int m_GPIPort;

        public int getGPIPort() {
            return m_GPIPort;
        }

        public boolean getGPIEventState() {
            return m_bGPIEvent;
        }

        public void setGPIEventData(int port, boolean state) {
            this.m_GPIPort = port;
            this.m_bGPIEvent = state;
        }
    }


    /*Buffer Full*/
    public class BufferFullWarningEventData {

    }

    /**
     * Antenna Event
     */

    public class AntennaEventData {
        /**
         * Both default to null and 0 until SetAntennaEventData assigns them together.
         */
        ANTENNA_EVENT_TYPE m_AntennaEvent;
        int m_AntennaID;

        /**
         * @param eventType
         * @param antennaID
         */
        public void SetAntennaEventData(int antennaID, ANTENNA_EVENT_TYPE eventType) {
            // The antenna ID comes first in the argument list and the event type second, the
            // reverse of the field declaration order.
            m_AntennaID = antennaID;
            m_AntennaEvent = eventType;
        }

        /**
         * @return antennaEvent
         */
        public ANTENNA_EVENT_TYPE getAntennaEvent() {
            return m_AntennaEvent;
        }

        /**
         * @return antennaID
         */
        public int getAntennaID() {
            return m_AntennaID;
        }
    }

    /**
     * Inventory Start Event
     */

    public class InventoryStartEventData {

    }

    /***
     * Inventory Stop Event
     */

    public class InventoryStopEventData {
    }

    /**
     * Access Start Event
     */

    public class AccessStartEventData {
    }

    /**
     * Access Stop Event
     */

    public class AccessStopEventData {
    }

    /**
     * Disconnection Event
     */

    public class DisconnectionEventData {

        /**
         * Null until setDisconnectionEvent is called; getDisconnectionEvent dereferences it, so
         * calling the getter first throws NullPointerException.
         */
        public DISCONNECTION_EVENT_DATA m_DisconnectionEvent;

        /**
         * @return disconnection event type
         */
        public DISCONNECTION_EVENT_TYPE getDisconnectionEvent() {
            return m_DisconnectionEvent.eventInfo;
        }

        public void setDisconnectionEvent(DISCONNECTION_EVENT_DATA data) {
            // Keeps the caller's object by reference, so later changes to its eventInfo show
            // through getDisconnectionEvent.
            m_DisconnectionEvent = data;
        }

    }

    /**
     * NXP EAS
     */

    public class NXPEASAlarmEventData {

        /**
         * Both stay at null and 0 until setEASAlarmData assigns them together.
         */
        String m_EASAlarmCode;
        short m_antennaID;

        /**
         * @return EASAlarmCode
         */
        public String getEASAlarmCode() {
            return m_EASAlarmCode;
        }

        public short getantennaID() {
            return m_antennaID;
        }

        /**
         * @param EASAlarmCode
         * @param antennaID
         */
        public void setEASAlarmData(String EASAlarmCode, short antennaID) {
            m_EASAlarmCode = EASAlarmCode;
            m_antennaID = antennaID;
        }

    }

    /**
     * Reader Exception
     */

    public class ReaderExceptionEventData {

        /**
         * Both getters and the setter dereference this field. The setter copies values into the
         * object held here, which each holder creates for itself.
         */
        READER_EXCEPTION_EVENT_DATA m_ReaderExceptionEventData = new READER_EXCEPTION_EVENT_DATA();

        public READER_EXCEPTION_EVENT_TYPE getReaderExceptionEventType() {
            return m_ReaderExceptionEventData.exceptionType;
        }

        public String getReaderExceptionEventInfo() {
            return m_ReaderExceptionEventData.exceptionInfo;
        }

        public void setReaderExceptionEventData(READER_EXCEPTION_EVENT_DATA data) {
            // A null data argument throws NullPointerException here, before either field changes.
            m_ReaderExceptionEventData.exceptionType = data.exceptionType;
            m_ReaderExceptionEventData.exceptionInfo = data.exceptionInfo;
        }

    }

    /**
     * Temperature Alarm
     */

    public class TemperatureAlarmData {
        /**
         * Fields fall into two groups, each written only by its own setTemperatureAlarmData
         * overload: source, level and current temperature, or cause, ambient and PA values.
         */
        TEMPERATURE_SOURCE m_sourceName;
        ALARM_LEVEL m_alarmLevel;
        short m_currentTemperature;
        String m_cause;
        int m_ambientTemp, m_PATemp;
        /**
         * @return ALARM_LEVEL
         */
        public ALARM_LEVEL getAlarmLevel() {
            return m_alarmLevel;
        }

        /**
         * @param sourceNames
         * @param alarmLevel
         * @param currentTemperature
         */
        public void setTemperatureAlarmData(TEMPERATURE_SOURCE sourceNames, ALARM_LEVEL alarmLevel, short currentTemperature) {
            // This overload leaves m_cause, m_ambientTemp and m_PATemp as they were, so values
            // from an earlier call of the other overload stay readable.
            m_sourceName = sourceNames;
            m_alarmLevel = alarmLevel;
            m_currentTemperature = currentTemperature;
        }

        /**
         * @return String
         */
        public String getCause() {
            return m_cause;
        }

        public void setTemperatureAlarmData(String cause, int ambientTemp, int PATemp) {
            // Likewise leaves the source, level and current temperature untouched.
            m_cause = cause;
            m_ambientTemp = ambientTemp;
            m_PATemp = PATemp;
        }

        /**
         * @return Temperature Source
         */
        public TEMPERATURE_SOURCE getTemperatureSource() {
            return m_sourceName;
        }

        public int getCurrentTemperature() {
            // The short field widens to int, so a stored -5 comes back as -5 with no change of
            // value.
            return m_currentTemperature;
        }

        public int getAmbientTemp() {
            return m_ambientTemp;
        }

        public int getPATemp() {
            return m_PATemp;
        }
    }

    /**
     * Operation End Summary
     */

    public class OperationEndSummaryData {
        /**
         * All three are written only together by setOperationEndSummaryData and read as zero
         * before that.
         */
        long m_totalTimeuS;
        int m_totalTags, m_totalRounds;

        public long getTotalTimeuS() {
            return m_totalTimeuS;
        }

        public int getTotalRounds() {
            return m_totalRounds;
        }

        public int getTotalTags() {
            return m_totalTags;
        }

        public void setOperationEndSummaryData(long totalTimeuS, int totalTags, int totalRounds) {
            m_totalTimeuS = totalTimeuS;
            m_totalTags = totalTags;
            m_totalRounds = totalRounds;
        }
    }

    /**
     * Batch mode event data
     */
    public class BatchModeEventData {
        BATCH_MODE m_batchMode;
        Boolean m_RepeatTrigger;

        public BatchModeEventData() {
            // Starts the boxed flag at false rather than null, so get_RepeatTrigger returns false
            // before the first setBatchModeData; a null trig passed later does make it null, and
            // unboxing that throws NullPointerException.
            m_RepeatTrigger = false;
        }

        public BATCH_MODE get_BatchMode() {
            // Null until setBatchModeData has run.
            return m_batchMode;
        }


        public Boolean get_RepeatTrigger() {
            return m_RepeatTrigger;
        }

        /**
         * @param mode BATCH_MODE
         * @param trig Boolean
         */
        public void setBatchModeData(BATCH_MODE mode, Boolean trig) {
            m_batchMode = mode;
            m_RepeatTrigger = trig;
        }
    }

    public class PowerData {
        /**
         * All four power fields are written together by setPowerData; the floats read as 0.0 and
         * the cause as null before that.
         */
        float m_voltage, m_current, m_power;
        String m_cause;

        public float getVoltage() {
            return m_voltage;
        }

        public float getCurrent() {
            return m_current;
        }

        public float getPower() {
            return m_power;
        }

        public String getCause() {
            return m_cause;
        }

        /**
         * @param cause   String
         * @param voltage float
         * @param current float
         * @param power   float
         */
        public void setPowerData(String cause, float voltage, float current, float power) {
            m_cause = cause;
            m_voltage = voltage;
            m_current = current;
            m_power = power;
        }
    }

    public class BatteryData {
        String m_cause;
        int m_level;
        boolean m_charging;

        public String getCause() {
            return m_cause;
        }

        public int getLevel() {
            return m_level;
        }

        public boolean getCharging() {
            return m_charging;
        }

        public void setBatteryData(String cause, int level, boolean bCharging) {
            m_cause = cause;
            // The level is stored as given, with no range check.
            m_level = level;
            m_charging = bCharging;
        }
    }

    public class WPAEventData {
        /**
         * Public fields, so callers can also write them directly without the setters.
         */
        public String m_type, m_ssid;

        public String getType() {
            return m_type;
        }

        public String getssid() {
            return m_ssid;
        }

        public void setType(String type) {
            m_type = type;
        }

        public void setssid(String ssid) {
            m_ssid = ssid;
        }

        public void SetWPAEventData(String type, String ssid) {
            // Sets both fields in one call, the same as setType followed by setssid.
            m_type = type;
            m_ssid = ssid;
        }
    }

    public class FirmwareUpdateEvent {
        /**
         * Progress values are stored as given with no range check; both start at 0 and the status
         * at null.
         */
        public String m_status;
        public int m_imageDownloadProgress;
        public int m_overallUpdateProgress;

        public int getImageDownloadProgress() {
            return m_imageDownloadProgress;
        }
        public int getOverallUpdateProgress() {
            return m_overallUpdateProgress;
        }

        public String getStatus() {
            return m_status;
        }

        public void setImageDownloadProgress(int imageDownloadProgress) {
            m_imageDownloadProgress = imageDownloadProgress;
        }

        public void setOverallUpdateProgress(int overallUpdateProgress) {
            m_overallUpdateProgress = overallUpdateProgress;
        }

        public void setStatus(String status) {
            m_status = status;
        }

        public void SetWPAEventData(String status, int imageDownloadProgress, int overallUpdateProgress) {
            // Sets the status and both progress values in one call, the same as calling the three
            // separate setters.
            m_status = status;
            m_imageDownloadProgress = imageDownloadProgress;
            m_overallUpdateProgress = overallUpdateProgress;
        }

    }

    public class CradleData {
        /**
         * Written only together with the cause by setCradleData; false until then.
         */
        boolean onCradle;
        String m_cause;

        public String getCause() {
            return m_cause;
        }

        public boolean isOnCradle() {
            return onCradle;
        }

        public void setCradleData(String cause, boolean isOn) {
            m_cause = cause;
            onCradle = isOn;
        }
    }

    public class InfoData {
        String m_cause;

        public String getCause() {
            return m_cause;
        }

        public void setInfoData(String cause) {
            m_cause = cause;

        }
    }

    public class WifiScanEventData {
        /**
         * Created by the constructor, like ReadEventData.tagData, so listeners get a non-null
         * object unless the public field is reassigned.
         */
        public WifiScanData wifiscandata;

        public WifiScanEventData() {
            wifiscandata = new WifiScanData();
        }
    }

    public class CertificateEventData {
        String status;

        public String getStatus() {
            return status;
        }

        public void setCertificateEventData(String Status) {
            status = Status;
        }
    }

    public class DebugInfoData {
        /**
         * Level and message have independent setters, so each call updates only one of them.
         */
        String level;
        String message;

        public String getLevel() {
            return level;
        }

        public String getMessage() {
            return message;
        }

        public void setDebugLevel(String debugLevel) {
            level = debugLevel;
        }

        public void setDebugMessage(String debugMessage) {
            message = debugMessage;
        }
    }
    public class ConnectedInterfaceEventData {
        /**
         * Interface and status are set by separate calls, so one may be updated while the other
         * still holds an earlier value.
         */
        String interfaces;
        String status;

        public String getInterface() {
            return interfaces;
        }

        public String getStatus() {
            return status;
        }

        public void setConnectedInterfaceEventData(String Interface) {
            interfaces = Interface;
        }

        public void setConnectedInterfaceStatusEventData(String Status) {
            status = Status;
        }
    }
    /**
     * Reader Status Event
     */

    public class StatusEventData {

        /**
         * One holder per event kind, all created in the constructor; as public fields they can
         * still be replaced or set to null by callers.
         */
        public IotEventMgmtEvt iotEventMgmtEvt ;
        public IotEventControl iotEventControl ;
        public IotEventData1 iotEventData1 ;
        public IotEventData2 iotEventData2;


        public GPIEventData GPIEventData;
        public BufferFullWarningEventData BufferFullWarningEventData;
        public AntennaEventData AntennaEventData;
        public InventoryStartEventData InventoryStartEventData;
        public InventoryStopEventData InventoryStopEventData;
        public AccessStartEventData AccessStartEventData;
        public AccessStopEventData AccessStopEventData;
        public DisconnectionEventData DisconnectionEventData;
        public NXPEASAlarmEventData NXPEASAlarmEventData;
        public ReaderExceptionEventData ReaderExceptionEventData;
        public HandheldTriggerEventData HandheldTriggerEventData;
        public TemperatureAlarmData TemperatureAlarmData;
        public OperationEndSummaryData OperationEndSummaryData;
        public BatchModeEventData BatchModeEventData;
        public PowerData PowerData;
        public BatteryData BatteryData;
        public WPAEventData WPAEventData;
        public InfoData InfoData;
        public CradleData cradleData;
        public FirmwareUpdateEvent FWEventData;
        public CertificateEventData certificateEventData;
        public DebugInfoData debugInfoData;
        public ConnectedInterfaceEventData connectedInterfaceEventData;
        /**
         * Private and null until setStatusEventType runs; every other field here is public.
         */
        private STATUS_EVENT_TYPE m_StatusEventType;
        public IotEventMgmt iotEventMgmt;

        public StatusEventData(){
            // Creates every holder up front; the inner holder types are instantiated against the
            // same IEvents instance that encloses this StatusEventData.
            iotEventMgmtEvt = new IotEventMgmtEvt();
            iotEventControl = new IotEventControl();
            iotEventData1 = new IotEventData1();
            iotEventData2 = new IotEventData2();
            GPIEventData = new GPIEventData();
            BufferFullWarningEventData = new BufferFullWarningEventData();
            AntennaEventData = new AntennaEventData();
            InventoryStartEventData = new InventoryStartEventData();
            InventoryStopEventData = new InventoryStopEventData();
            AccessStartEventData = new AccessStartEventData();
            AccessStopEventData = new AccessStopEventData();
            DisconnectionEventData = new DisconnectionEventData();
            NXPEASAlarmEventData = new NXPEASAlarmEventData();
            ReaderExceptionEventData = new ReaderExceptionEventData();
            HandheldTriggerEventData = new HandheldTriggerEventData();
            TemperatureAlarmData = new TemperatureAlarmData();
            OperationEndSummaryData = new OperationEndSummaryData();
            BatchModeEventData = new BatchModeEventData();
            PowerData = new PowerData();
            BatteryData = new BatteryData();
            WPAEventData = new WPAEventData();
            InfoData = new InfoData();
            cradleData = new CradleData();
            FWEventData = new FirmwareUpdateEvent();
            certificateEventData = new CertificateEventData();
            debugInfoData = new DebugInfoData();
            connectedInterfaceEventData = new ConnectedInterfaceEventData();
            iotEventMgmt=new IotEventMgmt();

        }
        /**
         * getter for StatusEventType
         *
         * @return StatusEventType
         */
        public STATUS_EVENT_TYPE getStatusEventType() {
            return m_StatusEventType;
        }

        public void setStatusEventType(STATUS_EVENT_TYPE statusEventType) {
            this.m_StatusEventType = statusEventType;
        }
    }

    public class EventInfo {

        /**
         * Event handle plus three flags; m_eEventType is set by neither the constructor nor
         * dispose, so it stays null unless assigned directly.
         */
        int m_hEventHandle;
        boolean m_bIsRegistered;
        boolean m_bNotifyApp;
        boolean m_bNotifyDll;
        RFID_EVENT_TYPE m_eEventType;

        public EventInfo(int hEventhandle) {
            // Stores the handle and starts all three flags false.
            m_hEventHandle = hEventhandle;
            m_bIsRegistered = false;
            m_bNotifyApp = false;
            m_bNotifyDll = false;
        }

        public void dispose() {
            // Returns the object to a cleared state, handle 0 and all flags false; a second call
            // gives the same result as the first.
            if (m_hEventHandle != 0)
                m_hEventHandle = 0;

            m_bIsRegistered = false;
            m_bNotifyApp = false;
            m_bNotifyDll = false;
        }
    }
    public class IotEventMgmtEvt {
        /**
         * Five string fields, all null until setIotEventData replaces them at once.
         */
        String status;
        String EpType;
        String Cause;
        String Reason;

        String EpName;

        public String getStatus() {
            return this.status;
        }

        public String getCause() {
            return this.Cause;
        }

        public String getEpType() {
            return this.EpType;
        }

        public String getReason() {
            return this.Reason;
        }

        public String getEpName() {
            return this.EpName;
        }

        /**
         * The parameter order (cause, epType, epName, status, reason) differs from the field
         * declaration order, so callers must match arguments by name, not by the field list.
         */
        public void setIotEventData(String cause, String epType, String epName, String status, String reason) {
            this.status=status;
            this.EpType=epType;
            this.EpName=epName;
            this.Cause=cause;
            this.Reason=reason;
        }
    }
    public class IotEventMgmt {
        /**
         * Same layout and behavior as IotEventMgmtEvt.
         */
        String status;
        String EpType;
        String Cause;
        String Reason;

        String EpName;

        public String getStatus() {
            return this.status;
        }

        public String getCause() {
            return this.Cause;
        }

        public String getEpType() {
            return this.EpType;
        }

        public String getReason() {
            return this.Reason;
        }

        public String getEpName() {
            return this.EpName;
        }

        /**
         * Same argument order as IotEventMgmtEvt.setIotEventData; every call replaces all five
         * fields.
         */
        public void setIotEventData(String cause, String epType, String epName, String status, String reason) {
            this.status=status;
            this.EpType=epType;
            this.EpName=epName;
            this.Cause=cause;
            this.Reason=reason;
        }
    }

    public class IotEventControl {
        String status;
        String EpType;
        String Cause;
        String Reason;

        String EpName;

        public String getStatus() {
            return this.status;
        }

        public String getCause() {
            return this.Cause;
        }

        public String getEpType() {
            return this.EpType;
        }

        public String getReason() {
            return this.Reason;
        }

        public String getEpName() {
            return this.EpName;
        }

        /**
         * Same argument order as the other setIotEventData methods; every call replaces all five
         * fields.
         */
        public void setIotEventData(String cause, String epType, String epName, String status, String reason) {
            this.status=status;
            this.EpType=epType;
            this.EpName=epName;
            this.Cause=cause;
            this.Reason=reason;
        }
    }

    public class IotEventData1 {
        String status;
        String EpType;
        String Cause;
        String Reason;

        String EpName;

        public String getStatus() {
            return this.status;
        }

        public String getCause() {
            return this.Cause;
        }

        public String getEpType() {
            return this.EpType;
        }

        public String getReason() {
            return this.Reason;
        }

        public String getEpName() {
            return this.EpName;
        }

        /**
         * Same argument order as the other setIotEventData methods; every call replaces all five
         * fields.
         */
        public void setIotEventData(String cause, String epType, String epName, String status, String reason) {
            this.status=status;
            this.EpType=epType;
            this.EpName=epName;
            this.Cause=cause;
            this.Reason=reason;
        }
    }

    public class IotEventData2 {
        String status;
        String EpType;
        String Cause;
        String Reason;

        String EpName;

        public String getStatus() {
            return this.status;
        }

        public String getCause() {
            return this.Cause;
        }

        public String getEpType() {
            return this.EpType;
        }

        public String getReason() {
            return this.Reason;
        }

        public String getEpName() {
            return this.EpName;
        }

        /**
         * Same argument order as the other setIotEventData methods; every call replaces all five
         * fields.
         */
        public void setIotEventData(String cause, String epType, String epName, String status, String reason) {
            this.status=status;
            this.EpType=epType;
            this.EpName=epName;
            this.Cause=cause;
            this.Reason=reason;
        }
    }

}
