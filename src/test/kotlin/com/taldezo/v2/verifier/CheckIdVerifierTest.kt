/*
 * Checks that CheckIdVerifier cannot be obtained without a licence present. getInstance throws a
 * LicenseException, and its status must be LICENSE_NOT_FOUND.
 */
package com.taldezo.v2.verifier

import androidx.test.core.app.ApplicationProvider
import com.taldezo.icao.exception.LicenseException
import com.taldezo.icao.exception.LicenseStatus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CheckIdVerifierTest {
    @Test
    fun withoutLicenceTheVerifierRefuses() {
        val e = assertThrows(LicenseException::class.java) {
            CheckIdVerifier.getInstance(ApplicationProvider.getApplicationContext())
        }
        // The status has to be specifically LICENSE_NOT_FOUND; a LicenseException with another
        // status fails the test.
        assertEquals(LicenseStatus.LICENSE_NOT_FOUND, e.licenseStatus)
    }
}
