// Stand-in for the Feitian reader SDK's FTException (com.ftsafe.readerScheme, not served by any
// registry): a reader operation that failed.
package com.ftsafe.readerScheme;

public class FTException extends Exception {
    public FTException(String message) {
        super(message);
    }
}
