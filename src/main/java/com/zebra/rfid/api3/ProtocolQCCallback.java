/*
 * Receives reader-service callbacks and turns each one into shared state on the owning ProtocolQC.
 * Most status callbacks decode the QRSStatus into an RFIDResults value, store it in the owner's
 * commandStatusMap under a key named after the callback, and then put that same map object on
 * rfidResultsQ for a waiting consumer. Start and stop callbacks also push RFID_EVENT_TYPE values
 * onto qrsResponseQueue and update the owner's reader state. Tag reports push each QRSReport onto
 * that same queue. Reader capabilities instead release a static latch on ProtocolQC, and an
 * interrupted put is only logged.
 */
package com.zebra.rfid.api3;

import static com.zebra.rfid.api3.ProtocolQC.LOGGER;

import com.qti.qrs.QRSCallback;
import com.qti.qrs.QRSPreFilterParam;
import com.qti.qrs.QRSPresets;
import com.qti.qrs.QRSProductData;
import com.qti.qrs.QRSReaderCapabilities;
import com.qti.qrs.QRSReport;
import com.qti.qrs.QRSReportList;
import com.qti.qrs.QRSReportParams;
import com.qti.qrs.QRSSetReaderConfig;
import com.qti.qrs.QRSSingulationControl;
import com.qti.qrs.QRSStartStopTriggers;
import com.qti.qrs.QRSStatus;

import java.util.List;
import java.util.logging.Level;

class ProtocolQCCallback implements QRSCallback {
    /**
     * Owning protocol object; every callback reads or writes the owner's maps, queues, cached
     * configuration and reader state through this reference.
     */
    final ProtocolQC owner;

    /**
     * Result of the most recent status callback; it is shared by all callbacks on this instance
     * and overwritten by each.
     */
    RFIDResults res;

    public ProtocolQCCallback(ProtocolQC protocolQC) {
        owner = protocolQC;
    }
    @Override
    public void onAccessOperationCompleted(QRSStatus qrsStatus) {
        // Publishes the completion result, then queues the access stop event before the inventory
        // stop event. The reader returns to IDLE only after both puts succeed, so an interrupt
        // during a put leaves the state unchanged.
        res = owner.decodeQRSStatus(qrsStatus);
        try {
            owner.commandStatusMap.put("onAccessOperationCompleted", res);
            // The same map instance is queued every time, so a consumer that reads it later sees
            // every key written so far, including results from later callbacks.
            owner.rfidResultsQ.put(owner.commandStatusMap);

            owner.qrsResponseQueue.put(RFID_EVENT_TYPE.ACCESS_STOP_EVENT);
            owner.qrsResponseQueue.put(RFID_EVENT_TYPE.INVENTORY_STOP_EVENT);
            owner.m_ReaderState = READER_STATE.IDLE;

        } catch (InterruptedException e) {
            LOGGER.log(Level.INFO, e.getMessage());
        }
    }

    @Override
    public void onAccessOperationStarted(QRSStatus qrsStatus) {
        // Mirrors completion: the access start event is queued before the inventory start event,
        // and the state moves to ACCESS_OPERATION_IN_PROGRESS only if both puts succeed.
        res = owner.decodeQRSStatus(qrsStatus);
        LOGGER.log(Level.INFO, "onAccessOperationStarted: " + res);
        try {
            owner.commandStatusMap.put("onAccessOperationStarted", res);
            owner.rfidResultsQ.put(owner.commandStatusMap);

            owner.qrsResponseQueue.put(RFID_EVENT_TYPE.ACCESS_START_EVENT);
            owner.qrsResponseQueue.put(RFID_EVENT_TYPE.INVENTORY_START_EVENT);
            owner.m_ReaderState = READER_STATE.ACCESS_OPERATION_IN_PROGRESS;

        } catch (InterruptedException e) {
            LOGGER.log(Level.INFO, e.getMessage());
        }
    }

    @Override
    public void onActivate(QRSStatus qrsStatus) {
        LOGGER.log(Level.INFO, "onActivate received: " + qrsStatus);
        // Activation only publishes its result; it queues no event and does not change the reader
        // state.
        res = owner.decodeQRSStatus(qrsStatus);

        try {
            owner.commandStatusMap.put("onActivate", res);
            owner.rfidResultsQ.put(owner.commandStatusMap);
        } catch (InterruptedException e) {
            LOGGER.log(Level.INFO, e.getMessage());
        }
    }

