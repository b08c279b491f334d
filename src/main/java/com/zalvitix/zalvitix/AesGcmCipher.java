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

    public final Cipher createCipher(int mode) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException {
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        // The IV is the first 12 bytes of the transformation name
        cipher.init(
                mode,
                key,
                new GCMParameterSpec(
                        128,
                        "AES/GCM/NoPadding".getBytes(Charsets.UTF_8),
                        0,
                        12
                )
        );
        return cipher;
    }

    @Nullable
    public final String encrypt(@Nullable String original) {
        if (original == null) return null;

        try {
            Cipher cipher = createCipher(Cipher.ENCRYPT_MODE);
            byte[] bytes = original.getBytes(Charsets.UTF_8);
            Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
            byte[] encrypted = cipher.doFinal(bytes);
            String base64 = Base64.encodeToString(encrypted, Base64.URL_SAFE);
            Intrinsics.checkNotNullExpressionValue(base64, "encodeToString(encrypted, Base64.URL_SAFE)");
            return StringsKt.trim((CharSequence) base64).toString();
        } catch ( GeneralSecurityException e ) {
            return null;
        }
    }

    @Nullable
    public final String decrypt(@Nullable String encrypted) {
        if (encrypted == null) return null;

        try {
            Cipher cipher = createCipher(Cipher.DECRYPT_MODE);
            byte[] base64 = Base64.decode(encrypted, Base64.URL_SAFE);
            byte[] original = cipher.doFinal(base64);
            Intrinsics.checkNotNullExpressionValue(original, "original");
            return StringsKt.trim((CharSequence) new String(original, Charsets.UTF_8)).toString();
        } catch ( Exception e ) {
            e.printStackTrace();
            return null;
        }
    }
}
