/*
 * An Android screen for editing a user's photos, name, age, location and a list of info rows.
 * onCreate builds a UserProfilePresenter with this activity as its view, and the presenter answers
 * through the PhotosView overrides here, which edit the two adapters' lists and the bound views
 * directly. Each edit opens a fresh bottom sheet whose save button passes the typed text to the
 * presenter. The sheet and button fields let later callbacks such as setRefreshing, hideDialog and
 * showWarning reach the open sheet. Results from other screens return through launchers registered
 * as field initializers, so they exist before the activity starts, as registerForActivityResult
 * requires.
 */
package com.belnevel.profile.profile.view

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.TypedValue
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.textfield.TextInputEditText
import com.belnevel.R
import com.belnevel.common.model.Location
import com.belnevel.common.model.Photo
import com.belnevel.common.model.Profile
import com.belnevel.common.view.button.LoadingButton
import com.belnevel.picker.view.PickerViewActivity
import app.profile.listeners.ProfileEditBackHandler
import app.profile.listeners.ProfileEditModifyLauncher
import app.profile.listeners.ProfileEditPhotoChooser
import app.profile.listeners.PhotoSelectHandler
import app.profile.lists.LocationAdapter
import app.profile.lists.ProfileEditInfoAdapter
import app.profile.lists.ProfilePhotoAdapter
import app.profile.PhotosView
import app.profile.PhotoProfileView
import app.profile2.ProfileRepository
import app.ui.binding.ProfileEditBinding
import app.profile4.UserProfilePresenter
import com.belnevel.common.registry.ValueRegistry
import utils.LocationFormatter
import utils.NetworkUtils
import app.dialog2.applyStatusBarTheme
import app.dialog2.showNoInternetDialog
import app.dialog2.showToast
import app.dialog2.CancelSheetAction
import app.camera2.CallbackRouter
import app.camera2.TaggedCallback
import camera.CallbackDispatcher
import app.login5.ContextBaseView
import presenter.PresenterFactory
import java.util.Timer
import java.util.TimerTask

class ProfileEditActivity : AppCompatActivity(), PhotosView {

    /**
     * Set by openNameModifyDialog so that setRefreshing can show progress on it. Cleared by
     * showWarning once the name is saved.
     */
    @JvmField var nameSheetButton: LoadingButton? = null

    /**
     * Replaced on every openAgeModifyDialog call; hideDialog cancels it and sets it to null.
     */
    @JvmField var ageSheet: BottomSheetDialog? = null
    @JvmField var ageSheetButton: LoadingButton? = null

    /**
     * The sheet for typing coordinates. showLocations cancels it before opening the location list
     * sheet.
     */
    @JvmField var previousLocationSheet: BottomSheetDialog? = null
    @JvmField var previousLocationSheetButton: LoadingButton? = null

    /**
     * The sheet listing locations, built anew by each showLocations call and cancelled by
     * showDetails when a location is applied.
     */
    @JvmField var locationSheet: BottomSheetDialog? = null
    @JvmField var locationSheetButton: LoadingButton? = null

    @JvmField var photoType: String? = null

    lateinit var binding: ProfileEditBinding

    /**
     * Assigned in onCreate before any listener is attached. The launcher callbacks also use it, so
     * reading it before onCreate would throw for an uninitialized lateinit.
     */
    lateinit var presenter: PhotoProfileView

    /**
     * Its photos list is changed in place by the view callbacks below. Each change is paired with
     * the matching notify call so the RecyclerView stays consistent.
     */
    lateinit var adapterPhoto: ProfilePhotoAdapter

    lateinit var adapterProfile: ProfileEditInfoAdapter<Profile>

    @JvmField var nameSheet: BottomSheetDialog? = null

    val logTag = "ProfileEditActivity"

    /**
     * A single Timer, and so a single background thread, runs every progress step that showBadge
     * schedules. It is cancelled in onDestroy, and any later schedule call on it would throw
     * IllegalStateException.
     */
    private val progressTimer = Timer()