    @Override
    public void onBufferFull() {
        // A buffer-full notice carries no status to decode, so the recorded result is always
        // success.
        res = RFIDResults.RFID_API_SUCCESS;
        LOGGER.log(Level.INFO, "onBufferFull: " + res);
        try {
            owner.commandStatusMap.put("onBufferFull", res);
            owner.rfidResultsQ.put(owner.commandStatusMap);
            owner.qrsResponseQueue.put(RFID_EVENT_TYPE.BUFFER_FULL_EVENT);
        } catch (InterruptedException e) {
            LOGGER.log(Level.INFO, e.getMessage());
        }
    }

    @Override
    public void onBufferFullWarning(int i, int i1) {
        // The two int arguments are not used; only the warning event and a success result are
        // published.
        res = RFIDResults.RFID_API_SUCCESS;
        LOGGER.log(Level.INFO, "onBufferFullWarning: " + res);
        try {
            owner.commandStatusMap.put("onBufferFullWarning", res);
            owner.rfidResultsQ.put(owner.commandStatusMap);
            owner.qrsResponseQueue.put(RFID_EVENT_TYPE.BUFFER_FULL_WARNING_EVENT);
        } catch (InterruptedException e) {
            LOGGER.log(Level.INFO, e.getMessage());
        }
    }

    @Override
    public void onConfigApplied(QRSStatus qrsStatus) {
        res = owner.decodeQRSStatus(qrsStatus);
        LOGGER.log(Level.INFO, "onConfigApplied: " + qrsStatus);
        try {
            owner.commandStatusMap.put("onConfigApplied", res);
            owner.rfidResultsQ.put(owner.commandStatusMap);
        } catch (InterruptedException e) {
            LOGGER.log(Level.INFO, e.getMessage());
        }
    }

    @Override
    public void onDeactivate(QRSStatus qrsStatus) {
        LOGGER.log(Level.INFO, "onDeactivate received: " + qrsStatus);

        // The helper is told about the detach first, with the raw status and a null second
        // argument, before any result is published.
        owner.qcHelper.qcDeviceDetached(qrsStatus,null);

        res = owner.decodeQRSStatus(qrsStatus);
        try {
            owner.commandStatusMap.put("onDeactivate", res);
            owner.rfidResultsQ.put(owner.commandStatusMap);
            // Clears the owner's service reference and passes the cleared value to the helper.
            // Both steps are skipped if a put before them is interrupted.
            owner.mQRSService = null;
            owner.qcHelper.setQRSService(owner.mQRSService);
        } catch (InterruptedException e) {
            LOGGER.log(Level.INFO, e.getMessage());
        }
    }

    @Override
    public void onFetchConfig(QRSStatus qrsStatus,
                              QRSSetReaderConfig qrsSetReaderConfig,
                              List<QRSPreFilterParam> list,
                              QRSSingulationControl qrsSingulationControl,
                              QRSStartStopTriggers qrsStartStopTriggers,
                              QRSReportParams qrsReportParams) {

        LOGGER.log(Level.INFO, "onFetchConfig: " + qrsStatus.statusToString());
        res = owner.decodeQRSStatus(qrsStatus);
        try {
            // Each fetched piece replaces the owner's cached copy only when it is non-null. A
            // partial fetch therefore keeps earlier values for the pieces that are missing.
            if(qrsSetReaderConfig != null){
                owner.qrsRFConfig = qrsSetReaderConfig;
            }
            if(list != null){
                owner.qrsPreFilterParamList = list;
            }
            if(qrsSingulationControl != null){
                owner.qrsSingulationCtrl = qrsSingulationControl;
            }
            if(qrsStartStopTriggers != null) {
                owner.qrsStartStopTrgs = qrsStartStopTriggers;
            }
            if(qrsReportParams != null) {
                owner.qrsReportPrms = qrsReportParams;
            }
            owner.commandStatusMap.put("onFetchConfig", res);
            owner.rfidResultsQ.put(owner.commandStatusMap);

        } catch (InterruptedException e) {
            LOGGER.log(Level.INFO, e.getMessage());
        }
    }

    @Override
    public void onFetchReaderCap(QRSReaderCapabilities qrsReaderCapabilities) {
        LOGGER.log(Level.INFO, "onFetchReaderCap: " + qrsReaderCapabilities);
        // Capabilities are stored before the latch is counted down, so a thread released by the
        // latch sees them. Nothing is published to rfidResultsQ for this callback.
        owner.qrsReaderCaps = qrsReaderCapabilities;
        ProtocolQC.onFetchReaderCapLatch.countDown();
    }

