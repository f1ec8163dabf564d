// Stand-in for the QRS service's QRSStartStopTriggers: the start and stop triggers of the reader configuration (no member is read here).
package com.qti.qrs;

public class QRSStartStopTriggers {
}
