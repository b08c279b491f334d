/*
 * Performs a challenge-response step over secure messaging. It validates the challenge, has the
 * CryptoEngine sign it through the messaging wrapper, and packs the key, algorithm names,
 * challenge and response into an AAResult.
 */
package com.taldezo.core;

import org.jmrtd.protocol.AAResult;
import org.jmrtd.protocol.SecureMessagingWrapper;
import net.sf.scuba.smartcards.CardServiceException;

import java.security.PublicKey;

public class ActiveAuthenticator {
    public final CryptoEngine engine;
    public final SecureMessagingWrapper messaging;

    public ActiveAuthenticator(final CryptoEngine engine,
                               final SecureMessagingWrapper messaging) {
        this.engine = engine;
        this.messaging = messaging;
    }

    public AAResult authenticate(PublicKey pubKey,
                                 String digestId,
                                 String sigAlgName,
                                 byte[] challenge) throws CardServiceException {
        try {
            // A null challenge, or one of any length other than 8 bytes, fails before
            // signChallenge is called.
            if (challenge == null || challenge.length != 8) {
                throw new IllegalArgumentException("AA failed: bad challenge");
            }

            var response = engine.signChallenge(messaging, challenge);
            return new AAResult(pubKey, digestId, sigAlgName, challenge, response);
        } catch (IllegalArgumentException e) {
            // Argument errors, including any thrown by signChallenge, are rethrown as
            // CardServiceException so callers handle one checked type.
            throw new CardServiceException("Exception", e);
        }
    }
}
