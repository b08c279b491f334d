/*
 * Adapts an FTReader handed in by the caller to scuba's CardService, so APDUs can be exchanged
 * with the card in the first slot. open and close only change the session state. They never power
 * the card or touch the reader.
 */
package com.taldezo.icao;

import android.content.Context;

import com.ftsafe.readerScheme.FTReader;
import net.sf.scuba.smartcards.CardService;
import net.sf.scuba.smartcards.CardServiceException;
import net.sf.scuba.smartcards.CommandAPDU;
import net.sf.scuba.smartcards.ResponseAPDU;

import java.lang.ref.WeakReference;

/**
 * The card in slot 0 of an open Feitian reader, as a scuba card service.
 */
public class FeitianCardService extends CardService {
    private static final int SLOT = 0;
    public final WeakReference<Context> context;
    public final FTReader reader;
    private byte[] atr;

    public FeitianCardService(WeakReference<Context> context, FTReader reader) {
        this.context = context;
        this.reader = reader;
    }

    @Override
    public void open() {
        state = SESSION_STARTED_STATE;
    }

    @Override
    public boolean isOpen() {
        return state != SESSION_STOPPED_STATE;
    }

    @Override
    public ResponseAPDU transmit(CommandAPDU commandAPDU) throws CardServiceException {
        try {
            // A reader failure becomes a CardServiceException that carries only the original's
            // toString text, so the original stack trace is not kept.
            return new ResponseAPDU(reader.readerXfr(SLOT, commandAPDU.getBytes()));
        } catch (Exception e) {
            throw new CardServiceException(e.toString());
        }
    }

    @Override
    public byte[] getATR() throws CardServiceException {
        if (atr == null) {
            try {
                // The card is powered on only once. Later calls return the cached ATR, even after
                // a different card is inserted.
                atr = reader.readerPowerOn(SLOT);
            } catch (Exception e) {
                throw new CardServiceException(e.toString());
            }
        }
        return atr;
    }

    @Override
    public void close() {
        state = SESSION_STOPPED_STATE;
    }

    @Override
    public boolean isConnectionLost(Exception e) {
        // Always false, so callers are never told that the link dropped.
        return false;
    }
}
