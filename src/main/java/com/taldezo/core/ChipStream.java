/*
 * Adapts scuba's CardFileInputStream to CardFile by forwarding each InputStream call to the
 * wrapped stream, with getLength giving the length the card reports. Bulk reads are not
 * overridden, so read(byte[], int, int) runs through InputStream's loop over read().
 */
package com.taldezo.core;

import net.sf.scuba.smartcards.CardFileInputStream;

import java.io.IOException;

/**
 * A file of the chip read through the card service (scuba's CardFileInputStream).
 */
public class ChipStream extends CardFile {
    public final CardFileInputStream stream;

    public ChipStream(CardFileInputStream stream) {
        this.stream = stream;
    }

    @Override
    public int read() throws IOException {
        return stream.read();
    }

    @Override
    public int available() {
        return stream.available();
    }

    @Override
    public long skip(long n) {
        return stream.skip(n);
    }

    @Override
    public synchronized void mark(int readLimit) {
        stream.mark(readLimit);
    }

    @Override
    public synchronized void reset() throws IOException {
        stream.reset();
    }

    @Override
    public boolean markSupported() {
        return stream.markSupported();
    }

    @Override
    public int getLength() {
        return stream.getLength();
    }
}
