// Stand-in for the QRS service's QRSReportParams: the report parameters of the reader configuration (no member is read here).
package com.qti.qrs;

public class QRSReportParams {
}
