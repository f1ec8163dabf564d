// Stand-in for the QRS service's QRSReaderCapabilities: the reader's capabilities (no member is read here).
package com.qti.qrs;

public class QRSReaderCapabilities {
}
