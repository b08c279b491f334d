/*
 * Wraps a product barcode's ID as a zxing ParsedResult of type PRODUCT, keeping the ID as the
 * title alongside a separate display text. The one-argument constructor uses the ID for both, and
 * getDisplayResult returns the title rather than the display text.
 */
package com.taldezo.icao;

import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.ParsedResultType;

/**
 * Parsed result of a product barcode.
 *
 */
public final class ProductResult extends ParsedResult {

    public final String title, displayText;

    public ProductResult(String productID) {
        this(productID, productID);
    }

    public ProductResult(String productID, String displayText) {
        super(ParsedResultType.PRODUCT);
        this.title = productID;
        this.displayText = displayText;
    }

    @Override
    public String getDisplayResult() {
        return title;
    }

    public String getDisplayText() {
        return displayText;
    }

    public String getTitle() {
        return title;
    }

}
