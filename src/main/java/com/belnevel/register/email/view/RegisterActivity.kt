package com.belnevel.register.email.view

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import app.register2.RegisterBirthdayFragment
import app.register2.RegisterGenderFragment
import app.register2.RegisterNameFragment
import app.register2.RegisterNavigator
import com.belnevel.R
import com.belnevel.splash.view.SplashActivity
import com.google.android.material.appbar.MaterialToolbar

/**
 * E-mail registration host, opened from the welcome screen: name, then birthday, then gender
 * (fragments of app.register2), each step handing its values on through [RegisterNavigator].
 */
class RegisterActivity : AppCompatActivity(), RegisterNavigator {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_register)
        setSupportActionBar(findViewById<MaterialToolbar>(R.id.register_toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = getString(R.string.login_register)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.register_container, RegisterNameFragment()).commit()
        }
    }

    private fun showStep(fragment: Fragment, args: Bundle) {
        fragment.arguments = args
        supportFragmentManager.beginTransaction()
            .replace(R.id.register_container, fragment).addToBackStack(null).commit()
    }

    /** The name was accepted by the server: the birthday step follows. */
    override fun openScreen(screenId: String) {
        showStep(RegisterBirthdayFragment(), Bundle().apply { putString("key_name", screenId) })
    }

    /** The birthday step is done (name and birthday): the gender step follows. */
    override fun showError(title: String, message: String) {
        showStep(RegisterGenderFragment(), Bundle().apply {
            putString("key_name", title)
            putString("key_birthday", message)
        })
    }

    /** Registered and logged in: the program starts again at the splash. */
    override fun goBack() {
        val intent = Intent(this, SplashActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(intent)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressedDispatcher.onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
