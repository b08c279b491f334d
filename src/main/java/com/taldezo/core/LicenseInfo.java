/*
 * Turns the bundled license text into keys, feature flags and service credentials, all fixed
 * during construction. An instance therefore exists only if decoding, decryption and the
 * package-name check succeed. The outer text is Base64 of colon-separated parts, and the number of
 * parts selects the format. The decrypted payload is itself colon-separated, and its seventh field
 * is decrypted again with the byte-reversed session key into a binary block of length-prefixed
 * fields. The session key and IV are reused afterwards to encrypt and decrypt the stored access
 * token.
 */
package com.taldezo.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.taldezo.icao.CheckIdCore;
import com.taldezo.icao.exception.LicenseException;
import com.taldezo.icao.exception.LicenseStatus;
import com.taldezo.icao.utils.Utils;

import java.security.PublicKey;
import java.util.Arrays;

import javax.xml.bind.DatatypeConverter;

public class LicenseInfo {

	public final String version;
	/**
	 * sessionKey and initVector decrypt the license and also protect the access token kept in
	 * shared preferences.
	 */
	public final byte[] sessionKey;
	public final byte[] initVector;
	public final String secondaryId;
	public final PublicKey publicKey;
	public final Context context;

	public final String baseUrl;
	public final String apiKey;
	public final String deviceId;
	public final String appId;
	public final String appSecret;
	public final String userId;
	public final String licenseId;
	public final String signature;

	/**
	 * The parser compares single flag bytes against this array; a byte equal to 0 turns the
	 * matching feature on.
	 */
	public static final byte[] zeroFlag = new byte[]{0};
	public static final byte[] minusOneFlag = new byte[]{-1};
	public boolean featureOne = false;
	public boolean featureTwo = false;
	public boolean featureThree = false;

	@SuppressLint("ApplySharedPref")
	public void storeAccessToken(String accessToken) throws Exception {

		// The "checkid" file and "ac" key must match those read back in getBearerToken.
		SharedPreferences prefs = context.getSharedPreferences("checkid", Context.MODE_PRIVATE);
		// Encrypts with the license session key and IV, then stores the result as single-line
		// Base64.
		String encrypted = new String(CodecUtils.encodeBase64NoWrap(CryptoUtils.encryptAes(accessToken.getBytes(), sessionKey, initVector)));
		// commit writes synchronously, so the token is persisted before this method returns.
		prefs.edit().putString("ac", encrypted).commit();
	}

	public String getApiKey () {
		return apiKey;
	}

	/**
	 * The key that signs requests (HttpRequest), the same one ApiClientFactory signs with.
	 */
	public String getAccessKey() {
		return apiKey;
	}

	/**
	 * An instance exists only for a licence that was read; these answer from its feature flags.
	 */
	public boolean isValid() {
		return featureOne;
	}

	public boolean isActivated() {
		return featureTwo;
	}

