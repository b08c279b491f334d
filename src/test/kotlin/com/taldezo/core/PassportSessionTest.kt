/*
 * Runs a chip session against a ChipCard built from one MRZ and checks which keys open it.
 * openSession opens the card, wraps it in a PassportSession, opens that and records that PACE did
 * not succeed, so BAC is the way in. Each test then authenticates with a BAC key made from the
 * document number, birth date and expiry.
 */
package com.taldezo.core

import net.sf.scuba.smartcards.CardServiceException
import org.jmrtd.AccessDeniedException
import org.jmrtd.BACKey
import org.jmrtd.PassportService
import net.sf.scuba.data.Gender
import org.jmrtd.lds.icao.DG1File
import org.jmrtd.lds.icao.MRZInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.card.ChipCard
import com.taldezo.icao.mrz.MrzObject
import java.util.GregorianCalendar
import java.util.Locale

/** The chip session as ReadNfcTask runs it: EF.COM refused without BAC, BAC with the MRZ key, DG1. */
@RunWith(RobolectricTestRunner::class)
class PassportSessionTest {

    private fun openSession(): PassportSession {
        val chip = ChipCard(MRZInfo("P", "VNM", "TRAN", "THI B", "C03005871", "VNM", "900101", Gender.FEMALE, "300101", ""))
        chip.open()
        return PassportSession(chip, 256, 224, false, false).also {
            it.open()
            it.setPaceSucceeded(false)
        }
    }

    @Test
    fun rightMrzKeyReadsDg1() {
        val session = openSession()
        // Reading EF.COM before BAC must fail with CardServiceException, so the DG1 read that
        // follows shows it was authentication that gave access.
        assertThrows(CardServiceException::class.java) { session.readFile(PassportService.EF_COM).read() }
        session.doBacAuthentication(BACKey("C03005871", "900101", "300101"))
        val mrz = DG1File(session.readFile(PassportService.EF_DG1)).mrzInfo
        assertEquals("C03005871", mrz.documentNumber)
        assertEquals("900101", mrz.dateOfBirth)
    }

    @Test
    fun wrongMrzKeyIsDenied() {
        val session = openSession()
        assertThrows(AccessDeniedException::class.java) {
            // Only the last digit of the document number differs from the card's, and that alone
            // is enough for the chip to refuse.
            session.doBacAuthentication(BACKey("C03005872", "900101", "300101"))
        }
    }

    @Test
    fun anMrzBuiltFromDatesOnAPersianPhoneOpensTheChip() {
        val phone = Locale.getDefault()
        // The MRZ is built while the default locale is fa-IR. The key opening the chip shows that
        // the builder still wrote the dates the card expects. finally restores the phone's locale
        // even if build throws.
        Locale.setDefault(Locale.forLanguageTag("fa-IR"))
        val mrz = try {
            MrzObject.Builder().setDocumentNumber("C03005871").setDateOfBirth(GregorianCalendar(1990, 0, 1).time)
                .setDateOfExpiry(GregorianCalendar(2030, 0, 1).time).build()
        } finally {
            Locale.setDefault(phone)
        }
        val session = openSession()
        session.doBacAuthentication(BACKey(mrz.docNo, mrz.dob, mrz.de))
        assertEquals("C03005871", DG1File(session.readFile(PassportService.EF_DG1)).mrzInfo.documentNumber)
    }
}
