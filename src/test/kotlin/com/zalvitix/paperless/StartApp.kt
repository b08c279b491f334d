/*
 * Boots the paperless app from its manifest and checks its first screen. The servers start first,
 * because the app reaches them. The launcher intent then opens the welcome activity, whose texts
 * are printed and compared in screen order. Finally the window is drawn to a PNG. The texts are
 * read and the screenshot drawn inside onActivity, on the launched activity.
 */
package com.zalvitix.paperless

import android.app.Activity
import androidx.test.core.app.ActivityScenario
import com.zalvitix.paperless.ui.welcome.WelcomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The start command (README): runs the stand-in paperless server, boots the app from its manifest
 * (PaperlessDemoApp, then the launcher), prints the welcome screen's texts and writes
 * target/start-welcome.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartApp {
    @Test
    fun start() {
        AppDriver.server()
        // use closes the scenario, and with it the activity, when the block ends.
        ActivityScenario.launch<Activity>(AppDriver.launcherIntent()).use { scenario ->
            scenario.onActivity { activity ->
                assertTrue(activity.application is PaperlessDemoApp)
                assertTrue(activity is WelcomeActivity)
                // Reads only what is visible under the content view, so the window's own title is
                // not in the list.
                val texts = AppDriver.texts(activity.findViewById<android.view.View>(android.R.id.content)!!)
                println("== ${activity.title} (${activity.javaClass.simpleName}) ==")
                texts.forEach { println(it) }
                // The order is the screen's top-to-bottom order, and the version line must match
                // exactly.
                assertEquals(listOf("PAPERLESS", "LOGIN", "SIGN UP", "VERSION: 1.0.231221 09:29:20"), texts)
                // The configured 360x640 dp screen at xhdpi, twice the baseline density, gives a
                // 720x1280 pixel image.
                val shot = AppDriver.screenshot(activity, "start-welcome")
                println("screenshot: ${shot.absolutePath}")
            }
        }
    }
}
