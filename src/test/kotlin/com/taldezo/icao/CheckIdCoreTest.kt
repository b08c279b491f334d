/*
 * Checks the CheckIdCore helpers that pull images out of encoded data groups, and the NFC status
 * check. Tests build DG2 and DG3 files with JMRTD, Base64 them without line breaks and pass the
 * strings in. The face must come back as the exact embedded bytes and each fingerprint as a
 * decodable 64 by 64 bitmap. CheckId.getNfcStatus must follow the shadow adapter.
 */
package com.taldezo.icao

import android.util.Base64
import net.sf.scuba.data.Gender
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.nfc.NfcAdapter
import com.taldezo.icao.nfc.NfcStatus
import com.taldezo.v2.CheckId
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNfcAdapter
import org.jmrtd.lds.icao.DG2File
import org.jmrtd.lds.icao.DG3File
import org.jmrtd.lds.iso19794.FaceImageInfo
import org.jmrtd.lds.iso19794.FaceInfo
import org.jmrtd.lds.iso19794.FingerImageInfo
import org.jmrtd.lds.iso19794.FingerInfo
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream

@RunWith(RobolectricTestRunner::class)
class CheckIdCoreTest {

    /**
     * Wraps image in a single-face DG2 marked as JPEG data, with fixed values for the other face
     * fields, and returns its encoding.
     */
    private fun dg2Base64(image: ByteArray): String {
        val imageInfo = FaceImageInfo(
            Gender.MALE, FaceImageInfo.EyeColor.UNSPECIFIED, 0, 0, 0, intArrayOf(0, 0, 0), intArrayOf(0, 0, 0),
            FaceImageInfo.FACE_IMAGE_TYPE_BASIC, FaceImageInfo.IMAGE_COLOR_SPACE_RGB24,
            FaceImageInfo.SOURCE_TYPE_UNSPECIFIED, 0, 0, arrayOf(), 2, 2,
            ByteArrayInputStream(image), image.size, FaceImageInfo.IMAGE_DATA_TYPE_JPEG
        )
        val dg2 = DG2File(listOf(FaceInfo(listOf(imageInfo))))
        return Base64.encodeToString(dg2.encoded, Base64.NO_WRAP)
    }

    @Test
    fun faceImageIsTheImageTheDg2FileHolds() {
        val image = byteArrayOf(0xFF.toByte(), 0xD8.toByte(), 1, 2, 3, 4, 5, 0xFF.toByte(), 0xD9.toByte())
        val face = CheckIdCore.getFaceImageBase64(dg2Base64(image))
        // The decoded face must equal the input byte for byte, so any re-encoding of the image
        // would fail here.
        assertArrayEquals(image, Base64.decode(face, Base64.NO_WRAP))
    }

    @Test
    fun notADg2FileGivesNoFace() {
        // Three bytes that form no DG2 file must give null rather than an exception.
        assertNull(CheckIdCore.getFaceImageBase64(Base64.encodeToString(byteArrayOf(1, 2, 3), Base64.NO_WRAP)))
    }

    /** A 64x64 WSQ image of one grey: tables, frame header (shift 128), one empty block. */
    private fun wsq(): ByteArray {
        val o = ByteArrayOutputStream()
        fun b(v: Int) = o.write(v)
        fun s(v: Int) { b(v shr 8); b(v and 255) }
        s(0xFFA0)
        s(0xFFA4); s(2 + 2 + 9 * 6); b(7); b(9); repeat(9) { b(0); b(0); s(0); s(0) }
        s(0xFFA5); s(2 + 3 + 64 * 6); b(0); s(0); repeat(64) { b(0); s(0); b(0); s(0) }
        s(0xFFA6); s(2 + 1 + 16 + 1); b(0); b(1); repeat(15) { b(0) }; b(1)
        s(0xFFA2); s(17); b(0); b(255); s(64); s(64); b(0); s(128); b(0); s(1); b(2); s(0)
        s(0xFFA3); s(3); b(0)
        s(0xFFA1)
        return o.toByteArray()
    }

    /**
     * One 64 by 64 WSQ finger record at the given position, each built from a fresh copy of the
     * same grey image.
     */
    private fun finger(position: Int): FingerImageInfo {
        val image = wsq()
        return FingerImageInfo(position, 1, 1, 100, 0, 64, 64, ByteArrayInputStream(image), image.size, FingerInfo.COMPRESSION_WSQ)
    }

    @Test
    fun fingerprintsAreEachHandsWsqImageAsJpeg() {
        // One right and one left index finger, so both the left and right outputs have a source
        // image.
        val info = FingerInfo(0, 31, FingerInfo.SCALE_UNITS_PPI, 500, 500, 500, 500, 8, FingerInfo.COMPRESSION_WSQ,
            listOf(finger(FingerImageInfo.POSITION_RIGHT_INDEX_FINGER), finger(FingerImageInfo.POSITION_LEFT_INDEX_FINGER)))
        val dg3 = Base64.encodeToString(DG3File(listOf(info)).encoded, Base64.NO_WRAP)
        val prints = CheckIdCore.getFingerprints(dg3)
        for (jpeg in listOf(prints.leftFingerprint, prints.rightFingerprint)) {
            val bytes = Base64.decode(jpeg, Base64.DEFAULT)
            val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
            // Width and height must match the WSQ frame, so the JPEG keeps the original size.
            assertEquals(64, bitmap.width)
            assertEquals(64, bitmap.height)
        }
    }

    @Test
    fun nfcStatusFollowsThePhonesAdapter() {
        val app = RuntimeEnvironment.getApplication()
        // Without NFC hardware the status is NOT_SUPPORTED, before the feature flag or the
        // adapter's state is set.
        ShadowNfcAdapter.setNfcHardwareExists(false)
        assertEquals(NfcStatus.NOT_SUPPORTED, CheckId.getNfcStatus(app))
        ShadowNfcAdapter.setNfcHardwareExists(true)
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_NFC, true)
        shadowOf(NfcAdapter.getDefaultAdapter(app)).setEnabled(false)
        assertEquals(NfcStatus.DISABLED, CheckId.getNfcStatus(app))
        shadowOf(NfcAdapter.getDefaultAdapter(app)).setEnabled(true)
        assertEquals(NfcStatus.ACTIVE, CheckId.getNfcStatus(app))
        // Clears the static shadow state so these adapter settings do not carry into other tests.
        ShadowNfcAdapter.reset()
    }
}
