// Stand-in for ML Kit's com.google.mlkit.vision.barcode.common.Barcode (not served by any
// registry): one code read by the zxing-backed BarcodeScanner.
package com.google.mlkit.vision.barcode.common;

public class Barcode {
    public static final int FORMAT_ALL_FORMATS = 0;
    public static final int FORMAT_QR_CODE = 256;

    private final String rawValue;

    public Barcode(String rawValue) {
        this.rawValue = rawValue;
    }

    /** The raw text of the code. */
    public String getRawValue() {
        return rawValue;
    }
}
