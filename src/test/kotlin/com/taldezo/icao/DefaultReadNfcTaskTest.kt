/*
 * Builds a CheckIdResponse holding an encoded DG1 and a DG13 JSON string. It checks the NfcInfo
 * that getNfcInfo makes from them under CAN access options.
 */
package com.taldezo.icao

import android.util.Base64
import androidx.test.core.app.ApplicationProvider
import com.taldezo.icao.model.CheckIdResponse
import com.taldezo.icao.nfc.CanAccessKey
import com.taldezo.v2.nfc.NfcScanOptions
import net.sf.scuba.data.Gender
import org.jmrtd.lds.icao.DG1File
import org.jmrtd.lds.icao.MRZInfo
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The server's passive-authentication reply made into the NfcInfo handed to onNfcSuccess. */
@RunWith(RobolectricTestRunner::class)
class DefaultReadNfcTaskTest {
    @Test
    fun nfcInfoFromDg1AndTheServersDg13() {
        val mrz = MRZInfo("P", "VNM", "TRAN", "THI B", "C03005871", "VNM", "900101", Gender.FEMALE, "300101", "")
        val response = CheckIdResponse()
        response.setDg1(Base64.encodeToString(DG1File(mrz).encoded, Base64.NO_WRAP))
        response.setDg13("{\"personalNumber\":\"079190000001\",\"name\":\"TRẦN THỊ B\",\"ethnic\":\"Kinh\"," +
            "\"issuanceDate\":\"01/01/2021\",\"firstParentName\":\"TRẦN VĂN C\",\"secondParentName\":\"LÊ THỊ D\"}")
        val options = NfcScanOptions(CanAccessKey("123456"))
        // getNfcInfo is called directly, so the task gets only a context and the options, with
        // null for the rest.
        val task = DefaultReadNfcTask(null, ApplicationProvider.getApplicationContext(), null, options, null)

        val info = task.getNfcInfo(options, response)

        // Document number, sex and expiry are the DG1 values; the personal number, name and ethnic
        // group are the DG13 ones.
        assertEquals("C03005871", info.document_number)
        assertEquals("079190000001", info.personal_number)
        assertEquals("TRẦN THỊ B", info.full_name)
        assertEquals(Gender.FEMALE, info.gender)
        assertEquals("300101", info.doe)
        assertEquals("Kinh", info.ethnic)
        // The two parent name fields become one list, first then second.
        assertEquals(listOf("TRẦN VĂN C", "LÊ THỊ D"), info.parent_names)
    }
}
