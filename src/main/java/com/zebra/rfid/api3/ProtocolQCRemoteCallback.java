/*
 * AIDL stub that receives the reader service's remote callbacks and forwards each one, with the
 * same arguments, to the owner's mReaderCallback, so all handling lives in a plain QRSCallback.
 * The callback is read from the owner on every call, so replacing mReaderCallback redirects later
 * events, and a null value when an event arrives would throw. Only onRegisterQRSService adds its
 * own logging. The extended, license and raw-event callbacks have no forwarding and are dropped.
 */
package com.zebra.rfid.api3;

import static com.zebra.rfid.api3.ProtocolQC.LOGGER;

import android.os.RemoteException;

import com.qti.qrs.IQRSCallback;
import com.qti.qrs.QRSPreFilterParam;
import com.qti.qrs.QRSPresets;
import com.qti.qrs.QRSProductData;
import com.qti.qrs.QRSReaderCapabilities;
import com.qti.qrs.QRSReportList;
import com.qti.qrs.QRSReportParams;
import com.qti.qrs.QRSSetReaderConfig;
import com.qti.qrs.QRSSingulationControl;
import com.qti.qrs.QRSStartStopTriggers;
import com.qti.qrs.QRSStatus;

import java.util.List;
import java.util.logging.Level;

/**
 * Callbacks that pass off to QRSCallback interface
 */
class ProtocolQCRemoteCallback extends IQRSCallback.Stub {
    /**
     * Owner whose mReaderCallback receives every forwarded call.
     */
    final ProtocolQC owner;

    public ProtocolQCRemoteCallback(ProtocolQC protocolQC) {
        owner = protocolQC;
    }

    @Override
    public void onAccessOperationCompleted(QRSStatus qrsStatus) {
        // Each forwarding method passes its arguments through unchanged; any decoding, queuing or
        // state change happens in mReaderCallback.
        owner.mReaderCallback.onAccessOperationCompleted(qrsStatus);
    }

    @Override
    public void onAccessOperationStarted(QRSStatus qrsStatus) {
        owner.mReaderCallback.onAccessOperationStarted(qrsStatus);
    }

    @Override
    public void onActivate(QRSStatus qrsStatus) {
        owner.mReaderCallback.onActivate(qrsStatus);
    }

    @Override
    public void onBufferFull() {
        owner.mReaderCallback.onBufferFull();
    }

    @Override
    public void onBufferFullWarning(int i, int i1) {
        owner.mReaderCallback.onBufferFullWarning(i, i1);
    }

    @Override
    public void onConfigApplied(QRSStatus qrsStatus) {
        owner.mReaderCallback.onConfigApplied(qrsStatus);
    }

    @Override
    public void onDeactivate(QRSStatus qrsStatus) {
        owner.mReaderCallback.onDeactivate(qrsStatus);
    }

    @Override
    public void onFetchConfig(QRSStatus qrsStatus,
                              QRSSetReaderConfig qrsSetReaderConfig,
                              List<QRSPreFilterParam> list,
                              QRSSingulationControl qrsSingulationControl,
                              QRSStartStopTriggers qrsStartStopTriggers,
                              QRSReportParams qrsReportParams) {

        // All six configuration arguments are forwarded as received, nulls included; the receiver
        // decides which ones replace cached values.
        owner.mReaderCallback.onFetchConfig(qrsStatus, qrsSetReaderConfig, list, qrsSingulationControl, qrsStartStopTriggers, qrsReportParams);
    }

    @Override
    public void onFetchReaderCap(QRSReaderCapabilities qrsReaderCapabilities) {
        // Forwarding capabilities is what lets the receiver release the owner's capabilities
        // latch.
        owner.mReaderCallback.onFetchReaderCap(qrsReaderCapabilities);
    }

    @Override
    public void onFetchTagRSSIStarted(QRSStatus qrsStatus) {
        owner.mReaderCallback.onFetchTagRSSIStarted(qrsStatus);
    }

    @Override
    public void onFetchTagRSSIStopped(QRSStatus qrsStatus) {
        owner.mReaderCallback.onFetchTagRSSIStopped(qrsStatus);
    }

    @Override
    public void onPresetsOverridden(QRSStatus qrsStatus) throws RemoteException {
        // These overrides declare RemoteException, but the body only forwards the call and throws
        // nothing itself.
        owner.mReaderCallback.onPresetsOverridden(qrsStatus);
    }

    @Override
    public void onPresetsReceived(QRSPresets qrsPresets) throws RemoteException {
        owner.mReaderCallback.onPresetsReceived(qrsPresets);
    }

    @Override
    public void onReaderPause(QRSStatus qrsStatus) {
        owner.mReaderCallback.onReaderPause(qrsStatus);
    }

    @Override
    public void onReaderResume() {
        owner.mReaderCallback.onReaderResume();
    }

    @Override
    public void onRegisterQRSService(QRSStatus qrsStatus) {
        LOGGER.log(Level.INFO, "onRegisterQRSService");
        // Registration is the only forwarded event that is logged here before it is handed on.
        owner.mReaderCallback.onRegisterQRSService(qrsStatus);
    }

    @Override
    public void onScanCompleted(QRSStatus qrsStatus) {
        owner.mReaderCallback.onScanCompleted(qrsStatus);
    }

    @Override
    public void onScanStarted(QRSStatus qrsStatus) {
        owner.mReaderCallback.onScanStarted(qrsStatus);
    }

    @Override
    public void onSearchStarted(QRSStatus qrsStatus) {
        owner.mReaderCallback.onSearchStarted(qrsStatus);
    }

    @Override
    public void onSearchStopped(QRSStatus qrsStatus) {
        owner.mReaderCallback.onSearchStopped(qrsStatus);
    }

    @Override
    public void onTagDataResolved(QRSProductData qrsProductData) throws RemoteException {
        owner.mReaderCallback.onTagDataResolved(qrsProductData);
    }

    @Override
    public void onTagReport(List<QRSReportList> list) {
        // The nested report lists are passed on whole; the receiver flattens them into single
        // reports.
        owner.mReaderCallback.onTagReport(list);
    }

    @Override
    public void onTagStorageSettings(int i) {
        owner.mReaderCallback.onTagStorageSettings(i);
    }

    /**
     * The extended, license and raw-event callbacks below are accepted without action, and nothing
     * reaches mReaderCallback.
     */
    @Override
    public void onExtendedRegisterQRSService(QRSStatus qrsStatus) throws RemoteException {
    }

    @Override
    public void onLicenseInValid() throws RemoteException {
    }

    @Override
    public void onLicenseInstalled(int status) throws RemoteException {
    }

    @Override
    public void onLicenseRegisterQRSService(QRSStatus qrsStatus) throws RemoteException {
    }

    @Override
    public void onLicenseRevoked(int status) throws RemoteException {
    }

    /**
     * The raw byte payload is ignored.
     */
    @Override
    public void qrsExtendedEventReceivedCb(byte[] value) throws RemoteException {
    }
}