    val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { permissions ->
        permissions.forEach {
            // The callback runs once for each entry in the result map. Granting both permissions
            // therefore reloads twice, while one grant and one denial gives one reload and one
            // toast.
            if (it.value) {
                checkPermissionsAndLoad()
            } else {
                showMessage(getString(R.string.permission_cancelled))
            }
        }
    }

    val galleryLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // Each result is handed to a new TaggedCallback wrapping this activity; the camera and
            // picker launchers below do the same with their own handlers.
            TaggedCallback(this, 11).onActivityResult(it)
        }

    var cameraLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            CallbackDispatcher(this, 0).onActivityResult(it)
        }

    var pickerLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            CallbackRouter(this, 15).onActivityResult(it)
        }

    /**
     * A saved row or about text comes back under key_profile_edit_modify and is shown; any
     * result, including a cancel, triggers refresh().
     */
    var profileLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            (it.data?.getSerializableExtra("key_profile_edit_modify") as? Profile)?.let(presenter::showProfile)
            presenter.refresh()
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Order matters here: the binding must exist before setContentView and every binding
        // access, and the presenter must exist before refresh and checkPermissionsAndLoad use it.
        super.onCreate(savedInstanceState)

        binding = ProfileEditBinding.inflate(layoutInflater)
        setContentView(binding.root)
        applyStatusBarTheme()

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)
        supportActionBar?.title = getString(R.string.edit_profile)
        binding.toolbar.elevation = 6f

        // This activity is passed as the view, so presenter responses arrive through the override
        // methods below.
        presenter = UserProfilePresenter(
            this, ProfileRepository(
                PresenterFactory(
                    ContextBaseView(this, 1),
                    1
                )
            )
        )
        presenter.refresh()

        adapterProfile = ProfileEditInfoAdapter(
            ProfileEditModifyLauncher(this)
        )

        binding.infoRv.apply {
            layoutManager = LinearLayoutManager(applicationContext, RecyclerView.VERTICAL, false)
            adapter = adapterProfile
        }

        adapterPhoto = ProfilePhotoAdapter(
            PhotoSelectHandler(this)
        )

        binding.photoRv.apply {
            // A span of 1 with horizontal orientation gives a single row of photos that scrolls
            // sideways.
            layoutManager = GridLayoutManager(this@ProfileEditActivity, 1, RecyclerView.HORIZONTAL, false)
            adapter = adapterPhoto
        }

        binding.errorText.setOnClickListener {
            // Looks up the about-me row by its title and the text currently shown in the error
            // view, then opens the edit screen for it.
            ProfileEditModifyLauncher(this).invoke(presenter.findProfile(getString(R.string.about_me), binding.errorText.text.toString()))
        }

        checkPermissionsAndLoad()

        binding.mainPhotoCard.setOnClickListener {
            // When the selected photo has an image, the picker opens at position 0 with count 1,
            // so openPicker adds no offset. Otherwise the add sheet opens for slot 1.
            presenter.getSelectedPhoto()?.photoImage?.let { openPicker(0, 1) } ?: showPhotoAddSheet(1)
        }

        binding.mainPhotoButton.setOnClickListener {
            presenter.getSelectedPhoto()?.photoImage?.let { openPicker(0, 1) } ?: showPhotoAddSheet(1)
        }

        binding.addButton.setOnClickListener {
            // Slot 1 is chosen when no main image is set yet, and slot 2 otherwise.
            showPhotoAddSheet(if (presenter.getSelectedPhoto()?.photoImage == null) 1 else 2)
        }

        binding.infoName.root.setOnClickListener {
            openNameModifyDialog()
        }

        binding.infoAge.root.setOnClickListener {
            openAgeModifyDialog()
        }

        binding.infoLocation.root.setOnClickListener {
            openLocationModifyDialog()
        }
    }

    override fun onDestroy() {
        // Cancelling first drops any pending progress steps, so none of them post binding changes
        // after the screen is destroyed.
        progressTimer.cancel()
        super.onDestroy()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_profile_edit, menu)
        super.onCreateOptionsMenu(menu)
        // Returning true makes the inflated menu visible.
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // The result must be set before finish so the caller receives the edit flag.
                sendResult()
                finish()
                return true
            }
            // This branch does not return, so control falls through to super and its return value
            // is used.
            R.id.menu_profile_edit_view -> openProfile()
        }
        return super.onOptionsItemSelected(item)
    }

    fun checkPermissionsAndLoad() {
        // Only connectivity is checked here. When online, the presenter gets hideLoading,
        // showLoading and onFinish in that order; when offline, a no-internet dialog opens with a
        // back handler tied to this activity.
        if (NetworkUtils.isNetworkAvailable(this)) {
            presenter.run {
                hideLoading()
                showLoading()
                onFinish()
            }
        } else {
            showNoInternetDialog(ProfileEditBackHandler(this))
        }
    }

    /**
     * Returns true only if both PERMISSIONS entries are granted, camera at index 0 and storage at
     * index 1. A denial of either gives false.
     */
    fun hasCameraAndStoragePermissions() =
        ContextCompat.checkSelfPermission(
            baseContext,
            PERMISSIONS[0]
        ) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
            baseContext, PERMISSIONS[1]
        ) == PackageManager.PERMISSION_GRANTED

    override fun showProfileCard(profile: Profile) {
        // The row is replaced in place at the adapter's current position, which must be a valid
        // index into items or the assignment throws.
        val position = adapterProfile.position
        adapterProfile.items[position] = profile
        adapterProfile.notifyItemChanged(position)
    }

    // Moves the upload indicator forward in steps and hides it once it reaches 100.
    override fun showBadge(count: Int) {
        // An upload that ends after the screen is gone finds progressTimer cancelled.
        if (isDestroyed) return
        binding.progressIndicator.visibility = View.VISIBLE
        // Only 25, 50, 75 and 100 move the bar; any other count just makes it visible. Each step
        // is a task on progressTimer with a delay growing 500 ms per step, so steps reported
        // together still show one after another. Timer runs on a background thread, so views are
        // touched only through runOnUiThread.
        if (count == 25) progressTimer.schedule(object : TimerTask() {
            override fun run() {
                runOnUiThread {
                    binding.progressIndicator.setProgressCompat(count, true)
                }
            }
        }, 500L)

        if (count == 50) progressTimer.schedule(object : TimerTask() {
            override fun run() {
                runOnUiThread {
                    binding.progressIndicator.setProgressCompat(count, true)
                }
            }
        }, 1000L)

        if (count == 75) progressTimer.schedule(object : TimerTask() {
            override fun run() {
                runOnUiThread {
                    binding.progressIndicator.setProgressCompat(count, true)
                }
            }
        }, 1500L)

        if (count == 100) progressTimer.schedule(object : TimerTask() {
            override fun run() {
                runOnUiThread {
                    binding.progressIndicator.setProgressCompat(count, true)
                }
            }
        }, 2000L)

        // Half a second after the bar fills, it is hidden and reset to 0 so the next upload starts
        // empty. Delays count from each showBadge call: if 75 arrives 1 s after 25, its step shows
        // about 2.5 s after the first call.
        if (count == 100) progressTimer.schedule(object : TimerTask() {
            override fun run() {
                runOnUiThread {
                    binding.progressIndicator.visibility = View.GONE
                    binding.progressIndicator.setProgressCompat(0, true)
                }
            }
        }, 2500L)
    }

    override fun setPhotos(photos: List<Photo>) {
        // Appends after the existing items. With 3 photos present and 2 new ones, the insert is
        // reported at positions 3 and 4.
        val photoCount = adapterPhoto.photos.size

        for (photo in photos) adapterPhoto.photos.add(photo)

        adapterPhoto.notifyItemRangeInserted(photoCount, photos.size)
    }

    override fun setMainPhoto(photo: Photo) {
        // Only the first placeholder, an entry with no image, is removed. The new photo then goes
        // to the front, so [A, empty, empty] becomes [new, A, empty].
        for (i in 0 until adapterPhoto.photos.size) {
            val item = adapterPhoto.photos[i]
            if (item.photoImage == null) {
                adapterPhoto.photos.removeAt(i)
                adapterPhoto.notifyItemRemoved(i)
                break
            }
        }
        // Scrolling to 0 keeps the new first photo in view.
        adapterPhoto.photos.add(0, photo)
        adapterPhoto.notifyItemInserted(0)
        binding.photoRv.scrollToPosition(0)
    }

    override fun addPhoto(photo: Photo) {
        // Removes the first entry that equals photo and notifies at that index; an empty list is
        // left untouched.
        adapterPhoto.run {
            if (photos.size > 0) {
                val position = photos.indexOfFirst { it == photo }
                photos.removeAt(position)
                notifyItemRemoved(position)
            }
        }
    }

    /**
     * Hides the main photo card behind the loading view until the next image load;
     * showMainPhotoView reverses this.
     */
    fun onMainPhotoPicked() = showMainPhotoLoading()

    fun showMainPhotoLoading() {
        binding.mainPhotoCard.visibility = View.GONE
        binding.mainPhotoLoading.visibility = View.VISIBLE
    }

    override fun deletePhoto(photo: Photo?) {
        // Loads the photo's image into the main photo view. The card replaces the loading view
        // only when the load succeeds, so a failure leaves the loading view in place.
        Glide.with(applicationContext)
            .load(photo?.photoImage)
            .listener(object : RequestListener<Drawable> {
                override fun onResourceReady(
                    resource: Drawable,
                    model: Any,
                    target: Target<Drawable>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    showMainPhotoView()
                    // Returning false in both callbacks lets Glide go on with its normal handling
                    // of the target.
                    return false
                }

                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>,
                    isFirstResource: Boolean
                ): Boolean {
                    return false
                }
            })
            .into(binding.mainPhotoImage)
        // The presenter is told about the new cover right away, without waiting for the image to
        // finish loading.
        presenter.showCover(photo)
    }

    fun showMainPhotoView() {
        binding.mainPhotoCard.visibility = View.VISIBLE
        binding.mainPhotoLoading.visibility = View.GONE
    }

    override fun removePhoto(photo: Photo) {
        // Resource 0 clears the main image, and the presenter then records that there is no cover.
        binding.mainPhotoImage.setImageResource(0)
        presenter.showCover(null)
    }

    override fun showPhotoGrid() {
        // Restores the main card that onMainPhotoPicked hid, then reports the refusal.
        showMainPhotoView()
        showMessage(getString(R.string.yours_was_photo_refused))
    }

    override fun hideKeyboard() {
        showMessage(getString(R.string.yours_was_photo_refused))
    }

    override fun showPhotos(photos: List<Photo>) {
        // Removes from the front as many items as the new list holds, up to the current size. For
        // example, 5 old and 3 new leaves old items 4 and 5 after the 3 new ones; 2 old and 4 new
        // leaves only the 4 new ones.
        for (i in 0 until adapterPhoto.photos.size) if (i < photos.size) {
            adapterPhoto.photos.removeAt(0)
            adapterPhoto.notifyItemRemoved(0)
        }
        for (i in photos.indices) {
            adapterPhoto.photos.add(i, photos[i])
            adapterPhoto.notifyItemInserted(i)
        }
        binding.photoRv.scrollToPosition(0)
    }

    override fun showReport(userName: String?, age: Int, latitude: String?, longitude: String?, placeName: String?) {
        binding.infoName.title.text = getString(R.string.name)
        binding.infoName.value.text = userName

        binding.infoAge.title.text = getString(R.string.age)
        // The age goes into the o_years format string as its argument.
        binding.infoAge.value.text = getString(R.string.o_years, age)

        binding.infoLocation.title.text = getString(R.string.location)
        val locationText = binding.infoLocation.value
        // The formatter decides how the coordinates and place name combine into the row text.
        LocationFormatter.setLocationText(locationText, latitude, longitude, placeName)
    }

    override fun showProfiles(profiles: List<Profile>) {
        // Appends rows after the existing ones, the same way setPhotos does.
        val profileCount = adapterProfile.items.size

        for (profile in profiles) {
            adapterProfile.items.add(profile)
        }

        adapterProfile.notifyItemRangeInserted(profileCount, profiles.size)
    }

    override fun showDetails(latitude: String?, longitude: String?, placeName: String?) {
        // Closes the location list sheet, if one is open, before showing the chosen location in
        // the row.
        locationSheet?.cancel()

        val locationText = binding.infoLocation.value
        LocationFormatter.setLocationText(locationText, latitude, longitude, placeName)
    }

    override fun showLocations(locations: List<Location>) {
        // The coordinate sheet is closed so that only the location list sheet stays on screen.
        previousLocationSheet?.cancel()
        locationSheet = BottomSheetDialog(this, R.style.Theme_Livepapo_BottomSheetDialogTheme)
        locationSheet?.setContentView(R.layout.sheet_dialog_edit_location_select)

        val recyclerView =
            locationSheet?.findViewById<RecyclerView>(R.id.sheet_dialog_location_select_rv)
        locationSheetButton = locationSheet?.findViewById(R.id.sheet_dialog_location_select_btn_enter)
        // The button becomes visible and enabled only after a location is tapped. Each tap rebinds
        // its click, so saving sends the last location tapped.
        val adapter = LocationAdapter { location ->
            locationSheetButton?.visibility = View.VISIBLE
            locationSheetButton?.isEnabled = true
            locationSheetButton?.setOnClickListener {
                presenter.showLocation(location)
            }
        }

        recyclerView?.layoutManager = LinearLayoutManager(applicationContext, RecyclerView.VERTICAL, false)

        recyclerView?.adapter = adapter
        val locationCount = adapter.locations.size
        for (location in locations) adapter.locations.add(location)
        // The start index is the adapter's size before the loop, and the count is its size after.
        adapter.notifyItemRangeInserted(locationCount, adapter.locations.size)

        locationSheet?.show()
    }

    override fun setRefreshing(refreshing: Boolean) {
        // Affects the name, coordinate and location list buttons only; the age button is never put
        // into a loading state. A null field, such as a closed sheet, is skipped.
        nameSheetButton?.setLoading(refreshing)
        previousLocationSheetButton?.setLoading(refreshing)
        locationSheetButton?.setLoading(refreshing)
    }

    override fun showMessage(message: String) {
        showToast(message, Toast.LENGTH_LONG)
    }

    private fun openNameModifyDialog() {
        // A new sheet is built on each tap. The field is overwritten, so only the latest sheet is
        // reachable from setRefreshing and showWarning.
        nameSheet = BottomSheetDialog(this, R.style.Theme_Livepapo_BottomSheetDialogTheme)
        nameSheet?.setContentView(R.layout.sheet_dialog_edit_name_select_age)
        nameSheetButton =
            nameSheet?.findViewById(R.id.sheet_dialog_name_select_btn_save)
        val inputPhone =
            nameSheet?.findViewById<TextInputEditText>(R.id.sheet_dialog_name_select_input_phone)

        // The field starts with the name shown in the row.
        inputPhone?.setText(binding.infoName.value.text)
        nameSheetButton?.setOnClickListener { presenter.showStatus(inputPhone?.text.toString()) }

        inputPhone?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {}

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {}

            override fun afterTextChanged(s: Editable?) {
                // Any edit enables saving, including one that clears the field. The text is passed
                // as typed to presenter.showStatus.
                nameSheetButton?.isEnabled = true
            }
        })

        nameSheet?.show()
    }

    private fun openAgeModifyDialog() {
        ageSheet = BottomSheetDialog(this, R.style.Theme_Livepapo_BottomSheetDialogTheme)
        ageSheet?.setContentView(R.layout.sheet_dialog_edit_age)
        ageSheetButton =
            ageSheet?.findViewById(R.id.sheet_dialog_age_select_btn_save)

        val boxBirthday =
            ageSheet?.findViewById<TextInputEditText>(R.id.sheet_dialog_age_select_input_birthday)

        ageSheetButton?.setOnClickListener {
            presenter.showAvatar(
                boxBirthday?.text.toString()
            )
        }

        boxBirthday?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {}

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {}

            override fun afterTextChanged(s: Editable?) {
                // Saving is enabled only for exactly 10 characters: 9 or 11 disable it, and so
                // does a null Editable. Before the first edit, the button keeps its state from the
                // layout.
                ageSheetButton?.isEnabled = (s != null) && (s.length == 10)
            }
        })

        ageSheet?.show()
    }

    private fun openLocationModifyDialog() {
        previousLocationSheet =
            BottomSheetDialog(this, R.style.Theme_Livepapo_BottomSheetDialogTheme)
        previousLocationSheet?.setContentView(R.layout.sheet_dialog_edit_location)
        previousLocationSheetButton =
            previousLocationSheet?.findViewById(R.id.sheet_dialog_edit_location_btn_enter)
        val latitudeEdit =
            previousLocationSheet?.findViewById<EditText>(R.id.sheet_dialog_input_phone_latitude)
        val longitudeEdit =
            previousLocationSheet?.findViewById<EditText>(R.id.sheet_dialog_input_phone_longitude)

        previousLocationSheetButton?.setOnClickListener {
            presenter.showUserName(
                "${latitudeEdit?.text} ${longitudeEdit?.text}".trim()
            )
        }

        previousLocationSheet?.show()
    }

    override fun showToast(warned: String?) {
        // Shows the warning in the on-screen error view rather than as a toast. Tapping that text
        // opens the about-me row editor with it.
        binding.errorView.visibility = View.VISIBLE
        binding.errorText.text = warned
    }

    override fun updateStatus(value: String, enabled: Boolean?) {
        // The value is registered only when enabled is exactly true; a null or false enabled skips
        // it.
        if (value != null && enabled == true) {
            ValueRegistry.register(value)
        }
    }

    override fun hideDialog() {
        // Closes and drops the age sheet; openAgeModifyDialog builds a new sheet each time.
        ageSheet?.cancel()
        ageSheet = null
        ageSheetButton = null
    }

    override fun showWarning(name: String) {
        // Closes the name sheet and clears both references, so setRefreshing no longer reaches the
        // old button.
        nameSheet?.cancel()
        binding.infoName.value.text = name
        nameSheet = null
        nameSheetButton = null
    }

    override fun setBusy(visible: Boolean) {
        // The overlay and the progress bar are always shown or hidden together.
        binding.progressOverlay.visibility = if (visible) View.VISIBLE else View.GONE
        binding.progressBar.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun onBackPressed() {
        // The system back action sets the same result as the toolbar up button.
        sendResult()
        finish()
    }

    private fun sendResult() {
        val resultIntent = Intent()
        // The caller receives RESULT_OK with this flag set to true, whether or not anything was
        // edited.
        resultIntent.putExtra("key_profile_intent_profile_edit", true)
        setResult(RESULT_OK, resultIntent)
    }

    private fun openProfile() {
        // Seven presenter values fill the view screen's extras; getToken feeds the thumb extra and
        // getEmail the language extra.
        val userId = presenter.getUserId()
        val userName = presenter.getName()
        val userThumb = presenter.getToken()
        val userAge = presenter.getAge()
        val userLanguage = presenter.getEmail()
        val userVerified = presenter.isVerified()
        val userOnline = presenter.isOnline()
        val profileIntent = Intent(this, ProfileViewActivity::class.java)
        profileIntent.putExtra("key_profile_view_user_id", userId)
        profileIntent.putExtra("key_profile_view_user_name", userName)
        profileIntent.putExtra("key_profile_view_user_thumb", userThumb)
        profileIntent.putExtra("key_profile_view_user_age", userAge)
        profileIntent.putExtra("key_profile_view_user_language", userLanguage)
        profileIntent.putExtra("key_profile_view_user_verified", userVerified)
        profileIntent.putExtra("key_profile_view_user_online", userOnline)
        startActivity(profileIntent)
    }

    fun showPhotoAddSheet(position: Int) {
        // The position given is passed on to the chooser that handles the camera and gallery taps.
        val listener = ProfileEditPhotoChooser(this, position)
        val sheetDialog = BottomSheetDialog(this, R.style.Theme_Livepapo_BottomSheetDialogTheme)
        sheetDialog.setContentView(R.layout.sheet_dialog_image_add)

        val cameraConstraint = sheetDialog.findViewById<ConstraintLayout>(R.id.sheet_dialog_item_camera_title)
        val galleryConstraint =
            sheetDialog.findViewById<ConstraintLayout>(R.id.sheet_dialog_item_gallery_title)
        val cancelConstraint =
            sheetDialog.findViewById<ConstraintLayout>(R.id.sheet_dialog_item_cancel)

        val typedValue = TypedValue()
        // Resolving with resolveRefs true means resourceId points to the theme's ripple drawable,
        // which is then set on all three rows.
        baseContext.theme.resolveAttribute(
            android.R.attr.selectableItemBackground,
            typedValue,
            true
        )

        cameraConstraint?.setBackgroundResource(typedValue.resourceId)
        galleryConstraint?.setBackgroundResource(typedValue.resourceId)
        cancelConstraint?.setBackgroundResource(typedValue.resourceId)

        cameraConstraint?.setOnClickListener {
            // The first flag selects camera and the second gallery. The CancelSheetAction wraps
            // this sheet so that the chooser can close it.
            listener(true, false, false, CancelSheetAction(sheetDialog))
        }

        galleryConstraint?.setOnClickListener {
            listener(false, true, false, CancelSheetAction(sheetDialog))
        }

        cancelConstraint?.setOnClickListener {
            sheetDialog.cancel()
        }

        sheetDialog.show()
    }

    fun openPicker(position: Int, count: Int) {
        // Starts from the adapter's photos that have images, and puts the selected main photo at
        // the front when it has one.
        var photoPosition = position
        val selectedPhoto = presenter.getSelectedPhoto()
        val list = ArrayList<Photo>()
        for (photo in adapterPhoto.photos) if (photo.photoImage != null) list.add(photo)
        if ((selectedPhoto != null) && (selectedPhoto.photoImage != null))
            list.add(
                0,
                selectedPhoto
            )
        // With count other than 1 and a non-null country, the position shifts by one: position 2
        // and count 2 give 3. The main-photo tap passes count 1, so its position stays 0.
        if ((presenter.getCountry() != null) && (count != 1)) photoPosition += 1

        val pickerIntent =
            Intent(this@ProfileEditActivity, PickerViewActivity::class.java)
        // The list is sent as a Serializable ArrayList, so every Photo in it must be serializable.
        pickerIntent.putExtra("key_picker_view_photos", list)
        pickerIntent.putExtra("key_picker_view_photos_position", photoPosition)
        pickerLauncher.launch(pickerIntent)
    }

    companion object {
        /**
         * hasCameraAndStoragePermissions reads these by index, so the order of the two entries
         * matters.
         */
        @JvmField
        val PERMISSIONS =
            arrayOf(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
    }
}
