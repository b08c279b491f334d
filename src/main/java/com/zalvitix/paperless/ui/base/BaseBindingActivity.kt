/*
 * Base for view-binding screens: onCreate builds the binding through the subclass's createBinding
 * and shows its root, so binding is usable only after super.onCreate. logout clears the login flag
 * and reopens the welcome screen.
 */
package com.zalvitix.paperless.ui.base

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import com.zalvitix.paperless.PaperlessDemoApp
import com.zalvitix.paperless.ui.welcome.WelcomeActivity
import kotlinx.coroutines.launch

abstract class BaseBindingActivity<T : ViewBinding> : AppCompatActivity() {

    lateinit var binding: T

    abstract fun createBinding(): T

    fun logout() = lifecycleScope.launch {
        PaperlessDemoApp.prefs.loggedIn = false
        val intent = Intent(this@BaseBindingActivity, WelcomeActivity::class.java).apply {
           // These flags clear the existing task first, so back cannot return to earlier screens.
           flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        }
        startActivity(intent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = createBinding()
        setContentView(binding.root)
    }
}
