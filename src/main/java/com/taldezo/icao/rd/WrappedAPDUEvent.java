package com.taldezo.icao.rd;

import net.sf.scuba.smartcards.APDUEvent;
import net.sf.scuba.smartcards.CommandAPDU;
import net.sf.scuba.smartcards.ResponseAPDU;

import java.io.Serializable;

/**
 * APDU event wrapper that also carries the plaintext command and response APDUs.
 */
public class WrappedAPDUEvent extends APDUEvent {

	private static final long serialVersionUID = 5958662425525890224L;

	/** Plaintext (inner) command APDU. */
	private CommandAPDU plainTextCommandAPDU;

	/** Plaintext (inner) response APDU. */
	private ResponseAPDU plainTextResponseAPDU;

	/**
	 * Constructs an APDU event.
	 *
	 * @param source
	 *            the source
	 * @param state
	 *            the state
	 * @param index
	 *            the index
	 * @param plainTextCommandAPDU
	 *            plaintext command APDU
	 * @param plainTextResponseAPDU
	 *            plaintext response APDU
	 * @param wrappedCommandAPDU
	 *            wrapped command APDU
	 * @param wrappedResponseAPDU
	 *            wrapped response APDU
	 */
	public WrappedAPDUEvent(Object source, Serializable state, int index,
			CommandAPDU plainTextCommandAPDU, ResponseAPDU plainTextResponseAPDU,
			CommandAPDU wrappedCommandAPDU, ResponseAPDU wrappedResponseAPDU) {
		// The base event carries the wrapped pair that goes over the wire. The constructor takes
		// the plaintext pair first but passes the wrapped pair here, so swapping the arguments
		// mixes up the two views.
		super(source, state, index, wrappedCommandAPDU, wrappedResponseAPDU);
		// The plaintext APDUs are kept only in this subclass and stored as given, without checks,
		// so either may be null.
		this.plainTextCommandAPDU = plainTextCommandAPDU;
		this.plainTextResponseAPDU = plainTextResponseAPDU;
	}

	/**
	 * Gets the plaintext command APDU.
	 *
	 * @return the command APDU
	 */
	public CommandAPDU getPlainTextCommandAPDU() {
		return plainTextCommandAPDU;
	}

	/**
	 * Gets the plaintext response APDU.
	 *
	 * @return the response APDU
	 */
	public ResponseAPDU getPlainTextResponseAPDU() {
		return plainTextResponseAPDU;
	}
}
