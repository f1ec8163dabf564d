// Stand-in for the RFID SDK's QC helper: holds ProtocolQC's link to the QRS service and hears the device detach.
package com.zebra.rfid.api3;

import android.os.IBinder;

import com.qti.qrs.QRSStatus;

class QCHelper {
    IBinder qrsService;
    QRSStatus detachStatus;

    void qcDeviceDetached(QRSStatus qrsStatus, String reason) {
        detachStatus = qrsStatus;
    }

    void setQRSService(IBinder service) {
        qrsService = service;
    }
}
