/*
 * Moves through three registration fragments in one container, carrying the Google account values
 * forward in each fragment's arguments. The first fragment gets the launching intent's extras
 * unchanged. Each later one gets a bundle rebuilt by accountArgs under fixed keys, with the
 * birthday added for the last, so the fragments must read those same keys. Steps after the first
 * go on the back stack, and finishing clears the task and restarts at the splash.
 */
package com.belnevel.register.google.view

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import app.registration.RegisterGoogleBirthdayFragment
import app.registration.RegisterGoogleGenderFragment
import app.registration.RegisterGoogleListener
import app.registration.RegisterGoogleNameFragment
import com.belnevel.R
import com.belnevel.splash.view.SplashActivity
import com.google.android.material.appbar.MaterialToolbar

/**
 * Registration after a first Google log-in (MainActivity.showCall passes the account's values as
 * extras): name, then birthday, then gender (fragments of app.registration).
 */
class RegisterGoogleActivity : AppCompatActivity(), RegisterGoogleListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_register_google)
        setSupportActionBar(findViewById<MaterialToolbar>(R.id.register_google_toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = getString(R.string.login_register)
        // This runs only on first creation. After recreation the fragment manager restores the
        // step shown and its back stack, and adding again would duplicate it.
        if (savedInstanceState == null) {
            val name = RegisterGoogleNameFragment()
            name.arguments = intent.extras
            // This step is not added to the back stack, so Back on the first step leaves the
            // activity.
            supportFragmentManager.beginTransaction().replace(R.id.register_google_container, name).commit()
        }
    }

    /**
     * A null argument is stored as a null value under its key, and getString reads it back as
     * null.
     */
    private fun accountArgs(tokenId: String?, userIdGoogle: String?, userName: String?, lastName: String?,
                            email: String?, thumb: String?) = Bundle().apply {
        putString("key_register_google_token_id", tokenId)
        putString("key_register_google_user_id_google", userIdGoogle)
        putString("key_register_google_user_name", userName)
        putString("key_register_google_user_lastname", lastName)
        putString("key_register_google_user_email", email)
        putString("key_register_google_user_thumb", thumb)
    }

    private fun showStep(fragment: Fragment, args: Bundle) {
        fragment.arguments = args
        supportFragmentManager.beginTransaction()
            .replace(R.id.register_google_container, fragment).addToBackStack(null).commit()
    }

    override fun onNameConfirmed(tokenId: String, userIdGoogle: String, userName: String, lastName: String?,
                                 email: String?, thumb: String?) {
        showStep(RegisterGoogleBirthdayFragment(), accountArgs(tokenId, userIdGoogle, userName, lastName, email, thumb))
    }

    /**
     * Unlike onNameConfirmed, every value may be null here. The six account keys are rebuilt and
     * the birthday is added, so the gender step gets seven keys.
     */
    override fun onRegistrationDataReady(tokenId: String?, idGoogle: String?, userName: String?, lastName: String?,
                                         email: String?, thumb: String?, birthday: String?) {
        val args = accountArgs(tokenId, idGoogle, userName, lastName, email, thumb)
        args.putString("key_register_google_user_birthday", birthday)
        showStep(RegisterGoogleGenderFragment(), args)
    }

    /** Registered and logged in: the program starts again at the splash. */
    override fun onGenderConfirmed() {
        start(SplashActivity::class.java)
    }

    private fun start(target: Class<*>) {
        val intent = Intent(this, target)
        // NEW_TASK with CLEAR_TASK removes this activity and everything under it from the task, so
        // Back from the splash cannot return to registration.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(intent)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // Up behaves as Back: it pops to the previous step, or leaves the activity from the
            // first step.
            onBackPressedDispatcher.onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
