/*
 * Edits the search filter through a PreferencePresenter and the BaseView callbacks. onCreate wires
 * each control to a listener, then makes the same presenter call that pull-to-refresh makes. The
 * presenter answers through the overridden callbacks, which map stored numbers onto the controls:
 * a gender code, a km limit, two ages and a 0/1 country flag. The apply button goes to
 * presenter.onCoinsUpdated, and hideLoading ends the screen.
 */
package com.belnevel.filter.view

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import app.auth.session.ContextualView
import app.callback2.ServiceHolder
import app.filter2.AgeRangeListener
import app.filter2.DistanceListener
import app.filter2.DistanceSliderListener
import app.filter2.GenderListener
import app.filter2.RangeSliderListener
import app.filter2.SwitchListener
import app.preferences.PreferencePresenter
import app.view5.BaseView
import com.belnevel.R
import com.belnevel.databinding.ActivityFilterBinding
import di.OverlayWrapper

/**
 * The search filter: gender, age range, distance and "only my country". The saved filter is loaded
 * on start; apply saves it and returns RESULT_OK with "key_filter_is_modify" = true, so the cards and
 * the nearby list reload.
 */
class FilterActivity : AppCompatActivity(), BaseView {

    /**
     * Both lateinit fields are set in onCreate; a callback arriving before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivityFilterBinding
    lateinit var presenter: PreferencePresenter

    companion object {
        const val INIT_FLAG = 0
        /**
         * Bounds for the age slider values set by showCounts and resetFilters.
         */
        const val DEFAULT_MIN_AGE = 18
        const val DEFAULT_MAX_AGE = 99
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFilterBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = getString(R.string.filter)

        presenter = PreferencePresenter(this, ServiceHolder(OverlayWrapper(ContextualView(this, 0))))

        binding.genderGroup.setOnCheckedChangeListener(GenderListener(this))
        val ageListener = AgeRangeListener(this)
        // The third argument, whether the user moved the slider, is dropped, so the listener
        // cannot tell a drag from a value set in code.
        binding.ageSlider.addOnChangeListener { slider, value, _ -> ageListener.onSliderChanged(slider, value) }
        binding.ageSlider.addOnSliderTouchListener(RangeSliderListener(this))
        val distanceListener = DistanceListener(this)
        binding.distanceSlider.addOnChangeListener { slider, value, _ -> distanceListener.onSliderChanged(slider, value) }
        binding.distanceSlider.addOnSliderTouchListener(DistanceSliderListener(this))
        binding.countrySwitch.setOnCheckedChangeListener(SwitchListener(this))
        binding.resetButton.setOnClickListener { resetFilters() }
        binding.applyButton.setOnClickListener { presenter.onCoinsUpdated() }
        binding.progressSrl.setOnRefreshListener { presenter.onPaymentDone() }

        // Runs last, after every listener is attached, so the values the presenter sends back
        // reach controls that already have their listeners.
        presenter.onPaymentDone()
    }

    override fun onDestroy() {
        presenter.onDestroy()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up arrow closes without setResult, so the caller gets RESULT_CANCELED and no
        // key_filter_is_modify extra.
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /** Puts every control back to "anyone": both genders, all ages, any distance, any country. */
    fun resetFilters() {
        // The group and the switch fire their change listeners when their state changes.
        // showCounts resets the ages to 18 to 99, and showNotificationBadge(0) moves the distance
        // to 70f, "it doesn't matter". Apply is enabled last so the reset can be sent.
        binding.genderGroup.check(R.id.filter_gender_radiobutton_both)
        showCounts(DEFAULT_MIN_AGE, DEFAULT_MAX_AGE)
        showNotificationBadge(0)
        presenter.onMessageCountChanged(0)
        binding.countrySwitch.isChecked = false
        binding.applyButton.isEnabled = true
    }

    // Load finished: the controls are shown as saved, apply waits for a change.
    override fun showLoading() {
        binding.applyButton.isEnabled = false
    }

    // Saving: apply is off until the save ends (after a refusal it can be tried again).
    override fun setOnlineStatus(isOnline: Boolean) {
        // True shows the spinner and blocks apply; false hides the spinner and enables apply.
        binding.progressSrl.isRefreshing = isOnline
        binding.applyButton.isEnabled = !isOnline
    }

    override fun setUnreadCount(count: Int) {
        // Code 4 checks men and 2 checks women; any other code, including 0, checks both.
        binding.genderGroup.check(
            when (count) {
                4 -> R.id.filter_gender_radiobutton_men
                2 -> R.id.filter_gender_radiobutton_women
                else -> R.id.filter_gender_radiobutton_both
            }
        )
    }

    override fun setRefreshing(isRefreshing: Boolean) {
        binding.progressSrl.isRefreshing = isRefreshing
    }

    override fun showError(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show()
    }

    // Saved: the caller reloads its list.
    override fun hideLoading() {
        // setResult must come before finish for the extra to reach the caller.
        setResult(RESULT_OK, Intent().putExtra("key_filter_is_modify", true))
        finish()
    }

    // The distance limit in km shown on the slider's bands (0 = no limit).
    override fun showNotificationBadge(count: Int) {
        // Maps a km limit onto a slider position. For example, 100 gives 30f and the up_to_0_km
        // text with 100; 0, or an unlisted value such as 75, gives 70f and the it_doesn_t_matter
        // text.
        val step = when (count) {
            25 -> 1f
            50 -> 11f
            100 -> 30f
            250 -> 40f
            500 -> 50f
            1000 -> 60f
            else -> 70f
        }
        binding.distanceSlider.value = step
        binding.distanceText.text = if (step < 70f) getString(R.string.up_to_0_km, count) else getString(R.string.it_doesn_t_matter)
    }

    override fun showCounts(likeCount: Int, visitCount: Int) {
        // Clamps into 18..99, then keeps max at or above min: (10, 30) shows 18 to 30, and (40,
        // 25) shows 40 to 40, so the range slider never gets a reversed pair.
        val min = likeCount.coerceIn(DEFAULT_MIN_AGE, DEFAULT_MAX_AGE)
        val max = visitCount.coerceIn(min, DEFAULT_MAX_AGE)
        binding.ageSlider.values = listOf(min.toFloat(), max.toFloat())
        binding.ageText.text = getString(R.string.o_to_0_years, min, max)
    }

    override fun setLikeCount(count: Int) {
        // Only 1 turns the switch on; 0 or any other value turns it off.
        binding.countrySwitch.isChecked = count == 1
    }
}
