// Stand-in for the ACS smart-card reader SDK's ReaderException (com.acs.smartcard, not served by
// any registry): a reader operation that failed.
package com.acs.smartcard;

public class ReaderException extends Exception {
    public ReaderException(String message) {
        super(message);
    }
}
