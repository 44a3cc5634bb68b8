/*
 * Edits one profile field, either as a single-choice list or as a free-text input, and hands the
 * edited profile back to the caller. onCreate binds the views by hand and reads the Profile from
 * the launching intent. It then gives the Profile to ProfileEditPresenter, which drives the screen
 * through the ProfileView callbacks. The show methods fill the list or reveal the input.
 * getCurrentTab and getProfileCount expose the text or the checked row, and showVisit returns the
 * result and closes. Typing non-empty text or tapping a list row enables the save button, whose
 * click goes to presenter.dismiss.
 */
package com.belnevel.profile.profile.view

import util.ResponseUtil

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout

import app.dialog2.applyStatusBarTheme
import app.login5.ContextBaseView
import app.profile.ConfirmView
import app.profile.ProfileView
import app.profile2.ProfileRepository
import app.profile4.ProfileEditPresenter

import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.textfield.TextInputEditText
import com.belnevel.R
import com.belnevel.common.model.Profile
import com.belnevel.common.view.button.LoadingButton

import databinding.ActivityProfileEditModifyBinding

import watcher.TextWatcherAdapter

import presenter.PresenterFactory

class ProfileEditModifyActivity : AppCompatActivity(), ProfileView, AdapterView.OnItemClickListener {

    /**
     * Built by hand in onCreate; being lateinit, any access before that throws.
     */
    private lateinit var binding: ActivityProfileEditModifyBinding

    /**
     * Declared as ConfirmView but assigned a ProfileEditPresenter in onCreate.
     */
    lateinit var presenter: ConfirmView

    /**
     * Options from the latest setOptions or showReportDialog call; each show method must build it
     * before attaching it to the list.
     */
    private var adapter: ArrayAdapter<String>? = null