	public LicenseInfo(Context context) throws LicenseException {
		this.context = context;
		String license = CheckIdCore.getLicense();

		// Returns LICENSE_NOT_FOUND for an empty license, before any decoding is attempted.
		if (license.isEmpty()) {
			throw new LicenseException(LicenseStatus.LICENSE_NOT_FOUND);
		}

		// Strip header and footer if present
		String header = "-----BEGIN LICENSE DATA-----";
		String footer = "-----END LICENSE DATA-----";

		// Removes the armour lines so that only the Base64 body is decoded.
		license = license.replace(header, "").replace(footer, "");

		byte[] payload;

		// Check version and get parameters
		try {
			String[] encodedParts = new String(CodecUtils.decodeBase64(license)).split(":");
			// Three parts are the version "1" form, with the key and IV stored plainly. Four or
			// five parts carry an explicit version and masked key and IV, and a fifth part adds
			// the secondary ID.
			if (encodedParts.length == 3) {
				// Version 1 of license
				version = "1";
				sessionKey = DatatypeConverter.parseBase64Binary(encodedParts[0]);
				initVector = DatatypeConverter.parseBase64Binary(encodedParts[1]);
				payload = CodecUtils.decodeBase64(encodedParts[2]);
				secondaryId = null;
			} else if (encodedParts.length == 4) {
				// Version read from the license
				version = new String(CodecUtils.decodeBase64(encodedParts[0]));
				sessionKey = CryptoUtils.unmask(CodecUtils.decodeBase64(encodedParts[1]));
				initVector = CryptoUtils.unmask(CodecUtils.decodeBase64(encodedParts[2]));
				payload = CodecUtils.decodeBase64(encodedParts[3]);
				secondaryId = null;
			} else if (encodedParts.length == 5) {
				// Version read from the license (with Secondary ID)
				version = new String(CodecUtils.decodeBase64(encodedParts[0]));
				sessionKey = CryptoUtils.unmask(CodecUtils.decodeBase64(encodedParts[1]));
				initVector = CryptoUtils.unmask(CodecUtils.decodeBase64(encodedParts[2]));
				payload = CodecUtils.decodeBase64(encodedParts[3]);
				secondaryId = new String(CodecUtils.decodeBase64(encodedParts[4]));
			} else {
				throw new Exception();
			}
		} catch (Exception e) {
			// Any decoding failure, or an unexpected part count, becomes LICENSE_NOT_VALID.
			throw new LicenseException(LicenseStatus.LICENSE_NOT_VALID);
		}

		String bundle; // Package name
		byte[] encryptedPayload;
		byte[] decyptedSubPayload;

		// Decrypt license
		try {
			byte[] revSessionKey = Utils.reverseBytes(sessionKey);
			// The decrypted text must split into at least seven colon-separated fields, each
			// Base64, or the catch below reports LICENSE_NOT_VALID.
			byte[] decryptedPayload = CryptoUtils.decryptAes(payload, sessionKey, initVector);
			String[] decryptedParts = new String(decryptedPayload).split(":");
			publicKey = CryptoUtils.parsePublicKey(DatatypeConverter.parseBase64Binary(decryptedParts[0].trim()));
			byte[] platform = DatatypeConverter.parseBase64Binary(decryptedParts[1].trim());
			byte[] type = DatatypeConverter.parseBase64Binary(decryptedParts[2].trim());
			bundle = new String(DatatypeConverter.parseBase64Binary(decryptedParts[3].trim()));
			Long upExp = Long.parseLong(new String(DatatypeConverter.parseBase64Binary(decryptedParts[4].trim())));
			Long expDate = Long.parseLong(new String(DatatypeConverter.parseBase64Binary(decryptedParts[5].trim())));
			// This field is a second ciphertext, decrypted with revSessionKey and the same IV.
			encryptedPayload = DatatypeConverter.parseBase64Binary(decryptedParts[6].trim());

			// Decrypt payload with reversed session key
			decyptedSubPayload = CryptoUtils.decryptAes(encryptedPayload, revSessionKey, initVector);
		} catch (Exception e) {
			throw new LicenseException(LicenseStatus.LICENSE_NOT_VALID);
		}

		// The bundle field must equal the running app's package name, ignoring case; otherwise the
		// result is INVALID_BUNDLE_ID.
		if (!context.getApplicationContext().getPackageName().equalsIgnoreCase(bundle)) {
			throw new LicenseException(LicenseStatus.INVALID_BUNDLE_ID);
		}

		// From here on, array reads are outside any try block. A sub-payload shorter than its
		// length bytes claim throws ArrayIndexOutOfBoundsException, not LicenseException.
		int lenE = (int) (decyptedSubPayload[0] & 0xFF);
		byte[] eFlag = new byte[1];
		// Each leading record is one length byte, that many value bytes, then one flag byte. With
		// lenE = 2, the value sits at 1 to 2, the flag at 3 and lenF at 4.
		System.arraycopy(decyptedSubPayload, lenE + 1, eFlag, 0, 1);
		if (Arrays.equals(eFlag, zeroFlag)) {
			featureOne = true;
		}
		// The same layout repeats: lenF is read two bytes past the end of the first value, and its
		// flag sits right after its own value.
		int lenF = (int) (decyptedSubPayload[lenE + 2] & 0xFF);
		byte[] fFlag = new byte[1];
		System.arraycopy(decyptedSubPayload, lenE + lenF + 3, fFlag, 0, 1);
		if (Arrays.equals(fFlag, zeroFlag)) {
			featureTwo = true;
		}
		int lenG = (int) (decyptedSubPayload[lenE + lenF + 1 + 1 + 1 + 1] & 0xFF);
		byte[] gFlag = new byte[1];
		System.arraycopy(decyptedSubPayload, lenE + lenF + lenG + 5, gFlag, 0, 1);
		if (Arrays.equals(gFlag, zeroFlag)) {
			featureThree = true;
		}

		// The four timeout records each use the length, value and one-byte-separator layout, but
		// only their lengths are read here, to move the read position forward.
		int lenServerTimeout = (int) (decyptedSubPayload[lenE + lenF + lenG + 6] & 0xFF);
		int lenSdkTimeout = (int) (decyptedSubPayload[lenE + lenF + lenG + lenServerTimeout + 8] & 0xFF);
		int lenSmrTimeout = (int) (decyptedSubPayload[lenE + lenF + lenG + lenServerTimeout + lenSdkTimeout + 10] & 0xFF);
		int lenEmrTimeout = (int) (decyptedSubPayload[lenE + lenF + lenG + lenServerTimeout + lenSdkTimeout + lenSmrTimeout + 12] & 0xFF);

		// Running offset; the length byte following each value is added to it
		int offset = lenE + lenF + lenG + lenServerTimeout + lenSdkTimeout + lenSmrTimeout + lenEmrTimeout;
		// The constant 61 covers the fixed bytes between the leading records and the string
		// fields; the byte found there is added to offset before baseUrlSize is read.
		offset += (int) (decyptedSubPayload[offset + 61] & 0xFF);

		// Each string field is a size byte followed by that many bytes, read as a String in the
		// platform charset.
		int baseUrlSize = (int) (decyptedSubPayload[offset + 62] & 0xFF);
		byte[] baseUrlByte = new byte[baseUrlSize];
		System.arraycopy(decyptedSubPayload, offset + 63, baseUrlByte, 0, baseUrlSize);
		// A slash is always appended to the base URL.
		baseUrl = new String(baseUrlByte) + "/";
		// The byte after each string value is added to offset, so it is skipped over before the
		// next size byte. With offset 100 and baseUrlSize 20, the value fills 163 to 182; a 0 at
		// 183 puts apiKeySize at 184, and a 3 there moves it to 187.
		offset += (int) (decyptedSubPayload[offset + baseUrlSize + 63] & 0xFF);

		// apiKey, appId, appSecret, deviceId, userId and licenseId follow in that order, each one
		// position further on because of the cumulative size terms.
		int apiKeySize = (int) (decyptedSubPayload[offset + baseUrlSize + 64] & 0xFF);
		byte[] apiKeyByte = new byte[apiKeySize];
		System.arraycopy(decyptedSubPayload, offset + baseUrlSize + 65, apiKeyByte, 0, apiKeySize);
		apiKey = new String(apiKeyByte);
		offset += (int) (decyptedSubPayload[offset + baseUrlSize + apiKeySize + 65] & 0xFF);

		int appIdSize = (int) (decyptedSubPayload[offset + baseUrlSize + apiKeySize + 66] & 0xFF);
		byte[] appIdByte = new byte[appIdSize];
		System.arraycopy(decyptedSubPayload, offset + baseUrlSize + apiKeySize + 67, appIdByte, 0, appIdSize);
		appId = new String(appIdByte);
		offset += (int) (decyptedSubPayload[offset + baseUrlSize + apiKeySize + appIdSize + 67] & 0xFF);

		int appSecretSize = (int) (decyptedSubPayload[offset + baseUrlSize + apiKeySize + appIdSize + 68] & 0xFF);
		byte[] appSecretByte = new byte[appSecretSize];
		System.arraycopy(decyptedSubPayload, offset + baseUrlSize + apiKeySize + appIdSize + 69, appSecretByte, 0, appSecretSize);
		appSecret = new String(appSecretByte);
		offset += (int) (decyptedSubPayload[offset + baseUrlSize + apiKeySize + appIdSize + appSecretSize + 69] & 0xFF);

		int deviceIdSize = (int) (decyptedSubPayload[offset + baseUrlSize + apiKeySize + appIdSize + appSecretSize + 70] & 0xFF);
		byte[] deviceIdByte = new byte[deviceIdSize];
		System.arraycopy(decyptedSubPayload, offset + baseUrlSize + apiKeySize + appIdSize + appSecretSize + 71, deviceIdByte, 0, deviceIdSize);
		deviceId = new String(deviceIdByte);
		offset += (int) (decyptedSubPayload[offset + baseUrlSize + apiKeySize + appIdSize + appSecretSize + deviceIdSize + 71] & 0xFF);

		int userIdSize = (int) (decyptedSubPayload[offset + baseUrlSize + apiKeySize + appIdSize + appSecretSize + deviceIdSize + 72] & 0xFF);
		byte[] userIdByte = new byte[userIdSize];
		System.arraycopy(decyptedSubPayload, offset + baseUrlSize + apiKeySize + appIdSize + appSecretSize + deviceIdSize + 73, userIdByte, 0, userIdSize);
		userId = new String(userIdByte);
		offset += (int) (decyptedSubPayload[offset + baseUrlSize + apiKeySize + appIdSize + appSecretSize + deviceIdSize + userIdSize + 73] & 0xFF);

		int licenseIdSize = (int) (decyptedSubPayload[offset + baseUrlSize + apiKeySize + appIdSize + appSecretSize + deviceIdSize + userIdSize + 74] & 0xFF);
		byte[] licenseIdByte = new byte[licenseIdSize];
		System.arraycopy(decyptedSubPayload, offset + baseUrlSize + apiKeySize + appIdSize + appSecretSize + deviceIdSize + userIdSize + 75, licenseIdByte, 0, licenseIdSize);
		licenseId = new String(licenseIdByte);

		String sign = licenseId + ":" + appId;
		// The signature is the prefix from Utils.getST() followed by single-line Base64 of
		// "licenseId:appId". For example, licenseId "L1" and appId "A" give the suffix "TDE6QQ==".
		signature = Utils.getST() + CodecUtils.encodeBase64NoWrap(sign.getBytes());

		// Check all required values are present
		if (baseUrl.isEmpty() || apiKey.isEmpty() || appId.isEmpty() || appSecret.isEmpty() || deviceId.isEmpty() || userId.isEmpty() || licenseId.isEmpty() ) {
			// Any empty required string rejects the license, even though everything before this
			// point parsed.
			throw new LicenseException(LicenseStatus.LICENSE_NOT_VALID);
		}
	}