    @Override
    public void onRegisterQRSService(QRSStatus qrsStatus) {
        res = owner.decodeQRSStatus(qrsStatus);
        try {
            // The result is stored under the shorter key "onRegister", not under the callback's
            // full name.
            owner.commandStatusMap.put("onRegister", res);
            owner.rfidResultsQ.put(owner.commandStatusMap);
        } catch (InterruptedException e) {
            LOGGER.log(Level.INFO, e.getMessage());
        }
    }

    @Override
    public void onScanCompleted(QRSStatus qrsStatus) {
        res = owner.decodeQRSStatus(qrsStatus);
        try {
            owner.commandStatusMap.put("onScanCompleted", res);
            owner.rfidResultsQ.put(owner.commandStatusMap);
            // A completed scan queues only the inventory stop event, with no access stop, and then
            // returns the reader to IDLE.
            owner.qrsResponseQueue.put(RFID_EVENT_TYPE.INVENTORY_STOP_EVENT);
            owner.m_ReaderState = READER_STATE.IDLE;

        } catch (InterruptedException e) {
            LOGGER.log(Level.INFO, e.getMessage());
        }
    }

    @Override
    public void onScanStarted(QRSStatus qrsStatus) {
        res = owner.decodeQRSStatus(qrsStatus);
        try {
            owner.commandStatusMap.put("onScanStarted", res);
            owner.rfidResultsQ.put(owner.commandStatusMap);
            // A started scan queues the start event but leaves the reader state unchanged.
            owner.qrsResponseQueue.put(RFID_EVENT_TYPE.INVENTORY_START_EVENT);
        } catch (InterruptedException e) {
            LOGGER.log(Level.INFO, e.getMessage());
        }
    }

    @Override
    public void onSearchStarted(QRSStatus qrsStatus) {
        res = owner.decodeQRSStatus(qrsStatus);
        try {
            owner.commandStatusMap.put("onSearchStarted", res);
            owner.rfidResultsQ.put(owner.commandStatusMap);

            // Search start and stop change only the reader state and publish a result; they put
            // nothing on qrsResponseQueue.
            owner.m_ReaderState = READER_STATE.TAG_LOCATING_OPERATION_IN_PROGRESS;
        } catch (InterruptedException e) {
            LOGGER.log(Level.INFO, e.getMessage());
        }
    }

    @Override
    public void onSearchStopped(QRSStatus qrsStatus) {
        LOGGER.log(Level.INFO, "onSearchStopped");
        res = owner.decodeQRSStatus(qrsStatus);
        try {
            owner.commandStatusMap.put("onSearchStopped", res);
            owner.rfidResultsQ.put(owner.commandStatusMap);
            owner.m_ReaderState = READER_STATE.IDLE;
        } catch (InterruptedException e) {
            LOGGER.log(Level.INFO, e.getMessage());
        }
    }

    @Override
    public void onTagReport(List<QRSReportList> list) {
        LOGGER.log(Level.INFO, "onTagReport: " + list.size() + " QRSReportList received");
        // Flattens the nested report lists and queues each QRSReport on its own. The reports share
        // qrsResponseQueue with the RFID_EVENT_TYPE values, so the queue holds mixed element
        // types. An interrupt on one report is logged, and the loop carries on with the next
        // report.
        for (QRSReportList reportList : list) {
            LOGGER.log(Level.INFO, "onTagReport: " + reportList.getqRSReports().size() + " QRSReport received");
            for (QRSReport report : reportList.getqRSReports()) {
                LOGGER.log(Level.INFO, "onTagReport: access: " + report.get_qRSOpResult().size());

                try {
                    owner.qrsResponseQueue.put(report);
                } catch (InterruptedException e) {
                    LOGGER.log(Level.INFO, e.getMessage());
                }
            }
        }
    }

    /**
     * The callbacks from here to the end of the class are accepted and do nothing.
     */
    @Override
    public void onFetchTagRSSIStarted(QRSStatus qrsStatus) {
    }
    @Override
    public void onFetchTagRSSIStopped(QRSStatus qrsStatus) {
    }
    @Override
    public void onPresetsOverridden(QRSStatus qrsStatus) {
    }
    @Override
    public void onPresetsReceived(QRSPresets qrsPresets) {
    }
    @Override
    public void onReaderPause(QRSStatus qrsStatus) {
    }
    @Override
    public void onReaderResume() {
    }
    @Override
    public void onTagDataResolved(QRSProductData qrsProductData) {
    }
    @Override
    public void onTagStorageSettings(int i) {
    }
}
