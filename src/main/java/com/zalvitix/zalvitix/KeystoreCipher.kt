/*
 * Encrypts and decrypts strings with an AES key kept in the Android Keystore under one fixed
 * alias. Each encrypt or decrypt call opens the AndroidKeyStore again and then calls
 * loadOrCreateKey. That method generates the key on first use or reads the stored entry, and wraps
 * the key in an AesGcmCipher that does the actual work. A failure to open the store or to read the
 * key ends as a null result, not an exception.
 */
package com.zalvitix.zalvitix

import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import java.io.IOException
import java.security.InvalidAlgorithmParameterException
import java.security.KeyStore
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.NoSuchProviderException
import java.security.UnrecoverableEntryException
import java.security.cert.CertificateException
import javax.crypto.KeyGenerator

class KeystoreCipher {
    /**
     * A missing alias gets a new GCM, no-padding key for both encryption and decryption. If the
     * alias exists, or if the check or key generation throws one of the four caught exceptions,
     * the existing entry is read instead.
     */
    fun loadOrCreateKey(store: KeyStore): AesGcmCipher? {
        try {
            if (!store.containsAlias(KEY_ALIAS)) {
                val generator = KeyGenerator.getInstance(
                    KeyProperties.KEY_ALGORITHM_AES,
                    "AndroidKeyStore"
                )
                generator.init(
                    KeyGenParameterSpec.Builder(
                        KEY_ALIAS,
                        KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
                    )
                        .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                        .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                        .setRandomizedEncryptionRequired(false)
                        .build()
                )
                return AesGcmCipher(generator.generateKey())
            }
        } catch (ex: KeyStoreException) {
            // fall through to reading the existing entry
        } catch (ex: NoSuchProviderException) {
        } catch (ex: NoSuchAlgorithmException) {
        } catch (ex: InvalidAlgorithmParameterException) {
        }
        return try {
            // Android Keystore entries take no password, so the protection parameter is null.
            val secretKeyEntry = store.getEntry(KEY_ALIAS, null) as KeyStore.SecretKeyEntry
            AesGcmCipher(secretKeyEntry.secretKey)
        } catch (ex: KeyStoreException) {
            null
        } catch (ex: NoSuchAlgorithmException) {
            null
        } catch (ex: UnrecoverableEntryException) {
            null
        }
    }

    fun encrypt(value: String?): String? {
        val keyStore: KeyStore? = try {
            val keyStore1 = KeyStore.getInstance("AndroidKeyStore")
            // load(null) initialises the Android Keystore without a stream or password. Any of the
            // four caught exceptions leaves keyStore null.
            keyStore1.load(null)
            keyStore1
        } catch (ex: KeyStoreException) {
            null
        } catch (ex: CertificateException) {
            null
        } catch (ex: NoSuchAlgorithmException) {
            null
        } catch (ex: IOException) {
            null
        }

        // A null store or a null key short-circuits the chain, so encrypt returns null.
        val cipher = keyStore?.let { loadOrCreateKey(it) }

        return cipher?.encrypt(value)
    }

    fun decrypt(encryptedData: String?): String? {
        val keyStore: KeyStore? = try {
            val keyStore1 = KeyStore.getInstance("AndroidKeyStore")
            keyStore1.load(null)
            keyStore1
        } catch (ex: KeyStoreException) {
            null
        } catch (ex: CertificateException) {
            null
        } catch (ex: NoSuchAlgorithmException) {
            null
        } catch (ex: IOException) {
            null
        }

        // This uses the same store and alias as encrypt, so decryption works only while that alias
        // entry still exists.
        val cipher = keyStore?.let { loadOrCreateKey(it) }

        return cipher?.decrypt(encryptedData)
    }

    companion object {
        /**
         * Both key generation and lookup use this alias, so changing it would leave keys stored
         * under the old alias unreachable.
         */
        private const val KEY_ALIAS = "ZALVITIX_ALIAS"
    }
}
