/*
 * Drives a ProtocolQC through the callback binder that the QRS service calls, and checks each
 * callback's effect on the protocol's shared state. That state is the reader state, the queue of
 * events and tag reports, the fetched configuration and capabilities, the service handles and the
 * map of results keyed by callback name. All steps run in one order on one protocol. Each check of
 * a queue depends on the step before it having drained that queue.
 */
package com.zebra.rfid.api3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Binder;

import com.qti.qrs.IQRSCallback;
import com.qti.qrs.QRSReaderCapabilities;
import com.qti.qrs.QRSReport;
import com.qti.qrs.QRSReportList;
import com.qti.qrs.QRSReportParams;
import com.qti.qrs.QRSSetReaderConfig;
import com.qti.qrs.QRSStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ProtocolQCCallbackTest {
    /**
     * SUCCESS is recorded as RFID_API_SUCCESS in the results map; the status 7 used below is
     * recorded as RFID_API_UNKNOWN_ERROR.
     */
    private static final QRSStatus OK = new QRSStatus(QRSStatus.SUCCESS);

    /**
     * Empties the queue without blocking and returns its items in queue order, so the next check
     * starts from an empty queue.
     */
    private static List<Object> drain(BlockingQueue<?> queue) {
        List<Object> items = new ArrayList<>();
        queue.drainTo(items);
        return items;
    }

    @Test
    public void serviceCallbacksReachTheProtocol() throws Exception {
        ProtocolQC qc = new ProtocolQC();
        // The QRS service sees the protocol only through its callback binder.
        IQRSCallback service = new ProtocolQCRemoteCallback(qc);

        service.onScanStarted(OK);
        // Starting a scan leaves the state IDLE, unlike the access and search starts below.
        assertEquals(READER_STATE.IDLE, qc.m_ReaderState);
        service.onScanCompleted(OK);
        assertEquals(List.of(RFID_EVENT_TYPE.INVENTORY_START_EVENT, RFID_EVENT_TYPE.INVENTORY_STOP_EVENT),
                drain(qc.qrsResponseQueue));

        service.onAccessOperationStarted(OK);
        assertEquals(READER_STATE.ACCESS_OPERATION_IN_PROGRESS, qc.m_ReaderState);
        service.onAccessOperationCompleted(new QRSStatus(7));
        assertEquals(READER_STATE.IDLE, qc.m_ReaderState);
        assertEquals(RFIDResults.RFID_API_SUCCESS, qc.commandStatusMap.get("onAccessOperationStarted"));
        assertEquals(RFIDResults.RFID_API_UNKNOWN_ERROR, qc.commandStatusMap.get("onAccessOperationCompleted"));
        // An access operation is reported as an inventory inside an access: the access start comes
        // before the inventory start, and the access stop before the inventory stop. The events
        // come even when the completion status is a failure.
        assertEquals(List.of(RFID_EVENT_TYPE.ACCESS_START_EVENT, RFID_EVENT_TYPE.INVENTORY_START_EVENT,
                RFID_EVENT_TYPE.ACCESS_STOP_EVENT, RFID_EVENT_TYPE.INVENTORY_STOP_EVENT), drain(qc.qrsResponseQueue));

        service.onSearchStarted(OK);
        assertEquals(READER_STATE.TAG_LOCATING_OPERATION_IN_PROGRESS, qc.m_ReaderState);
        service.onSearchStopped(OK);
        assertEquals(READER_STATE.IDLE, qc.m_ReaderState);
        // Search start and stop change the reader state but put nothing on the response queue.
        assertTrue(qc.qrsResponseQueue.isEmpty());

        // A later, partial fetch keeps the parts it leaves null.
        QRSSetReaderConfig rfConfig = new QRSSetReaderConfig();
        QRSReportParams reportParams = new QRSReportParams();
        service.onFetchConfig(OK, rfConfig, null, null, null, new QRSReportParams());
        service.onFetchConfig(OK, null, null, null, null, reportParams);
        // The first call's rfConfig survives the second call's null, while the second call's
        // non-null report params replace those of the first call.
        assertSame(rfConfig, qc.qrsRFConfig);
        assertSame(reportParams, qc.qrsReportPrms);

        // The static latch is read first; a timed await of one second returns true only if
        // onFetchReaderCap counted it down to zero.
        CountDownLatch capsLatch = ProtocolQC.onFetchReaderCapLatch;
        QRSReaderCapabilities caps = new QRSReaderCapabilities();
        service.onFetchReaderCap(caps);
        assertTrue(capsLatch.await(1, TimeUnit.SECONDS));
        assertSame(caps, qc.qrsReaderCaps);

        QRSReport first = new QRSReport(), second = new QRSReport(), third = new QRSReport();
        // Reports arrive as a list of lists and are flattened onto the response queue in order,
        // the whole first list before the second.
        service.onTagReport(List.of(new QRSReportList(List.of(first, second)), new QRSReportList(List.of(third))));
        assertEquals(List.of(first, second, third), drain(qc.qrsResponseQueue));

        // A Binder is set as the service handle in both the protocol and its helper, so the checks
        // below show onDeactivate clearing each of them.
        qc.mQRSService = new Binder();
        qc.qcHelper.setQRSService(qc.mQRSService);
        service.onDeactivate(OK);
        // onDeactivate passes its own status object to the helper as the detach status before
        // dropping both handles.
        assertSame(OK, qc.qcHelper.detachStatus);
        assertNull(qc.mQRSService);
        assertNull(qc.qcHelper.qrsService);

        // Each status callback queued the shared map of results by callback name.
        List<Object> results = drain(qc.rfidResultsQ);
        // Nine callbacks carried a status: scan, access and search start and end, the two config
        // fetches and the deactivate. The capability and tag-report callbacks take no status and
        // queued nothing here.
        assertEquals(9, results.size());
        // The same map is queued every time, so this last entry also holds the result of every
        // earlier callback.
        assertSame(qc.commandStatusMap, results.get(8));
        assertEquals(RFIDResults.RFID_API_SUCCESS, qc.commandStatusMap.get("onDeactivate"));
    }
}
