/*
 * Declares only the two per-APDU transforms; keys and any counters are left to implementations.
 */
package com.taldezo.core;

import net.sf.scuba.smartcards.CommandAPDU;
import net.sf.scuba.smartcards.ResponseAPDU;

/**
 * Secure messaging channel: wraps each command before it goes to the card and unwraps each
 * response that comes back.
 */
public interface SecureChannel {
	CommandAPDU wrap(CommandAPDU apdu);

	ResponseAPDU unwrap(ResponseAPDU apdu);
}
