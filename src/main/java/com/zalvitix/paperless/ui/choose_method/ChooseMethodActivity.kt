/*
 * A two-button chooser used for both login and sign-up, where the method extra decides what the
 * first and second buttons start. For login they open LoginEidActivity or LoginPaperlessActivity.
 * For sign-up the title changes and they open ScanInstructionActivity or SignUpPaperlessActivity.
 */
package com.zalvitix.paperless.ui.choose_method

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.taldezo.icao.ChooseMethodBinding
import com.zalvitix.paperless.ui.base.BaseBindingActivity
import com.zalvitix.paperless.ui.login.LoginEidActivity
import com.zalvitix.paperless.ui.login.LoginPaperlessActivity
import com.zalvitix.paperless.ui.scan_id.ScanInstructionActivity
import com.zalvitix.paperless.ui.sign_up.SignUpPaperlessActivity

class ChooseMethodActivity : BaseBindingActivity<ChooseMethodBinding>() {

    private val method by lazy {
        // A missing extra falls back to LOGIN_METHOD. The value is read lazily because intent is
        // only available once the activity exists.
        intent.getIntExtra(METHOD_EXTRA, LOGIN_METHOD)
    }

    private fun onLoginEidClicked(view: View) {
        startActivity(Intent(this, LoginEidActivity::class.java))
    }

    private fun onLoginPaperlessClicked(view: View) {
        startActivity(Intent(this, LoginPaperlessActivity::class.java))
    }

    private fun onScanClicked(view: View) {
        val intent = Intent(this, ScanInstructionActivity::class.java).apply {
            putExtra("scan_type", 2001)
        }
        startActivity(intent)
    }

    private fun onSignUpClicked(view: View) {
        startActivity(Intent(this, SignUpPaperlessActivity::class.java))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Any value other than the two constants leaves both buttons without click listeners and
        // the title unchanged.
        when (method) {
            LOGIN_METHOD -> {
                binding.firstOption.setOnClickListener { onLoginEidClicked(it) }
                binding.secondOption.setOnClickListener { onLoginPaperlessClicked(it) }
            }
            SIGN_UP_METHOD -> {
                binding.title.text = "SIGN UP TO PAPERLESS"
                binding.firstOption.setOnClickListener { onScanClicked(it) }
                binding.secondOption.setOnClickListener { onSignUpClicked(it) }
            }
        }
    }

    companion object {
        /**
         * Key read by method, whose int value selects the branch in onCreate.
         */
        const val METHOD_EXTRA = "method"
        const val LOGIN_METHOD = 1
        const val SIGN_UP_METHOD = 2
    }

    override fun createBinding(): ChooseMethodBinding {
        return ChooseMethodBinding.inflate(layoutInflater)
    }
}
