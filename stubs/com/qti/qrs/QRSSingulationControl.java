// Stand-in for the QRS service's QRSSingulationControl: the singulation part of the reader configuration (no member is read here).
package com.qti.qrs;

public class QRSSingulationControl {
}