    /**
     * Runs on every text change: an empty input disables save and any character enables it. It
     * reads binding only when fired, and it is registered after binding is assigned.
     */
    private val textWatcher = TextWatcherAdapter { binding.button.isEnabled = ResponseUtil.textLength(binding.input) > 0 }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_profile_edit_modify)

        // Binds the inflated layout's child views, failing on the first missing one
        val view = layoutInflater.inflate(R.layout.activity_profile_edit_modify, null, false)
        fun missingView(id: Int) =
                NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        val button = view.findViewById<LoadingButton>(R.id.profile_edit_modify_btn_save)
                ?: throw missingView(R.id.profile_edit_modify_btn_save)
        val input = view.findViewById<TextInputEditText>(R.id.profile_edit_modify_input)
                ?: throw missingView(R.id.profile_edit_modify_input)
        val list = view.findViewById<ListView>(R.id.profile_edit_modify_list)
                ?: throw missingView(R.id.profile_edit_modify_list)
        val toolbar = view.findViewById<MaterialToolbar>(R.id.profile_edit_modify_toolbar)
                ?: throw missingView(R.id.profile_edit_modify_toolbar)
        // Assumes the layout root is a ConstraintLayout; any other root throws ClassCastException.
        val root = view as ConstraintLayout
        binding = ActivityProfileEditModifyBinding(root, button, input, list, toolbar)
        // Replaces the content set above, so the views in the binding are the ones on screen.
        setContentView(root)

        // The extra must be present and be a Profile, or the cast throws and the screen never
        // opens.
        val profile: Profile = intent.getSerializableExtra(KEY_PROFILE_EDIT_MODIFY) as Profile
        val contextBaseView = ContextBaseView(this, 1)
        val presenterFactory = PresenterFactory(contextBaseView, 1)
        val repository = ProfileRepository(presenterFactory)
        // The presenter gets the profile, this view and the repository, and calls back into the
        // show and get methods below.
        presenter = ProfileEditPresenter(profile, this, repository)

        applyStatusBarTheme()

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)
        // The toolbar title is whatever presenter.getHint returns.
        supportActionBar?.title = presenter.getHint()
        binding.toolbar.elevation = 6.0f
        binding.input.addTextChangedListener(textWatcher)
        // Tapping any row enables save through onItemClick.
        binding.list.onItemClickListener = this
        presenter.showSuccess()
        binding.button.setOnClickListener {
            presenter.dismiss()
        }
    }

    /**
     * Shows or hides the save button's loading state.
     */
    override fun setBusy(busy: Boolean) {
        binding.button.setLoading(busy)
    }

    override fun showNotice(notice: String) {
        Toast.makeText(this, notice, Toast.LENGTH_LONG).show()
    }

    /**
     * Only showBoost and showPayment make the input visible, so this text matters for those
     * fields.
     */
    override fun getCurrentTab(): String {
        return binding.input.text.toString()
    }

    /**
     * Stored codes are 1-based and map to rows in label order: profileEducation 3 checks row 2,
     * the third label. A null field makes the !! throw NullPointerException.
     */
    override fun showLikeDialog(profile: Profile) {
        val values = arrayOf(
                getString(R.string.elementary_school),
                getString(R.string.high_school),
                getString(R.string.incomplete_technician),
                getString(R.string.professional_technician),
                getString(R.string.graduate),
                getString(R.string.postgraduate),
                getString(R.string.masters_doctorate),
                getString(R.string.post_doctoral),
                getString(R.string.bachelor_degree),
                getString(R.string.prefer_not_to_say))

        setOptions(values)
        binding.list.apply {
            choiceMode = ListView.CHOICE_MODE_SINGLE
            // The qualifier is needed because inside ListView.apply a bare adapter means the
            // list's own property.
            adapter = this@ProfileEditModifyActivity.adapter
            setItemChecked(
                    profile.profileEducation?.minus(1)!!,
                    true)

        }
    }

    /**
     * The profile is nullable, but a null profile or a null profileSons still reaches the !! and
     * throws.
     */
    override fun showMatch(profile: Profile?) {
        val values = arrayOf(
                getString(R.string.i_have_no_children),
                getString(R.string.yes_i_have_children),
                getString(R.string.yes_i_have_adult_children),
                getString(R.string.prefer_not_to_say))

        setOptions(values)
        binding.list.apply {
            choiceMode = ListView.CHOICE_MODE_SINGLE
            adapter = this@ProfileEditModifyActivity.adapter
            setItemChecked(
                    profile?.profileSons?.minus(1)!!,
                    true)

        }
    }

    /**
     * Hides the list and shows the input, prefilled with the profession and focused.
     */
    override fun showBoost(profile: Profile?) {
        binding.list.visibility = View.GONE
        binding.input.setText(profile?.profileProfession)
        binding.input.visibility = View.VISIBLE
        binding.input.requestFocus()
    }

    /**
     * Returns the profile under the same key as the incoming extra with RESULT_OK, then closes.
     */
    override fun showVisit(profile: Profile?) {
        val returnIntent = Intent()
        returnIntent.putExtra(KEY_PROFILE_EDIT_MODIFY, profile)
        setResult(RESULT_OK, returnIntent)
        finish()
    }

    /**
     * Same 1-based rule: profileSmoker 2 checks "i smoke occasionally" at row 1.
     */
    override fun showFavorite(profile: Profile?) {
        val values = arrayOf(
                getString(R.string.no),
                getString(R.string.i_smoke_occasionally),
                getString(R.string.i_smoke_regularly),
                getString(R.string.i_smoke_from_time_to_time),
                getString(R.string.prefer_not_to_say))

        setOptions(values)
        binding.apply {
            list.choiceMode = ListView.CHOICE_MODE_SINGLE
            list.adapter = adapter
            list.setItemChecked(
                    profile?.profileSmoker?.minus(1)!!,
                    true)
        }
    }

    /**
     * profileDrink 4 checks row 3, the last label.
     */
    override fun showStoryDialog(profile: Profile) {
        val values = arrayOf(
                getString(R.string.i_do_not_drink),
                getString(R.string.i_drink_yes_socially),
                getString(R.string.yes_i_drink_often),
                getString(R.string.prefer_not_to_say))

        setOptions(values)
        binding.apply {
            list.choiceMode = ListView.CHOICE_MODE_SINGLE
            list.adapter = adapter
            list.setItemChecked(
                    profile.profileDrink?.minus(1)!!,
                    true)
        }
    }

    /**
     * Seven labels, so valid profileInterest codes are 1 to 7.
     */
    override fun showShare(profile: Profile) {
        val values = arrayOf(
                getString(R.string.chat),
                getString(R.string.friendship),
                getString(R.string.dating),
                getString(R.string.stay),
                getString(R.string.serious_relationship),
                getString(R.string.to_marry),
                getString(R.string.prefer_not_to_say))

        setOptions(values)
        binding.apply {
            list.choiceMode = ListView.CHOICE_MODE_SINGLE
            list.adapter = adapter
            list.setItemChecked(
                    profile.profileInterest?.minus(1)!!,
                    true)
        }
    }

    /**
     * Seven labels, so valid profileMaritalStatus codes are 1 to 7.
     */
    override fun showRequest(profile: Profile) {
        val values = arrayOf(
                getString(R.string.single),
                getString(R.string.in_an_open_relationship),
                getString(R.string.it_s_complicated),
                getString(R.string.divorced),
                getString(R.string.widower),
                getString(R.string.separated),
                getString(R.string.prefer_not_to_say))

        setOptions(values)
        binding.apply {
            list.choiceMode = ListView.CHOICE_MODE_SINGLE
            list.adapter = adapter
            list.setItemChecked(
                    profile.profileMaritalStatus?.minus(1)!!,
                    true)
        }
    }

    /**
     * A stored height of 170 checks row 70, labelled "170 cm". The range holds 151 rows, so
     * heights below 100 or above 250 point outside the list.
     */
    override fun showReportDialog(profile: Profile) {

        // Heights from 100 cm to 250 cm; the list position is the height minus 100
        val range = 100..250
        val values = range.map {
            "$it cm"
        }.toTypedArray()

        // Built directly rather than through setOptions, using the same checked-row layout.
        adapter = ArrayAdapter(
                this,
                R.layout.array_list_checked,
                values
        )

        binding.apply {
            list.choiceMode = ListView.CHOICE_MODE_SINGLE
            list.adapter = adapter
            list.setItemChecked(
                    profile.profileHeight?.minus(100)!!,
                    true)
        }
    }

    /**
     * profilePhysicalYype 2 checks "athletic" at row 1.
     */
    override fun showGiftDialog(profile: Profile) {

        val values = arrayOf(
                getString(R.string.in_shape),
                getString(R.string.athletic),
                getString(R.string.a_few_extra_pounds),
                getString(R.string.lean),
                getString(R.string.cute_and_charming),
                getString(R.string.muscular),
                getString(R.string.prefer_not_to_say)
        )

        setOptions(values)

        binding.apply {
            list.choiceMode = ListView.CHOICE_MODE_SINGLE
            list.adapter = adapter
            list.setItemChecked(
                    profile.profilePhysicalYype?.minus(1)!!,
                    true)
        }
    }

    /**
     * Eight labels, so valid profilePets codes are 1 to 8.
     */
    override fun showPhotoPrompt(profile: Profile) {

        val values = arrayOf(
                getString(R.string.i_dont_have),
                getString(R.string.i_have_many),
                getString(R.string.i_have_a_cat),
                getString(R.string.i_have_a_dog),
                getString(R.string.i_have_cat_and_dog),
                getString(R.string.i_have_a_bird),
                getString(R.string.i_dont_want),
                getString(R.string.prefer_not_to_say))

        setOptions(values)
        binding.apply {
            list.choiceMode = ListView.CHOICE_MODE_SINGLE
            list.adapter = adapter
            list.setItemChecked(
                    profile.profilePets?.minus(1)!!,
                    true)
        }
    }

    /**
     * Like showBoost, but prefills the input with the about-me text.
     */
    override fun showPayment(profile: Profile) {
        binding.list.visibility = View.GONE
        binding.input.setText(profile.profileAboutMe)
        binding.input.visibility = View.VISIBLE
        binding.input.requestFocus()
    }

    /**
     * Looking-for codes are not contiguous: 4 maps to row 0 (a man), 2 to row 1 (a woman) and 5 to
     * row 2 (either). Any other code gives -1, which matches no row.
     */
    override fun showBlockDialog(profile: Profile) {
        val position: Int =
                when {
                    profile.profileLookingFor == 4 -> 0
                    profile.profileLookingFor == 2 -> 1
                    profile.profileLookingFor == 5 -> 2
                    else -> -1
                }
        val values = arrayOf(
                getString(R.string.a_man),
                getString(R.string.a_woman),
                getString(R.string.a_man_or_a_woman))

        setOptions(values)

        binding.list.apply {
            choiceMode = ListView.CHOICE_MODE_SINGLE
            adapter = this@ProfileEditModifyActivity.adapter
            setItemChecked(
                    position,
                    true)
        }
    }

    /**
     * Eight labels, so valid profileReligion codes are 1 to 8.
     */
    override fun showRejected(profile: Profile) {
        val values = arrayOf(
                getString(R.string.christian),
                getString(R.string.catholic),
                getString(R.string.baptist),
                getString(R.string.jewish),
                getString(R.string.new_age),
                getString(R.string.without_religion),
                getString(R.string.others),
                getString(R.string.prefer_not_to_say)
        )

        setOptions(values)

        binding.apply {
            list.choiceMode = ListView.CHOICE_MODE_SINGLE
            list.adapter = adapter
            list.setItemChecked(
                    profile.profileReligion?.minus(1)!!,
                    true)
        }
    }

    /**
     * Only replaces the field; the caller must still assign it to the list.
     */
    fun setOptions(options: Array<String>) {
        adapter = ArrayAdapter(this, R.layout.array_list_checked, options)
    }

    /**
     * Returns the 0-based checked row, or ListView.INVALID_POSITION (-1) when none is checked. For
     * most list fields the row is one less than the stored code; for height it is 100 less.
     */
    override fun getProfileCount(): Int {
        return binding.list.checkedItemPosition
    }

    /**
     * Tapping any row, even the one already checked, enables save.
     */
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        binding.button.isEnabled = true
    }

    /**
     * Returning true lets the options menu show, though nothing is inflated into it.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        super.onCreateOptionsMenu(menu)
        return true
    }

    /**
     * Up navigation finishes without calling setResult, so the caller gets the default
     * RESULT_CANCELED.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    companion object {
        const val DEFAULT_SELECTION = 0
        /**
         * One key serves both the incoming Profile extra and the returned result.
         */
        const val KEY_PROFILE_EDIT_MODIFY = "key_profile_edit_modify"
    }
}
