package com.zalvitix.zalvitix;

import android.util.Base64;

import com.taldezo.icao.ap3;
import com.taldezo.icao.em3;
import com.taldezo.icao.k80;
import com.taldezo.icao.ri2;

import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

import kotlin.text.StringsKt__StringsKt;

public final class AesGcmCipher {

    @em3
    public final SecretKey key;

    public AesGcmCipher(@em3 SecretKey secretKey) {
        ri2.p(secretKey, "secretKey");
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
                        "AES/GCM/NoPadding".getBytes(k80.b),
                        0,
                        12
                )
        );
        return cipher;
    }

    @ap3
    public final String encrypt(@ap3 String original) {
        if (original == null) return null;

        try {
            Cipher cipher = createCipher(Cipher.ENCRYPT_MODE);
            byte[] bytes = original.getBytes(k80.b);
            ri2.o(bytes, "this as java.lang.String).getBytes(charset)");
            byte[] encrypted = cipher.doFinal(bytes);
            String base64 = Base64.encodeToString(encrypted, Base64.URL_SAFE);
            ri2.o(base64, "encodeToString(encrypted, Base64.URL_SAFE)");
            return StringsKt__StringsKt.F5(base64).toString();
        } catch ( GeneralSecurityException e ) {
            return null;
        }
    }

    @ap3
    public final String decrypt(@ap3 String encrypted) {
        if (encrypted == null) return null;

        try {
            Cipher cipher = createCipher(Cipher.DECRYPT_MODE);
            byte[] base64 = Base64.decode(encrypted, Base64.URL_SAFE);
            byte[] original = cipher.doFinal(base64);
            ri2.o(original, "original");
            return StringsKt__StringsKt.F5(new String(original, k80.b)).toString();
        } catch ( Exception e ) {
            e.printStackTrace();
            return null;
        }
    }
}
