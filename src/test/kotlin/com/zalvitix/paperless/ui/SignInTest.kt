/*
 * Walks the paperless app's sign-up and sign-in flows screen by screen against the local servers.
 * Each step clicks a bound view, then follows the next started activity with AppDriver.next, or
 * only checks its intent with AppDriver.started. Accounts either go through the screens or are
 * made over HTTP, and mailed codes are fetched from the server's mailbox. Login state is asserted
 * through PaperlessDemoApp.prefs, and some tests set those prefs directly to start from a given
 * session.
 */
package com.zalvitix.paperless.ui

import android.app.Activity
import androidx.test.core.app.ActivityScenario
import com.zalvitix.paperless.AppDriver
import com.zalvitix.paperless.AppDriver.next
import com.zalvitix.paperless.AppDriver.type
import com.zalvitix.paperless.PaperlessDemoApp
import com.zalvitix.paperless.ui.choose_method.ChooseMethodActivity
import com.zalvitix.paperless.ui.login.ForgotPasswordActivity
import com.zalvitix.paperless.ui.login.LoginEidActivity
import com.zalvitix.paperless.ui.login.LoginCredentials
import com.zalvitix.paperless.ui.login.RenewPasswordActivity
import com.zalvitix.paperless.zalvitix.ui.ZalvitixActivity
import org.robolectric.Robolectric
import com.zalvitix.paperless.ui.login.LoginPaperlessActivity
import com.zalvitix.paperless.ui.main.MainActivity
import com.zalvitix.paperless.ui.sign_up.FinishEidSignUpActivity
import com.zalvitix.paperless.ui.sign_up.PaperlessVerifyEmailActivity
import com.zalvitix.paperless.ui.sign_up.SignUpPaperlessActivity
import com.zalvitix.paperless.ui.welcome.WelcomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SignInTest {
    /**
     * JUnit builds one instance per test, so the servers are started before every test.
     */
    init {
        AppDriver.server()
    }

    private fun welcome(): WelcomeActivity {
        var welcome: WelcomeActivity? = null
        // onActivity runs synchronously, so welcome is set by the time it is read; the scenario is
        // never closed.
        ActivityScenario.launch<Activity>(AppDriver.launcherIntent()).onActivity { welcome = it as WelcomeActivity }
        return welcome!!
    }

    private fun openLogin(): LoginPaperlessActivity {
        val welcome = welcome()
        // On the welcome screen the first option leads to login and the second to sign-up; on the
        // choice screen the second option is the e-mail method.
        welcome.binding.firstOptionButton.performClick()
        val choose = next(welcome, ChooseMethodActivity::class.java)
        choose.binding.secondOption.performClick()
        return next(choose, LoginPaperlessActivity::class.java)
    }

    @Test
    fun signUpVerifyLogInMainMenuLogOut() {
        // A new address each run keeps sign-up from hitting an existing account.
        val email = "ada${System.nanoTime()}@example.org"
        // Welcome -> sign-up choice -> e-mail and password
        val welcome = welcome()
        welcome.binding.secondOptionButton.performClick()
        val choose = next(welcome, ChooseMethodActivity::class.java)
        assertEquals("SIGN UP TO PAPERLESS", choose.binding.title.text.toString())
        choose.binding.secondOption.performClick()
        val signUp = next(choose, SignUpPaperlessActivity::class.java)
        with(signUp.binding) {
            // this.email is the binding's field; the bare email is the local address.
            type(this.email, email); type(password, "secret1"); type(confirmPassword, "secret1")
            submit.performClick()
        }
        // the code the server mailed
        val verifyScreen = next(signUp, PaperlessVerifyEmailActivity::class.java)
        with(verifyScreen.binding) {
            type(otp, AppDriver.mailedCode(email))
            verify.performClick()
        }
        // Only after the SUCCESS toast does the verify screen go back to the welcome screen.
        AppDriver.waitForToast("SUCCESS")
        val welcomeAgain = next(verifyScreen, WelcomeActivity::class.java)

        // Welcome -> login choice -> e-mail login -> main menu
        welcomeAgain.binding.firstOptionButton.performClick()
        val chooseLogin = next(welcomeAgain, ChooseMethodActivity::class.java)
        chooseLogin.binding.secondOption.performClick()
        val login = next(chooseLogin, LoginPaperlessActivity::class.java)
        with(login.binding) {
            type(this.email, email); type(password, "secret1")
            this.login.performClick()
        }
        val main = next(login, MainActivity::class.java)
        assertTrue(PaperlessDemoApp.prefs.isLoggedIn())
        // The stored access token carries its scheme prefix, ready to use as a header.
        assertTrue(PaperlessDemoApp.prefs.accessToken!!.startsWith("Bearer "))
        // a menu action goes on after the session check
        main.binding.btnZalvitix.performClick()
        // The session check must pass before the menu opens the next screen; only the intent is
        // checked.
        AppDriver.started(main, ZalvitixActivity::class.java)

        main.binding.btnLogout.performClick()
        next(main, WelcomeActivity::class.java)
        // Logout clears the logged-in flag as it returns to the welcome screen.
        assertFalse(PaperlessDemoApp.prefs.isLoggedIn())
    }

    @Test
    fun forgotPasswordRenewsItAndFillsTheLoginField() {
        // The account is made over HTTP, so only the password-reset screens are exercised.
        val email = AppDriver.account("old-secret")
        val login = openLogin()
        login.binding.forgotPassword.performClick()
        val forgot = next(login, ForgotPasswordActivity::class.java)
        type(forgot.binding.email, email)
        forgot.binding.submit.performClick()
        AppDriver.waitForToast("AN EMAIL HAS BEEN SENT TO $email")
        val renew = next(forgot, RenewPasswordActivity::class.java)
        with(renew.binding) {
            type(securityCode, AppDriver.mailedCode(email)); type(newPassword, "new-secret"); type(confirmPassword, "new-secret")
            renewButton.performClick()
        }
        // Results go back innermost first: the renew screen to the forgot screen, then the forgot
        // screen to login.
        AppDriver.returnResult(forgot, renew)
        AppDriver.returnResult(login, forgot)
        // The new password arrives in the login screen's password field through those results.
        assertEquals("new-secret", login.binding.password.text.toString())
        type(login.binding.email, email)
        login.binding.login.performClick()
        AppDriver.started(login, MainActivity::class.java)
    }

    @Test
    fun biometricLoginSignsInWithTheStoredRefreshToken() {
        val email = AppDriver.account("secret1")
        val login = openLogin()
        type(login.binding.email, email); type(login.binding.password, "secret1")
        login.binding.login.performClick()
        AppDriver.started(login, MainActivity::class.java)
        val firstToken = PaperlessDemoApp.prefs.accessToken
        // what a passed BiometricPrompt does on the login screen
        val again = Robolectric.buildActivity(LoginPaperlessActivity::class.java).setup().get()
        assertEquals(email, again.binding.email.text.toString())
        // Logging in with empty credentials relies on the stored refresh token; a new access token
        // proves a new sign-in.
        again.login(LoginCredentials.EmptyCredentials)
        AppDriver.started(again, MainActivity::class.java)
        assertTrue(PaperlessDemoApp.prefs.accessToken != firstToken)
    }

    @Test
    fun mainMenuLogsOutWhenTheSessionHasExpired() {
        // Sets a session the server will not accept, without going through login.
        PaperlessDemoApp.prefs.accessToken = "Bearer expired"
        PaperlessDemoApp.prefs.loggedIn = true
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.binding.btnIssueCode.performClick()
        // Asking for a code checks the session, and the rejected token sends the user back to the
        // welcome screen, logged out.
        AppDriver.started(main, WelcomeActivity::class.java)
        assertFalse(PaperlessDemoApp.prefs.isLoggedIn())
    }

    @Test
    fun eidSignUpMakesAnAccountFromTheFaceCheck() {
        // behind the SDK's face scan: its JWT carries the e-mail checked by OTP
        val email = "eid${System.nanoTime()}@example.org"
        // The payload is URL-safe Base64 without padding and sits as the middle of three
        // dot-separated segments; the outer two are fixed.
        val payload = java.util.Base64.getUrlEncoder().withoutPadding()
            .encodeToString("""{"email":"$email","document_number":"001099012345"}""".toByteArray())
        val context = androidx.test.core.app.ApplicationProvider.getApplicationContext<android.content.Context>()
        val intent = FinishEidSignUpActivity.newIntent(context, "e30.$payload.c2ln")
        val finish = Robolectric.buildActivity(FinishEidSignUpActivity::class.java, intent).setup().get()
        // Five characters keep submit off, as do two passwords that differ; only matching
        // passwords of the accepted length enable it.
        type(finish.binding.password, "short"); type(finish.binding.confirmPassword, "short")
        assertFalse(finish.binding.submit.isEnabled)
        type(finish.binding.password, "secret1"); type(finish.binding.confirmPassword, "secret2")
        assertFalse(finish.binding.submit.isEnabled)
        type(finish.binding.confirmPassword, "secret1")
        finish.binding.submit.performClick()
        AppDriver.waitForToast("SUCCESS")
        AppDriver.started(finish, WelcomeActivity::class.java)
        // The server records the account as made through EID.
        assertEquals("EID", AppDriver.lookup(email)["idCard"].asString)
    }

    @Test
    fun eidSignUpClosesItsProgressViewAfterAConnectionError() {
        // a token no request can carry: the call throws before it reaches the server
        PaperlessDemoApp.prefs.accessToken = "Bearer \n"
        val context = androidx.test.core.app.ApplicationProvider.getApplicationContext<android.content.Context>()
        // Fixed token segments; this test never reaches the server.
        val intent = FinishEidSignUpActivity.newIntent(context, "e30.e30.c2ln")
        val finish = Robolectric.buildActivity(FinishEidSignUpActivity::class.java, intent).setup().get()
        type(finish.binding.password, "secret1"); type(finish.binding.confirmPassword, "secret1")
        finish.binding.submit.performClick()
        AppDriver.waitForToast("CONNECTION ERROR")
        // Throws if no dialog was ever shown, so the progress dialog must have opened before it
        // closes.
        AppDriver.waitFor("the progress view to close") { !org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing }
    }

    @Test
    fun eidLoginStartsTheFaceScanWhichEndsInTheLicenceRefusal() {
        val welcome = welcome()
        welcome.binding.firstOptionButton.performClick()
        val choose = next(welcome, ChooseMethodActivity::class.java)
        choose.binding.firstOption.performClick()
        val eid = next(choose, LoginEidActivity::class.java)
        // Eleven digits keep login off; the twelve-digit number below enables it.
        type(eid.binding.identityNumber, "00109901234")
        assertFalse(eid.binding.login.isEnabled)
        type(eid.binding.identityNumber, "001099012345")
        eid.binding.login.performClick()
        val app = androidx.test.core.app.ApplicationProvider.getApplicationContext<android.app.Application>()
        // Camera permission is granted before the face screen is built, so it starts scanning
        // without asking.
        org.robolectric.Shadows.shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA)
        val face = next(eid, com.taldezo.v2.activity.FaceActivity::class.java)
        // One second of looper time lets the scan start and reach the licence check.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        assertTrue(face.dialog.isShowing)
        // The failure text appears in the progress dialog's text view.
        assertEquals(face.getString(com.taldezo.v2.R.string.cid_failure),
            face.dialog.findViewById<android.widget.TextView>(com.taldezo.core.R.id.textProgress)!!.text.toString())
    }

    @Test
    fun wrongPasswordShowsTheServersMessage() {
        val login = openLogin()
        with(login.binding) {
            type(email, "nobody@example.org"); type(password, "wrong-password")
            this.login.performClick()
        }
        // The toast shows the server's message as it is.
        AppDriver.waitForToast("INVALID USERNAME OR PASSWORD")
        assertFalse(PaperlessDemoApp.prefs.isLoggedIn())
    }

    @Test
    fun emptyEmailIsRefused() {
        // the login screen keeps its button off without an e-mail
        val login = openLogin()
        type(login.binding.password, "secret1")
        assertFalse(login.binding.login.isEnabled)
        // the verify screen reached without an e-mail sends an empty one: the server's answer is shown
        val verify = org.robolectric.Robolectric.buildActivity(PaperlessVerifyEmailActivity::class.java).setup().get()
        verify.binding.resend.performClick()
        AppDriver.waitForToast("ACCOUNT NOT FOUND")
    }
}
