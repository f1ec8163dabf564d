// Stand-in for the QRS service's QRSSetReaderConfig: the RF part of the reader configuration (no member is read here).
package com.qti.qrs;

public class QRSSetReaderConfig {
}
