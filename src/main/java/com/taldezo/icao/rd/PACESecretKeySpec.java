/*
 * A SecretKeySpec that also implements AccessKeySpec and carries a one-byte PACE key reference.
 * Equality and hashing cover the key bytes and algorithm, checked by the superclass, plus that
 * reference.
 */
package com.taldezo.icao.rd;

import org.jmrtd.AccessKeySpec;

import javax.crypto.spec.SecretKeySpec;

/**
 * A PACE secret key.
 */
public class PACESecretKeySpec extends SecretKeySpec implements AccessKeySpec {

	private static final long serialVersionUID = -5181060361947453857L;

	private byte keyReference;

	public PACESecretKeySpec(byte[] key, int offset, int len, String algorithm, byte keyReference) {
		super(key, offset, len, algorithm);
		this.keyReference = keyReference;
	}

	public PACESecretKeySpec(byte[] key, String algorithm, byte keyReference) {
		super(key, algorithm);
		this.keyReference = keyReference;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!super.equals(obj)) {
			return false;
		}
		// This runs after super.equals, so a plain SecretKeySpec with the same bytes never equals
		// this subclass.
		if (getClass() != obj.getClass()) {
			return false;
		}
		PACESecretKeySpec other = (PACESecretKeySpec) obj;
		if (keyReference != other.keyReference) {
			return false;
		}
		return true;
	}

	@Override
	public byte[] getKey() {
		return super.getEncoded();
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = super.hashCode();
		// The reference is folded into the hash to match equals; for a base hash h and reference 2
		// the result is 31*h + 2.
		result = prime * result + keyReference;
		return result;
	}

	/**
	 * @return the keyReference
	 */
	public byte getKeyReference() {
		return keyReference;
	}
}
