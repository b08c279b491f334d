/*
 * Defines record-level access over a SecureChannel. Writes name the location as a String, while
 * reads take it as bytes and also take a useKdf flag.
 */
package com.taldezo.core;

import net.sf.scuba.smartcards.CardServiceException;

public interface CardFileTransfer {
	public void writeRecord(SecureChannel channel, String location, int recordNumber, byte[] bytes) throws CardServiceException;
	public byte[] readRecord(SecureChannel channel, byte[] location, int recordNumber, boolean useKdf) throws CardServiceException;
}
