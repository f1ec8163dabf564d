// Stand-in for the RFID SDK's ProtocolQC: the reader protocol over the QRS service, holding what the service reports.
package com.zebra.rfid.api3;

import android.os.IBinder;

import com.qti.qrs.QRSPreFilterParam;
import com.qti.qrs.QRSReaderCapabilities;
import com.qti.qrs.QRSReportParams;
import com.qti.qrs.QRSSetReaderConfig;
import com.qti.qrs.QRSSingulationControl;
import com.qti.qrs.QRSStartStopTriggers;
import com.qti.qrs.QRSStatus;

import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Keeps the QRS service link, reported settings and command results as plain fields with no logic
 * of their own; any status other than success decodes to RFID_API_UNKNOWN_ERROR.
 */
class ProtocolQC {
    static final IRFIDLogger LOGGER = IRFIDLogger.getLogger("RFIDAPI3");
    // Released by the service's reader capabilities callback; each new protocol waits on its own.
    static volatile CountDownLatch onFetchReaderCapLatch;

    final Map<String, RFIDResults> commandStatusMap = new ConcurrentHashMap<>();
    final BlockingQueue<Map<String, RFIDResults>> rfidResultsQ = new LinkedBlockingQueue<>();
    final BlockingQueue<Object> qrsResponseQueue = new LinkedBlockingQueue<>();
    volatile READER_STATE m_ReaderState = READER_STATE.IDLE;
    final QCHelper qcHelper = new QCHelper();
    volatile IBinder mQRSService;

    volatile QRSSetReaderConfig qrsRFConfig;
    volatile List<QRSPreFilterParam> qrsPreFilterParamList;
    volatile QRSSingulationControl qrsSingulationCtrl;
    volatile QRSStartStopTriggers qrsStartStopTrgs;
    volatile QRSReportParams qrsReportPrms;
    volatile QRSReaderCapabilities qrsReaderCaps;

    final ProtocolQCCallback mReaderCallback = new ProtocolQCCallback(this);

    ProtocolQC() {
        onFetchReaderCapLatch = new CountDownLatch(1);
    }

    RFIDResults decodeQRSStatus(QRSStatus qrsStatus) {
        return qrsStatus.getCode() == QRSStatus.SUCCESS ? RFIDResults.RFID_API_SUCCESS : RFIDResults.RFID_API_UNKNOWN_ERROR;
    }
}
