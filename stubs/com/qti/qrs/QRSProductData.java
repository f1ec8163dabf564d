// Stand-in for the QRS service's QRSProductData: resolved product data of a tag (no member is read here).
package com.qti.qrs;

public class QRSProductData {
}
