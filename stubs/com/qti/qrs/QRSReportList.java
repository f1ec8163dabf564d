// Stand-in for the QRS service's QRSReportList: the reports of one tag report callback.
package com.qti.qrs;

import java.util.List;

public class QRSReportList {
    private final List<QRSReport> reports;

    public QRSReportList(List<QRSReport> reports) {
        this.reports = reports;
    }

    public List<QRSReport> getqRSReports() {
        return reports;
    }
}
