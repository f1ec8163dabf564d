// Stand-in for the QRS service's QRSPreFilterParam: a pre-filter of the reader configuration (no member is read here).
package com.qti.qrs;

public class QRSPreFilterParam {
}
