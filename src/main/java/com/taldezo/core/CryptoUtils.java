/*
 * Static primitives: AES in CBC mode with PKCS5 padding in both directions, and decoding of an
 * X.509 SubjectPublicKeyInfo into an RSA public key.
 */
package com.taldezo.core;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CryptoUtils {

	public static byte[] encryptAes(byte[] data, byte[] key, byte[] iv) throws Exception {
		return aes(Cipher.ENCRYPT_MODE, data, key, iv);
	}

	public static byte[] decryptAes(byte[] data, byte[] key, byte[] iv) throws Exception {
		return aes(Cipher.DECRYPT_MODE, data, key, iv);
	}

	private static byte[] aes(int mode, byte[] data, byte[] key, byte[] iv) throws Exception {
		// The key must be 16, 24 or 32 bytes and the IV 16, or init throws. Padding always adds 1
		// to 16 bytes, so 20 bytes encrypt to 32 and exactly 16 bytes also to 32; decryption
		// throws when the padding comes out invalid, which a wrong key or damaged data usually
		// causes.
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
		return cipher.doFinal(data);
	}

	/**
	 * An X.509 (SubjectPublicKeyInfo) encoded RSA public key.
	 */
	public static PublicKey parsePublicKey(byte[] encoded) throws Exception {
		return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(encoded));
	}

	/**
	 * The licence's de-masking of its key and IV. It is not part of this code: a masked licence
	 * cannot be read, and LicenseInfo reports it as not valid.
	 */
	public static byte[] unmask(byte[] masked) {
		throw new UnsupportedOperationException("licence de-masking is not available");
	}
}
