// Stand-in for the scan result (barcode scanner integration).
package com.google.zxing.integration.android;

public class IntentResult {
    public String contents;  // scanned text, null when the scan gave none

    public String getContents() {
        return contents;
    }
}
