/*
 * Checks that LicenseInfo refuses licences that are empty or cannot be opened, reading the status
 * carried by the LicenseException it throws. Each test stores a licence through
 * CheckIdCore.setLicense, builds LicenseInfo on the application context and compares the refusal
 * status. The After hook stores an empty licence again, so no test sees another's value.
 */
package com.taldezo.core

import android.util.Base64
import androidx.test.core.app.ApplicationProvider
import com.taldezo.icao.CheckIdCore
import com.taldezo.icao.exception.LicenseException
import com.taldezo.icao.exception.LicenseStatus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LicenseInfoTest {

    private fun b64(bytes: ByteArray) = Base64.encodeToString(bytes, Base64.NO_WRAP)

    /**
     * Returns the status of the expected refusal. fail throws an AssertionError, which the catch
     * does not take, so an accepted licence fails the test. The final throw gives the function a
     * result on every path.
     */
    private fun refusal(license: String): LicenseStatus {
        CheckIdCore.setLicense(license)
        try {
            LicenseInfo(ApplicationProvider.getApplicationContext())
            fail("a licence was accepted")
        } catch (e: LicenseException) {
            return e.licenseStatus
        }
        throw IllegalStateException()
    }

    @After
    fun clear() = CheckIdCore.setLicense("")

    @Test
    fun noLicenceIsNotFound() {
        assertEquals(LicenseStatus.LICENSE_NOT_FOUND, refusal(""))
    }

    @Test
    fun licenceThatDoesNotDecryptIsNotValid() {
        // key, IV and a payload that the key does not open
        val parts = listOf(ByteArray(16) { 1 }, ByteArray(16) { 2 }, ByteArray(32) { 3 }).joinToString(":") { b64(it) }
        assertEquals(LicenseStatus.LICENSE_NOT_VALID, refusal(b64(parts.toByteArray())))
    }

    @Test
    fun maskedLicenceIsNotValid() {
        val parts = listOf("2".toByteArray(), ByteArray(16) { 1 }, ByteArray(16) { 2 }, ByteArray(32) { 3 }).joinToString(":") { b64(it) }
        assertEquals(LicenseStatus.LICENSE_NOT_VALID, refusal(b64(parts.toByteArray())))
    }
}
