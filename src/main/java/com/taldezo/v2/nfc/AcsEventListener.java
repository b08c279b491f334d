/*
 * AcsNfcReader calls onOpen after its Reader opens and onClose after it closes.
 */
package com.taldezo.v2.nfc;

import com.acs.smartcard.Reader;

public interface AcsEventListener {
    void onOpen(Reader reader);

    void onClose(Reader reader);
}
