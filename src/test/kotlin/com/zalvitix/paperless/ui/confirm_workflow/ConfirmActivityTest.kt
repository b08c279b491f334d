/*
 * Opens ConfirmActivity with sign type 7 and a document that has a face image but no DG3, waits
 * for the PDF view to show text, then plays AuthActivity's part by feeding back a FACE result.
 * `shownText` reads the shown pages by walking the PDF view's tree and joining each leaf's
 * contentDescription. `sign` ties the flow together: clicking Sign must start AuthActivity for a
 * result carrying the same document, the test answers it, and it waits for the success view before
 * reading the signed text. The second test grants fine location and installs a geocoder shadow, so
 * the signature gains an address line; without the grant, no such line appears.
 */
package com.zalvitix.paperless.ui.confirm_workflow

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.test.core.app.ApplicationProvider
import com.zalvitix.paperless.AppDriver
import com.zalvitix.paperless.model.IdDocument
import com.zalvitix.paperless.ui.auth.AuthActivity
import com.zalvitix.paperless.ui.scan_id.TestImages
import com.zalvitix.paperless.util.SignedIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.util.Locale

/** ConfirmActivity as IdDocumentInfoActivity starts it (sign type, IdDocument, subjectId). */
@RunWith(RobolectricTestRunner::class)
class ConfirmActivityTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Before
    fun signedIn() = SignedIn.start()

    private val doc = IdDocument("NGUYEN VAN AN", "01/02/1990", "VIET NAM", "001090000123", "03/04/2021",
        "12 HANG BAI, HA NOI", TestImages.pngBase64(), null)

    /** The text of the pages the PDF view shows. */
    private fun shownText(view: View): String = when {
        // A group contributes only its children, one per line; a leaf without a description adds
        // an empty line, so the result can hold blank lines but is blank only when no leaf has
        // text.
        view is ViewGroup -> (0 until view.childCount).joinToString("\n") { shownText(view.getChildAt(it)) }
        else -> view.contentDescription?.toString() ?: ""
    }

    private fun open(): ConfirmActivity {
        // setup() takes the activity through create, start and resume, so loading has begun when
        // this returns.
        val activity = Robolectric.buildActivity(ConfirmActivity::class.java, Intent(context, ConfirmActivity::class.java)
            .putExtra("sign_type", 7).putExtra("idDocument", doc).putExtra("subjectId", "subject-1")).setup().get()
        // The document loads asynchronously; until a page's text arrives the joined text is blank.
        AppDriver.waitFor("the document") { shownText(activity.binding.pdfView).isNotBlank() }
        return activity
    }

    /** Signs with the face as AuthActivity returns it; the text of the signed PDF. */
    private fun sign(activity: ConfirmActivity): String {
        activity.binding.sign.performClick()
        // The Sign click must have started an activity for result; without it this is null and the
        // next line throws.
        val auth = shadowOf(activity).nextStartedActivityForResult
        assertEquals(AuthActivity::class.java.name, auth.intent.component!!.className)
        assertEquals(doc, auth.intent.getSerializableExtra("idDocument"))
        // receiveResult delivers this intent to the activity as if AuthActivity had finished with
        // RESULT_OK, carrying the FACE type, a JWT and the signer's email.
        shadowOf(activity).receiveResult(auth.intent, Activity.RESULT_OK, Intent()
            .putExtra("fileDataType", FileDataType.FACE).putExtra("jwt", "jwt-1").putExtra("email", "an@example.com"))
        AppDriver.waitFor("the signed document") { activity.binding.success.visibility == View.VISIBLE }
        // After signing, the success view shows and the sign actions are hidden.
        assertEquals(View.GONE, activity.binding.signActions.visibility)
        return shownText(activity.binding.pdfView)
    }

    @Test
    fun theDocumentIsShownAndAnAuthResultSignsIt() {
        // Location not granted: the signature carries no address.
        val activity = open()
        val shown = shownText(activity.binding.pdfView)
        assertTrue(shown, shown.contains("TEMPLATE 7") && shown.contains("fullName: NGUYEN VAN AN"))
        // A one-page document: nothing to scroll, Sign is enabled.
        assertTrue(activity.binding.sign.isEnabled)
        val signed = sign(activity)
        // With no location granted, the signed text must lack the `identity_kind` line yet still
        // name the signer, the face method and the subject's data.
        assertTrue(signed, !signed.contains("identity_kind") && signed.contains("SIGNED by an@example.com")
                && signed.contains("verified with: face") && signed.contains("fullName: NGUYEN VAN AN"))
    }

    /** The device's geocoder: Robolectric's keeps addresses per Geocoder, and the screen makes its own. */
    @Implements(Geocoder::class)
    class DeviceGeocoder {
        @Implementation
        fun getFromLocation(latitude: Double, longitude: Double, maxResults: Int, listener: Geocoder.GeocodeListener) =
            listener.onGeocode(mutableListOf(Address(Locale.US).apply {
                // The signed line joins these three fields in order: sub-admin area, admin area,
                // country.
                subAdminArea = "Hoan Kiem"; adminArea = "Ha Noi"; countryName = "Viet Nam" }))
    }

    @Test
    @Config(shadows = [DeviceGeocoder::class])
    fun theSignerLocationIsSignedWithTheAddress() {
        // Granted before `open` so the screen can ask for location updates when it starts.
        shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION)
        val activity = open()
        // The simulated fix must arrive before signing; idling the main looper delivers it and the
        // geocoder's answer, so the address is known when Sign is clicked.
        shadowOf(context.getSystemService(LocationManager::class.java)).simulateLocation(
            Location(LocationManager.GPS_PROVIDER).apply { latitude = 21.028; longitude = 105.854 })
        shadowOf(Looper.getMainLooper()).idle()
        val signed = sign(activity)
        assertTrue(signed, signed.contains("identity_kind: Hoan Kiem, Ha Noi, Viet Nam"))
    }
}
