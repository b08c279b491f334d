/*
 * Defines the low-level card commands, all sent through a given SecureChannel: select an
 * elementary file by its short identifier, write to it, and read raw bytes from it.
 */
package com.taldezo.core;

import net.sf.scuba.smartcards.CardServiceException;

public interface CardCommandSet {
	public void selectEf(SecureChannel channel, short efId) throws CardServiceException;
	public void writeEf(SecureChannel channel, byte[] data) throws CardServiceException;
	/**
	 * Offset and le describe the read window; the boolean flags choose the extended-length form
	 * and MRTD-specific handling.
	 */
	public byte[] readBinary(SecureChannel channel, int offset, int le, int sfi, boolean extendedLe, boolean forMrtd) throws CardServiceException;
}
