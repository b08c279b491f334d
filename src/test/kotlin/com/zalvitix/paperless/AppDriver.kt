/*
 * Helpers that let tests drive the paperless app as a user would, in order: start the servers,
 * reach them over HTTP, launch screens, wait, read what is shown and take screenshots. Server
 * calls go over loopback HTTP and parse JSON replies. Screen flow is polled: waitFor idles the
 * main looper and sleeps until a condition holds. next, started and returnResult build on waitFor
 * to follow the intents that one activity starts for another. State lives only in the servers and
 * in Robolectric's shadows, so a test must start the servers before any call.
 */
package com.zalvitix.paperless

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertNotNull
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import stubs.paperless.PaperlessServer
import java.net.HttpURLConnection
import java.net.URL
import java.io.File
import java.io.FileOutputStream
import java.time.Duration

/** Drives the app under Robolectric the way a user would, against the stand-in paperless server. */
object AppDriver {
    /**
     * The stand-in servers the app talks to: paperless, and the wallet's (trust list after login).
     * Another test sandbox of this JVM may hold them, so the tests reach them over HTTP only.
     */
    fun server() {
        // The wallet server starts first; both servers listen on fixed ports.
        stubs.wallet.WalletServer.start(stubs.wallet.WalletServer.DEFAULT_PORT)
        PaperlessServer.start(PaperlessServer.PORT)
    }

    private fun call(method: String, path: String, body: String? = null): JsonObject {
        // The path, including any query, goes into the URL as given, without encoding.
        val c = URL("http://127.0.0.1:${PaperlessServer.PORT}/$path").openConnection() as HttpURLConnection
        c.requestMethod = method
        if (body != null) {
            c.doOutput = true
            c.setRequestProperty("Content-Type", "application/json")
            c.outputStream.use { it.write(body.toByteArray()) }
        }
        // Replies of 400 and above are read from the error stream, so error bodies parse as well;
        // every reply must be a JSON object or asJsonObject throws.
        val stream = if (c.responseCode < 400) c.inputStream else c.errorStream
        return JsonParser.parseString(stream.bufferedReader().readText()).asJsonObject
    }

    /** The code in the last mail the server sent to the address. */
    fun mailedCode(email: String): String = call("GET", "_mailbox?email=$email")["code"].asString

    /** An activated e-mail account, made as the sign-up screens make it. */
    fun account(password: String): String {
        // nanoTime makes each address unique, so repeated calls and runs never collide on the same
        // long-lived server.
        val email = "user${System.nanoTime()}@example.org"
        // The account is created first, then verified with the code mailed for it; neither reply
        // is checked.
        call("POST", "accounts", """{"idCard":"EMAIL","password":"$password","email":"$email"}""")
        call("POST", "accounts/email/verify", """{"email":"$email","code":"${mailedCode(email)}"}""")
        return email
    }

    /** What the server's account lookup says of the address. */
    fun lookup(email: String): JsonObject = call("GET", "accounts?email=$email")

    /** The launcher intent of the manifest, as Android starts the app. */
    fun launcherIntent(): Intent {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        // Throws if the manifest declares no launcher activity.
        return context.packageManager.getLaunchIntentForPackage(context.packageName)!!
    }

