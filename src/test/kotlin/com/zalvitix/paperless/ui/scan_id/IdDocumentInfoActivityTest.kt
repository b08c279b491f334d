/*
 * Launches IdDocumentInfoActivity from a ScanId holding a citizen-card NfcInfo and checks the
 * fields shown, the rows hidden and the hand-off to ConfirmActivity. `citizenCard` builds a fresh
 * NfcInfo on every call. The first test clicks sign type 7 and reads the recorded intent, checking
 * the sign type, the subjectId and the IdDocument built from the card plus the DG3 data. The
 * second test leaves out subjectId and expects the screen to close at once with an "ERROR" toast.
 */
package com.zalvitix.paperless.ui.scan_id

import android.content.Context
import android.view.View
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.taldezo.icao.model.v2.request.DocumentType
import com.taldezo.icao.nfc.NfcInfo
import net.sf.scuba.data.Gender
import androidx.lifecycle.Lifecycle
import com.zalvitix.paperless.model.IdDocument
import com.zalvitix.paperless.ui.confirm_workflow.ConfirmActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** IdDocumentInfoActivity as ScanMrz/InputEmail/InputMobile start it, with the chip's NfcInfo in the ScanId. */
@RunWith(RobolectricTestRunner::class)
class IdDocumentInfoActivityTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    /**
     * No spouse is set, and the face image comes from TestImages; the expected IdDocument below
     * calls this again, so the test relies on pngBase64 giving the same text each time.
     */
    private fun citizenCard() = NfcInfo().apply {
        documentType = DocumentType.CITIZEN_CARD
        full_name = "NGUYEN VAN AN"
        gender = Gender.MALE
        nationality = "VIET NAM"
        dob = "01/02/1990"
        personal_number = "001090000123"
        address = "12 HANG BAI, HA NOI"
        doi = "03/04/2021"
        parent_names = arrayListOf("NGUYEN VAN BINH", "TRAN THI CUC")
        faceImageBase64 = TestImages.pngBase64()
    }

    @Test
    fun citizenCardIsShownAndSignType7OpensConfirmWithTheDocument() {
        // The subjectId and DG3 data pass through the screen into the IdDocument it hands to
        // ConfirmActivity.
        val scanId = ScanId(2002, subjectId = "subject-1", nfcInfo = citizenCard(), dg3 = "dg3-data")
        ActivityScenario.launch<IdDocumentInfoActivity>(IdDocumentInfoActivity.createIntent(context, scanId)).onActivity { a ->
            assertEquals("NGUYEN VAN AN", a.binding.fullName.text.toString())
            assertEquals("001090000123", a.binding.personalNumber.text.toString())
            assertEquals("NGUYEN VAN BINH", a.binding.parentName1.text.toString())
            assertEquals("TRAN THI CUC", a.binding.parentName2.text.toString())
            // The card sets no spouse, so this field stays empty.
            assertEquals("a field the card lacks shows nothing", "", a.binding.spouse.text.toString())
            assertEquals(View.GONE, a.binding.documentNumberRow.visibility)
            assertEquals(View.VISIBLE, a.binding.signType7.visibility)

            a.binding.signType7.performClick()
            val next = shadowOf(a).nextStartedActivity
            assertEquals(ConfirmActivity::class.java.name, next.component!!.className)
            assertEquals(7, next.getIntExtra("sign_type", 0))
            assertEquals("subject-1", next.getStringExtra("subjectId"))
            val doc = next.getSerializableExtra("idDocument") as IdDocument
            // The document keeps name, birth date, nationality, number, issue date, address, face
            // image and DG3; gender and parents' names are not part of it.
            assertEquals(IdDocument("NGUYEN VAN AN", "01/02/1990", "VIET NAM", "001090000123", "03/04/2021",
                "12 HANG BAI, HA NOI", citizenCard().faceImageBase64, "dg3-data"), doc)
        }
    }

    @Test
    fun withoutSubjectIdTheScreenRefusesAndCloses() {
        // Without subjectId, the activity finishes during launch, so the scenario is already
        // DESTROYED and the latest toast reads "ERROR".
        val scanId = ScanId(2002, nfcInfo = citizenCard())
        val scenario = ActivityScenario.launch<IdDocumentInfoActivity>(IdDocumentInfoActivity.createIntent(context, scanId))
        assertEquals(Lifecycle.State.DESTROYED, scenario.state)
        assertEquals("ERROR", ShadowToast.getTextOfLatestToast())
    }
}
