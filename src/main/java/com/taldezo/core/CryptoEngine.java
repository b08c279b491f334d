/*
 * Builds one INTERNAL AUTHENTICATE command for the challenge, wraps it for secure messaging when a
 * wrapper is given, sends it through the card service and unwraps the reply the same way. The
 * status word is checked only after unwrapping, and any status other than 9000 becomes a
 * CardServiceException that carries it.
 */
package com.taldezo.core;

import org.jmrtd.protocol.SecureMessagingWrapper;
import net.sf.scuba.smartcards.CardService;
import net.sf.scuba.smartcards.CardServiceException;
import net.sf.scuba.smartcards.CommandAPDU;
import net.sf.scuba.smartcards.ISO7816;
import net.sf.scuba.smartcards.ResponseAPDU;

/**
 * Has the chip sign a challenge (INTERNAL AUTHENTICATE, active authentication), through secure
 * messaging when a wrapper is given.
 */
public class CryptoEngine {
    public final CardService service;

    public CryptoEngine(CardService service) {
        this.service = service;
    }

    public byte[] signChallenge(SecureMessagingWrapper messaging, byte[] challenge) throws CardServiceException {
        // P1 and P2 are 0, and the expected length 256 lets the card return up to 256 bytes.
        CommandAPDU command = new CommandAPDU(ISO7816.CLA_ISO7816, ISO7816.INS_INTERNAL_AUTHENTICATE, 0x00, 0x00, challenge, 256);
        if (messaging != null) {
            command = messaging.wrap(command);
        }
        ResponseAPDU response = service.transmit(command);
        if (messaging != null) {
            response = messaging.unwrap(response);
        }
        if (response.getSW() != ISO7816.SW_NO_ERROR) {
            throw new CardServiceException("Internal authenticate failed", response.getSW());
        }
        return response.getData();
    }
}
