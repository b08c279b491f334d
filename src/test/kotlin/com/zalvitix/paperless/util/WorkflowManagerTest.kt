/*
 * Calls WorkflowManager directly against the local server after SignedIn, reading the returned
 * PDFs' text with PDFBox. The first test creates a workflow for template 8 and then processes it
 * with a signature, method 1, a JWT, an email and an address. The order matters: the second test
 * processes on a new manager that never created a workflow and gets null.
 */
package com.zalvitix.paperless.util

import com.zalvitix.paperless.model.IdDocument
import kotlinx.coroutines.runBlocking
import org.apache.pdfbox.Loader
import org.apache.pdfbox.text.PDFTextStripper
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The workflow calls against the paperless stand-in: the document for the ID, then signed. */
@RunWith(RobolectricTestRunner::class)
class WorkflowManagerTest {
    @Before
    fun signedIn() = SignedIn.start()

    private val doc = IdDocument("NGUYEN VAN AN", "01/02/1990", "VIET NAM", "001090000123", "03/04/2021",
        "12 HANG BAI, HA NOI", null, null)

    /**
     * Loader parses the bytes and `use` closes the document after its text is stripped.
     */
    private fun text(pdf: ByteArray) = Loader.loadPDF(pdf).use { PDFTextStripper().getText(it) }

    @Test
    fun theDocumentIsBuiltForTheIdAndSignedWithTheSignersData() = runBlocking {
        val manager = WorkflowManager()
        val preview = text(manager.createWorkflow(8, doc))
        // The preview names the subject as signer but must not yet carry the "SIGNED by" mark.
        assertTrue(preview, preview.contains("TEMPLATE 8") && preview.contains("signed by NGUYEN VAN AN")
                && preview.contains("001090000123") && !preview.contains("SIGNED by"))

        // Method 1 shows as "fingerprint" and the last argument as the address in the signed text;
        // `!!` fails the test if no PDF comes back.
        val signed = text(manager.processWorkflow("c2lnbmF0dXJl", 1, "jwt-1", "an@example.com", "Ha Noi, Viet Nam")!!)
        assertTrue(signed, signed.contains("SIGNED by an@example.com") && signed.contains("fingerprint")
                && signed.contains("Ha Noi, Viet Nam") && signed.contains("NGUYEN VAN AN"))
    }

    @Test
    fun processingWithoutAWorkflowGivesNull() = runBlocking {
        // No createWorkflow call came first, so there is nothing to process and the result is
        // null.
        assertNull(WorkflowManager().processWorkflow("c2lnbmF0dXJl", 3, "jwt-1", "an@example.com"))
    }
}
