/*
 * Two encryption helpers: one encrypts with a public key under a cipher transformation whose name
 * is stored Base64-encoded in Alg.REP and decoded on each call, and the other hands data to
 * CryptoUtils' AES.
 */
package com.taldezo.core;

import android.util.Base64;

import com.taldezo.icao.utils.Alg;

import java.security.PublicKey;

import javax.crypto.Cipher;

public class CryptoHelper {

	/**
	 * RSA encryption with the licence's public key (the passive-authentication challenge).
	 */
	public static byte[] encryptWithPublicKey(byte[] data, PublicKey publicKey) throws Exception {
		Cipher cipher = Cipher.getInstance(new String(Base64.decode(Alg.REP.getValue(), 0)));
		cipher.init(Cipher.ENCRYPT_MODE, publicKey);
		return cipher.doFinal(data);
	}

	public static byte[] encryptWithKey(byte[] data, byte[] key, byte[] iv) throws Exception {
		return CryptoUtils.encryptAes(data, key, iv);
	}
}
