/*
 * Defines file-level card operations that all take the SecureChannel to send through: select, read
 * and write a file, write with a MAC, and an access check based on a nonce.
 */
package com.taldezo.core;

import net.sf.scuba.smartcards.CardServiceException;

public interface CardFileAccess {
	public void writeFile(SecureChannel channel, byte[] file) throws CardServiceException;
	/**
	 * Unlike writeFile, this takes the MAC as a separate argument rather than expecting it inside
	 * the file bytes.
	 */
	public void writeFileWithMac(SecureChannel channel, byte[] file, byte[] mac) throws CardServiceException;
	public byte[] readFile(SecureChannel channel) throws CardServiceException;
	public void selectFile(SecureChannel channel, byte[] file) throws CardServiceException;
	public void verifyAccess(SecureChannel channel, byte[] nonce) throws CardServiceException;
}
