/*
 * Shows the welcome screen, whose two buttons open ChooseMethodActivity with a login or a sign-up
 * method code passed in the intent, and fills in a fixed version label. A separate helper formats
 * a byte count as a signed size string with a binary unit letter.
 */
package com.zalvitix.paperless.ui.welcome

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.taldezo.icao.ActivityWelcomeBinding
import com.zalvitix.paperless.ui.base.BaseBindingActivity
import com.zalvitix.paperless.ui.choose_method.ChooseMethodActivity
import java.text.StringCharacterIterator

class WelcomeActivity : BaseBindingActivity<ActivityWelcomeBinding>() {

    override fun createBinding(): ActivityWelcomeBinding {
        return ActivityWelcomeBinding.inflate(layoutInflater)
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding.firstOptionButton.setOnClickListener(::onFirstOptionClick)
        binding.secondOptionButton.setOnClickListener(::onSecondOptionClick)
        binding.versionText.text = "VERSION: 1.0.231221 09:29:20"
    }

    private fun onFirstOptionClick(view: View) {
        openChooseMethod(ChooseMethodActivity.LOGIN_METHOD)
    }

    private fun onSecondOptionClick(view: View) {
        openChooseMethod(ChooseMethodActivity.SIGN_UP_METHOD)
    }

    /**
     * Builds an explicit intent for ChooseMethodActivity and starts it; this activity stays on the
     * back stack under it.
     */
    fun openChooseMethod(method: Int) {
        val intent = Intent(this, ChooseMethodActivity::class.java)
        // The first button passes LOGIN_METHOD and the second SIGN_UP_METHOD under METHOD_EXTRA.
        intent.putExtra(ChooseMethodActivity.METHOD_EXTRA, method)
        startActivity(intent)
    }

    // Formats a byte count with binary units (KB, MB, GB, ...), one decimal place
    fun formatByteCount(bytes: Long): String {
        // Long.MIN_VALUE has no positive counterpart, so it is mapped to Long.MAX_VALUE before the
        // unit loop.
        val absB = if (bytes == Long.MIN_VALUE) Long.MAX_VALUE else Math.abs(bytes)
        if (absB < 1024) {
            // Counts below 1024 in magnitude keep their sign and get no unit, e.g. -500 gives
            // "-500 B".
            return "$bytes B"
        }
        var value = absB
        val ci = StringCharacterIterator("KMGTPE")
        var i = 40
        // Each pass drops 10 bits and moves the iterator one unit letter further, five passes at
        // most; a value just above 1024 never enters the loop, so 1536 prints as "1.5 KB".
        while (i >= 0 && absB > 0xfffccccccccccccL shr i) {
            value = value shr 10
            ci.next()
            i -= 10
        }
        // The loop worked on the magnitude, so the sign of the input is put back here.
        value *= java.lang.Long.signum(bytes).toLong()
        // The last division by 1024.0 supplies the one unit step the loop did not shift; the
        // decimal separator follows the default locale.
        return String.format("%.1f %cB", value / 1024.0, ci.current())
    }

}
