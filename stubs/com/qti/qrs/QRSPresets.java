// Stand-in for the QRS service's QRSPresets: the reader presets (no member is read here).
package com.qti.qrs;

public class QRSPresets {
}
