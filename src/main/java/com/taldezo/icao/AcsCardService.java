/*
 * Adapts an ACS Reader to scuba's CardService for slot 0. open and close only change the inherited
 * session state, while transmit, getATR and isConnectionLost go to the reader. The reader must
 * already be open, since this class never opens or closes it.
 */
package com.taldezo.icao;

import android.content.Context;

import com.acs.smartcard.Reader;
import net.sf.scuba.smartcards.CardService;
import net.sf.scuba.smartcards.CardServiceException;
import net.sf.scuba.smartcards.CommandAPDU;
import net.sf.scuba.smartcards.ResponseAPDU;

/**
 * The card in slot 0 of an open ACS reader, as a scuba card service.
 */
public class AcsCardService extends CardService {
    private static final int SLOT = 0;
    public final Context context;
    public final Reader reader;
    private byte[] atr;

    public AcsCardService(Context context, Reader reader) {
        this.context = context;
        this.reader = reader;
    }

    @Override
    public void open() throws CardServiceException {
        if (!reader.isOpened()) {
            throw new CardServiceException("Reader is not open");
        }
        // state is the field inherited from CardService.
        state = SESSION_STARTED_STATE;
    }

    @Override
    public boolean isOpen() {
        return state != SESSION_STOPPED_STATE && reader.isOpened();
    }

    @Override
    public ResponseAPDU transmit(CommandAPDU commandAPDU) throws CardServiceException {
        try {
            byte[] command = commandAPDU.getBytes();
            // A new buffer is made on each call, and the response is trimmed to the length the
            // reader reports.
            byte[] response = new byte[65538];
            int length = reader.transmit(SLOT, command, command.length, response, response.length);
            byte[] data = new byte[length];
            System.arraycopy(response, 0, data, 0, length);
            return new ResponseAPDU(data);
        } catch (Exception e) {
            // Only the exception's text is kept in the new CardServiceException.
            throw new CardServiceException(e.toString());
        }
    }

    @Override
    public byte[] getATR() throws CardServiceException {
        // The slot is powered with a warm reset only on the first call; later calls return the
        // cached ATR.
        if (atr == null) {
            try {
                atr = reader.power(SLOT, Reader.CARD_WARM_RESET);
            } catch (Exception e) {
                throw new CardServiceException(e.toString());
            }
        }
        return atr;
    }

    @Override
    public void close() {
        // Leaves the reader open; only isOpen reflects the stopped state.
        state = SESSION_STOPPED_STATE;
    }

    @Override
    public boolean isConnectionLost(Exception e) {
        // The exception is ignored. Any slot state numerically below CARD_PRESENT counts as lost.
        return reader.getState(SLOT) < Reader.CARD_PRESENT;
    }
}