    /**
     * Runs the main looper (and waits for the app's network calls) until the condition holds;
     * `step` also advances the clock each round, for what the app posts with a delay.
     */
    fun waitFor(what: String, timeoutMs: Long = 20_000, step: Duration = Duration.ZERO, condition: () -> Boolean) {
        // The timeout is wall-clock time, because the app's network calls run on real threads.
        val deadline = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < deadline) {
            // With the default zero step only tasks already due run; a step of one second moves
            // the looper clock by up to one second each round.
            shadowOf(Looper.getMainLooper()).idleFor(step)
            // The condition is tested after each idle, so work the app posted before the call is
            // always run once first.
            if (condition()) return
            // Gives background threads time to finish; with the default 20 s timeout that is at
            // most about 1000 rounds.
            Thread.sleep(20)
        }
        throw AssertionError("timed out waiting for $what")
    }

    /**
     * Runs `action` while another screen covers the fragment in the host's content (its view gone,
     * the fragment kept), lets the app's work settle, then goes back; returns what the app's
     * coroutines threw meanwhile, which would have crashed it.
     */
    fun underAnotherScreen(host: FragmentActivity, action: () -> Unit): Throwable? {
        // Keeps the last exception thrown; an earlier one in the same window is overwritten.
        var crash: Throwable? = null
        val appHandler = Thread.currentThread().uncaughtExceptionHandler
        // Swaps out the current thread's handler so an exception reaching it is captured instead
        // of ending the run.
        Thread.currentThread().setUncaughtExceptionHandler { _, e -> crash = e }
        // Replacing the content with an empty fragment on the back stack destroys the original
        // fragment's view but keeps the fragment.
        host.supportFragmentManager.beginTransaction().replace(android.R.id.content, Fragment()).addToBackStack(null).commit()
        shadowOf(Looper.getMainLooper()).idle()
        action()
        // Idles for one second of wall time so work started by the action can finish or fail.
        val settled = System.currentTimeMillis() + 1000
        while (System.currentTimeMillis() < settled) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // The handler is restored before going back, so exceptions thrown while popping are not
        // captured.
        Thread.currentThread().uncaughtExceptionHandler = appHandler
        // Popping the back stack recreates the covered fragment's view.
        host.supportFragmentManager.popBackStackImmediate()
        return crash
    }

    /** Starts the activity that `from` asked for, as Android would. */
    @Suppress("UNCHECKED_CAST")
    fun <T : Activity> next(from: Activity, expected: Class<T>): T {
        var intent: Intent? = null
        waitFor("${expected.simpleName} to be started") {
            // nextStartedActivity removes the intent from the shadow's queue, so each started
            // intent is consumed once.
            intent = shadowOf(from).nextStartedActivity
            intent != null
        }
        val cls = Class.forName(intent!!.component!!.className)
        assertNotNull(intent)
        // Only the exact class passes; a subclass counts as a mismatch.
        if (cls != expected) throw AssertionError("started ${cls.name}, expected ${expected.name}")
        // setup runs create, start and resume with the same intent; the new activity is not wired
        // to return a result to from, which is what returnResult is for.
        return Robolectric.buildActivity(cls as Class<T>, intent).setup().get()
    }

    /** The intent `from` started, without starting it. */
    fun started(from: Activity, expected: Class<out Activity>): Intent {
        var intent: Intent? = null
        waitFor("${expected.simpleName} to be started") {
            intent = shadowOf(from).nextStartedActivity
            intent != null
        }
        // Compares class names only; the intent is returned unstarted so callers can inspect it.
        if (intent!!.component!!.className != expected.name) throw AssertionError("started ${intent!!.component}, expected ${expected.name}")
        return intent!!
    }

    /** Hands the result of a finished `child` back to the activity that started it for a result. */
    fun returnResult(parent: Activity, child: Activity) {
        waitFor("${child.javaClass.simpleName} to finish") { child.isFinishing }
        // The child's own intent identifies the request, so the parent receives the result with
        // the request code it started the child with.
        shadowOf(parent).receiveResult(child.intent, shadowOf(child).resultCode, shadowOf(child).resultIntent)
        shadowOf(Looper.getMainLooper()).idle()
    }

    fun lastToast(): String? = ShadowToast.getTextOfLatestToast()?.toString()

    /**
     * On timeout the message adds the last toast actually shown, or null if there was none.
     */
    fun waitForToast(text: String) = try {
        waitFor("toast \"$text\"") { lastToast() == text }
    } catch (e: AssertionError) {
        throw AssertionError("${e.message}; last toast: ${lastToast()}")
    }

    fun type(field: EditText, text: String) {
        // Idling afterwards runs what the text watchers posted, such as enabling a button.
        field.setText(text)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The texts on the screen, top to bottom (hints of empty fields in brackets). */
    fun texts(view: View): List<String> {
        // A view that is gone or invisible hides its whole subtree.
        if (view.visibility != View.VISIBLE) return emptyList()
        val own = when {
            // An empty EditText shows as its hint in brackets, such as "[Email]", or as nothing
            // without a hint; a filled EditText falls through to the TextView branch and yields
            // its text.
            view is EditText && view.text.isNullOrEmpty() -> view.hint?.let { listOf("[$it]") } ?: emptyList()
            view is TextView && !view.text.isNullOrEmpty() -> listOf(view.text.toString())
            else -> emptyList()
        }
        // Children follow their parent depth-first, so the list runs in layout order.
        val children = if (view is ViewGroup) (0 until view.childCount).flatMap { texts(view.getChildAt(it)) } else emptyList()
        return own + children
    }

    /** Draws the activity's window into target/<name>.png. */
    fun screenshot(activity: Activity, name: String): File {
        // Two seconds of looper time let delayed work such as animations settle before drawing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        val root = activity.window.decorView
        // Throws if the window has not been laid out, since width or height would be zero.
        val bmp = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bmp))
        // The target directory must exist already, or opening the file throws.
        val out = File("target/$name.png")
        // PNG is lossless, so the quality argument has no effect.
        FileOutputStream(out).use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return out
    }
}
