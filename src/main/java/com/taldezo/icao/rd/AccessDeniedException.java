/*
 * Card-service exception for a failed access-control step, carrying the status word and,
 * optionally, the access key that was tried.
 */
package com.taldezo.icao.rd;

import org.jmrtd.AccessKeySpec;

import net.sf.scuba.smartcards.CardServiceException;

/**
 * Indicates that access control failed.
 */
public class AccessDeniedException extends CardServiceException {

	private static final long serialVersionUID = -7094953658210693249L;

	private final AccessKeySpec bacKey;

	public AccessDeniedException(String message, int sw) {
		// No key is given here, so getBacKey returns null.
		this(message, null, sw);
	}

	public AccessDeniedException(String message, AccessKeySpec bacKey, int sw) {
		super(message, sw);
		this.bacKey = bacKey;
	}

	public AccessKeySpec getBacKey() {
		return bacKey;
	}
}
