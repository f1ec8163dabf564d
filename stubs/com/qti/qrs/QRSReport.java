// Stand-in for the QRS service's QRSReport: one tag report, with the results of its access operations.
package com.qti.qrs;

import java.util.ArrayList;
import java.util.List;

public class QRSReport {
    private final List<QRSStatus> opResults = new ArrayList<>();

    public List<QRSStatus> get_qRSOpResult() {
        return opResults;
    }
}
