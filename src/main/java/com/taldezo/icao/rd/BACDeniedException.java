/*
 * Card-service exception for a failed BAC step; it keeps the BAC key that was tried and passes the
 * status word to the superclass.
 */
package com.taldezo.icao.rd;

import net.sf.scuba.smartcards.CardServiceException;

/**
 * Indicates that BAC failed.
 */
public class BACDeniedException extends CardServiceException {

	private static final long serialVersionUID = -7094953658210693249L;

	private final BACKeySpec bacKey;

	public BACDeniedException(String message, BACKeySpec bacKey, int sw) {
		super(message, sw);
		this.bacKey = bacKey;
	}

	public BACKeySpec getBacKey() {
		return bacKey;
	}
}
