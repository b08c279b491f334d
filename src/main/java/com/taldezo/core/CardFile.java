package com.taldezo.core;

import java.io.InputStream;

/**
 * A file on the card, read as a stream.
 */
public abstract class CardFile extends InputStream {
    /**
     * @return the length of the file in bytes
     */
    public abstract int getLength();
}
