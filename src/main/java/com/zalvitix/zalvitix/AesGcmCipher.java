/*
 * Encrypts strings with AES-GCM under one fixed key and returns URL-safe Base64 text whose first
 * 12 bytes are the nonce, followed by the ciphertext and tag. encrypt and decrypt both get their
 * Cipher from createCipher, which always reads the IV from the first 12 bytes of the array it is
 * given. decrypt accepts that layout and, if authentication fails, retries the layout that has no
 * leading nonce. A failure on either side gives null instead of an exception.
 */
package com.zalvitix.zalvitix;

import android.util.Base64;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

import kotlin.text.StringsKt;

public final class AesGcmCipher {

    @NotNull
    public final SecretKey key;

    public AesGcmCipher(@NotNull SecretKey secretKey) {
        Intrinsics.checkNotNullParameter(secretKey, "secretKey");
        this.key = secretKey;
    }

    /**
     * Builds a new Cipher per call with a 128-bit tag; iv must hold at least 12 bytes and only the
     * first 12 are used, so decrypt can pass the whole decoded buffer.
     */
    public final Cipher createCipher(int mode, byte[] iv) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException {
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        // The 12-byte IV is random for each encryption and travels before the ciphertext
        cipher.init(
                mode,
                key,
                new GCMParameterSpec(
                        128,
                        iv,
                        0,
                        12
                )
        );
        return cipher;
    }

    @Nullable
    public final String encrypt(@Nullable String original) {
        // Null in gives null out, as in decrypt.
        if (original == null) return null;

        try {
            byte[] iv = new byte[12];
            new SecureRandom().nextBytes(iv);
            Cipher cipher = createCipher(Cipher.ENCRYPT_MODE, iv);
            byte[] bytes = original.getBytes(Charsets.UTF_8);
            Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
            // The output buffer starts as a copy of the IV padded with zeros to 12 plus the output
            // size, and doFinal writes the ciphertext and 16-byte tag from offset 12; for the
            // 3-byte text "abc" that is 12 + 19 = 31 bytes.
            byte[] encrypted = Arrays.copyOf(iv, 12 + cipher.getOutputSize(bytes.length));
            cipher.doFinal(bytes, 0, bytes.length, encrypted, 12);
            String base64 = Base64.encodeToString(encrypted, Base64.URL_SAFE);
            Intrinsics.checkNotNullExpressionValue(base64, "encodeToString(encrypted, Base64.URL_SAFE)");
            // trim drops the line break the Base64 encoder appends when NO_WRAP is not set.
            return StringsKt.trim(base64).toString();
        } catch ( GeneralSecurityException e ) {
            return null;
        }
    }

    @Nullable
    public final String decrypt(@Nullable String encrypted) {
        if (encrypted == null) return null;

        try {
            // Malformed Base64 throws IllegalArgumentException, which is not a
            // GeneralSecurityException and so ends in the outer catch with null, as does a buffer
            // too short to hold the 12-byte IV.
            byte[] base64 = Base64.decode(encrypted, Base64.URL_SAFE);
            byte[] original;
            try {
                Cipher cipher = createCipher(Cipher.DECRYPT_MODE, base64);
                // Decrypts everything after the 12-byte nonce; a wrong key or tag raises
                // AEADBadTagException, a GeneralSecurityException, which sends control to the
                // fallback.
                original = cipher.doFinal(base64, 12, base64.length - 12);
            } catch ( GeneralSecurityException e ) {
                // Stored before the nonce was random: the IV is the first 12 bytes of the transformation name
                Cipher cipher = createCipher(Cipher.DECRYPT_MODE, "AES/GCM/NoPadding".getBytes(Charsets.UTF_8));
                original = cipher.doFinal(base64);
            }
            Intrinsics.checkNotNullExpressionValue(original, "original");
            // Because of this trim, whitespace at either end of the original text does not survive
            // a round trip.
            return StringsKt.trim(new String(original, Charsets.UTF_8)).toString();
        } catch ( Exception e ) {
            e.printStackTrace();
            return null;
        }
    }
}
