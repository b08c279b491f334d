/*
 * Wraps another CardService and routes every APDU through a SecureChannel while secure messaging
 * is on. Lifecycle calls such as open and close are delegated unchanged. Secure messaging starts
 * off, because the boolean defaults to false, and is switched with enableSecureMessaging and
 * disableSecureMessaging.
 */
package com.taldezo.core;

import net.sf.scuba.smartcards.CardService;
import net.sf.scuba.smartcards.CardServiceException;
import net.sf.scuba.smartcards.CommandAPDU;
import net.sf.scuba.smartcards.ResponseAPDU;

/**
 * {@link CardService} wrapper which passes commands and responses
 * through a {@link SecureChannel} while secure messaging is enabled.
 */
public class SecureCardService extends CardService {

	public CardService wrappedService;
	/**
	 * Wraps every command and unwraps every response while secureMessaging is true.
	 */
	public SecureChannel secureChannel;
	public boolean secureMessaging;

	public SecureCardService(CardService wrappedService, SecureChannel secureChannel) {
		this.wrappedService = wrappedService;
		this.secureChannel = secureChannel;
	}

	public void disableSecureMessaging() {
		secureMessaging = false;
	}

	public void enableSecureMessaging() {
		secureMessaging = true;
	}

	public boolean isSecureMessaging() {
		return secureMessaging;
	}

	@Override
	public void close() {
		wrappedService.close();
	}

	@Override
	public byte[] getATR() throws CardServiceException {
		return wrappedService.getATR();
	}

	@Override
	public boolean isConnectionLost(Exception e) {
		return wrappedService.isConnectionLost(e);
	}

	@Override
	public boolean isOpen() {
		return wrappedService.isOpen();
	}

	@Override
	public void open() throws CardServiceException {
		wrappedService.open();
	}

	@Override
	public ResponseAPDU transmit(CommandAPDU apdu) throws CardServiceException {
		// The flag is read on each call, so switching it affects the next APDU sent.
		if (isSecureMessaging()) {
			// The command is wrapped before sending and the reply unwrapped after, so callers only
			// ever see plain APDUs.
			CommandAPDU wrappedApdu = secureChannel.wrap(apdu);
			ResponseAPDU response = wrappedService.transmit(wrappedApdu);
			return secureChannel.unwrap(response);
		} else {
			return wrappedService.transmit(apdu);
		}
	}

}
