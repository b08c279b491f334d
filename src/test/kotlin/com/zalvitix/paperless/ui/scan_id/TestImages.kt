/*
 * Draws a 24 by 32 RGB image with a filled oval on the default black background, encodes it as PNG
 * and returns it as standard Base64 without line breaks.
 */
package com.zalvitix.paperless.ui.scan_id

import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.util.Base64
import javax.imageio.ImageIO

/** A small PNG, Base64 as the chip's face image comes. */
object TestImages {
    fun pngBase64(): String {
        val image = BufferedImage(24, 32, BufferedImage.TYPE_INT_RGB)
        val g = image.createGraphics()
        g.color = Color(200, 160, 120)
        g.fillOval(2, 2, 20, 28)
        // Releases the graphics context before the image is written.
        g.dispose()
        val out = ByteArrayOutputStream()
        ImageIO.write(image, "png", out)
        return Base64.getEncoder().encodeToString(out.toByteArray())
    }
}