	/**
	 * Returns null when no token is stored or it no longer decrypts with this license's key and
	 * IV; otherwise returns the token with a "Bearer " prefix.
	 */
	public String getBearerToken() {

		SharedPreferences prefs = context.getSharedPreferences("checkid", Context.MODE_PRIVATE);
		String encryptedToken = prefs.getString("ac", "");

		if (encryptedToken.isEmpty()) {
			return null;
		} else {

			// DEFAULT decoding also accepts the single-line text written by storeAccessToken.
			byte[] decodedToken = CodecUtils.decodeBase64(encryptedToken);
			byte[] decrypted = new byte[0];
			try {
				decrypted = CryptoUtils.decryptAes(decodedToken, sessionKey, initVector);
			} catch (Exception e) {
				return null;
			}

			return "Bearer " + new String(decrypted);
		}
	}

	public Context getContext() { return context; }

	public String getBaseUrl() {
		return baseUrl;
	}

	public String getSignature() {
		return signature;
	}

	public String getSecondaryId() {
		return secondaryId;
	}

	public PublicKey getPublicKey() {
		return publicKey;
	}


	public String getDeviceId() {
		return deviceId;
	}


	public String getAppId() {
		return appId;
	}


	public String getUserId() {
		return userId;
	}

	public String getLicenseId() {
		return licenseId;
	}

	public String getVersion() {
		return version;
	}

	public String getAppSecret() {
		return appSecret;
	}

	public boolean isFeatureTwo() {
		return featureTwo;
	}

	public boolean isFeatureOne() {
		return featureOne;
	}

	public boolean isFeatureThree() {
		return featureThree;
	}
}
