package com.taldezo.icao

import android.util.Base64
import net.sf.scuba.data.Gender
import org.jmrtd.lds.icao.DG2File
import org.jmrtd.lds.iso19794.FaceImageInfo
import org.jmrtd.lds.iso19794.FaceInfo
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.ByteArrayInputStream

@RunWith(RobolectricTestRunner::class)
class CheckIdCoreTest {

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
        assertArrayEquals(image, Base64.decode(face, Base64.NO_WRAP))
    }

    @Test
    fun notADg2FileGivesNoFace() {
        assertNull(CheckIdCore.getFaceImageBase64(Base64.encodeToString(byteArrayOf(1, 2, 3), Base64.NO_WRAP)))
    }
}
