/*
 * Shows one user's profile. It reads the id, name, thumb, age, verified and online flags from the
 * launching Intent and draws them in the header and toolbar at once, then builds a
 * ProfilePresenter that loads the rest and answers through the MainView callbacks. Those callbacks
 * append photos, stories, gifts and info rows to four RecyclerView adapters, switch the like,
 * chat, call and block buttons, and attach listeners that carry chat, call and like data. When the
 * presenter's user id equals the viewed id, the action buttons stay hidden and no interstitial is
 * requested. onDestroy detaches the adapters' selection state and drops the dialogs before
 * releasing the presenter and native ad.
 */
package com.belnevel.profile.profile.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.textfield.TextInputEditText
import com.belnevel.R
import com.belnevel.common.model.AgoraIo
import com.belnevel.common.model.Call
import com.belnevel.common.model.CallConfig
import com.belnevel.common.model.Coin
import com.belnevel.common.model.GiftUser
import com.belnevel.common.model.Historic
import com.belnevel.common.model.Photo
import com.belnevel.common.model.Profile
import com.belnevel.common.model.Story
import com.belnevel.common.model.User
import com.belnevel.common.view.button.LoadingButton
import com.belnevel.databinding.ActivityProfileViewBinding
import com.belnevel.picker.view.PickerViewActivity
import com.belnevel.store.coin.view.CoinActivity
import ui.listener.ActionClickListener
import app.dialog.ViewActionClickListener
import app.profile.lists.GiftAdapter
import app.profile.lists.PhotoAdapter
import app.profile.lists.ProfileInfoAdapter
import app.profile.lists.StoryAdapter
import app.ads2.ActivityAdHost
import app.ads2.InterstitialManager
import ads.NativeAdListener
import app.helper.ContextWrapperHelper
import app.chat.ui.ClickActionListener
import app.calls.CallCoinsRepository
import app.dialog.ActivityClickListener
import app.dialog.AddPhotoDialog
import app.dialog.CoinDialog
import app.profile.listeners.ProfilePhotoClickHandler
import app.dialog.DialogActionClickListener
import app.dialog2.ActionClickListener2
import app.dialog2.DialogActionClickListener as DialogActionClickListener2
import app.dialog2.applyStatusBarTheme
import app.dialog2.setSecureWindow
import app.dialog2.showNoInternetDialog
import app.dialog2.showToast
import app.dialog2.startVideoCall
import app.ads.TaggedHandler
import app.profile.listeners.EditNameClickListener
import app.ads2.HolderAdListener
import app.profile.listeners.OpenMessageChatClickListener
import app.profile.listeners.ProfileActionClickListener
import app.profile.listeners.ProfileEditOpenHandler
import app.profile.listeners.ProfileStoryOpenHandler
import app.profile.listeners.ProfileViewEventHandler
import app.profile.listeners.SubmitButtonEnabler
import app.login5.ContextBaseView
import app.permission.AudioCameraPermissionHelper
import app.profile4.ProfilePresenter
import app.profile.MainView
import app.profile.UserDetailView
import presenter.PresenterFactory
import app.profile2.ProfileRepository
import app.user.RepositoryFactory
import watcher.TextWatcherAdapter
import utils.LocationFormatter
import utils.NetworkUtils

class ProfileViewActivity : AppCompatActivity(), MainView,
    PhotoAdapter.PhotoSelectionState,
    StoryAdapter.StorySelectionState {

    // ---------------- UI & Binding ----------------
    lateinit var binding: ActivityProfileViewBinding
    /**
     * Assigned in onCreate to a ProfilePresenter; the menu, permission result and most MainView
     * callbacks read it, so as a lateinit it must be set before any of them run.
     */
    lateinit var presenter: UserDetailView

    // ---------------- Adapters ----------------
    lateinit var photoAdapter: PhotoAdapter
    /**
     * The photo, story and gift adapters are filled only by appending in the show callbacks below;
     * nothing here removes or replaces items.
     */
    lateinit var storyAdapter: StoryAdapter
    lateinit var profileAdapter: ProfileInfoAdapter<Profile>
    lateinit var giftUserAdapter: GiftAdapter

    // ---------------- Dialogs ----------------
    var coinDialog: CoinDialog? = null
    /**
     * Holds the most recently opened options sheet so onDestroy can cancel it; opening the menu
     * again overwrites the reference.
     */
    var bottomSheetDialog: BottomSheetDialog? = null
    /**
     * Created once in onCreate and shown by showSnack; nulled in onDestroy, so later calls through
     * ?. do nothing.
     */
    var userDialog: AddPhotoDialog? = null

    // ---------------- Data ----------------
    lateinit var userId: String

    // ---------------- Ads ----------------
    var adManager: ActivityAdHost? = null

    // ---------------- Permissions ----------------
    lateinit var permissionCameraAudio: AudioCameraPermissionHelper

    // ---------------- Menu ----------------
    var optionsMenu: Menu? = null

    /**
     * Order matters: the binding is inflated before any view helper runs, and the presenter exists
     * before the FAB check and permission callbacks read it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityProfileViewBinding.inflate(layoutInflater)
        setContentView(binding.root)

        applyStatusBarTheme()
        setSecureWindow()

        // Toolbar setup
        setSupportActionBar(binding.profileViewToolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.title = ""

        // Intent data
        userId = intent.getStringExtra("key_profile_view_user_id")
            ?: throw IllegalArgumentException("id not found")
        // Id and name are required, and a missing one throws IllegalArgumentException so the
        // screen never starts; thumb may be null and then falls back to the default drawable, age
        // defaults to 0 and both flags to false.
        val name = intent.getStringExtra("key_profile_view_user_name")
            ?: throw IllegalArgumentException("name not found")
        val thumb = intent.getStringExtra("key_profile_view_user_thumb")
        val age = intent.getIntExtra("key_profile_view_user_age", 0)
        intent.getStringExtra("key_profile_view_user_language")
        val verified = intent.getBooleanExtra("key_profile_view_user_verified", false)
        val online = intent.getBooleanExtra("key_profile_view_user_online", false)

        // Initial toolbar info
        setNameAndAge(name, age)
        loadThumb(thumb)
        setVerifiedStatus(verified)
        setOnlineStatus(online)

        // Presenter
        val preferences = ContextBaseView(this, 1)
        val presenterFactory = PresenterFactory(preferences, 1)
        val repositoryFactory = ProfileRepository(presenterFactory)
        val repo2 = ContextWrapperHelper(this, 4)
        val repositoryFactory2 = RepositoryFactory(repo2)
        val tokenRepository = CallCoinsRepository(repositoryFactory2)

        presenter = ProfilePresenter(this, repositoryFactory, tokenRepository)
        presenter.refresh()
        // Either asks the presenter for this user's info or, without a network, shows the
        // no-internet dialog.
        loadProfileWithPermission()

        // Photos
        val presenterProfile = ProfilePhotoClickHandler(this)
        photoAdapter = PhotoAdapter(presenterProfile)
        // Photos use a two-column grid; the stories and gifts below use a single horizontal row
        // each.
        val photosLayoutManager = GridLayoutManager(this, 2)
        binding.profileViewPhotoRv.layoutManager = photosLayoutManager
        binding.profileViewPhotoRv.adapter = photoAdapter
        photoAdapter.selectionState = this

        // Stories
        val storyClickListener = ProfileStoryOpenHandler(this)
        storyAdapter = StoryAdapter(storyClickListener)
        val storiesLayoutManager = GridLayoutManager(this, 1, GridLayoutManager.HORIZONTAL, false)
        binding.profileViewStorieRv.layoutManager = storiesLayoutManager
        binding.profileViewStorieRv.adapter = storyAdapter
        storyAdapter.selectionState = this

        // Gifts
        giftUserAdapter = GiftAdapter()
        val giftsLayoutManager = GridLayoutManager(this, 1, GridLayoutManager.HORIZONTAL, false)
        binding.profileViewGiftsRv.layoutManager = giftsLayoutManager
        binding.profileViewGiftsRv.adapter = giftUserAdapter

        // Profile info
        profileAdapter = ProfileInfoAdapter()
        binding.profileViewInfoRv.layoutManager =
            LinearLayoutManager(applicationContext, RecyclerView.VERTICAL, false)
        binding.profileViewInfoRv.adapter = profileAdapter

        // FABs visibility
        val phone = presenter.getUserId()
        // presenter.getUserId is compared with the viewed id, so viewing one's own profile hides
        // the like, call and chat buttons; clearAll and hideLoader repeat the same comparison.
        if (phone == userId) {
            binding.profileViewFabLike.visibility = View.GONE
            binding.profileViewFabCall.visibility = View.GONE
            binding.profileViewFabChat.visibility = View.GONE
        } else {
            presenter.showUserName(userId)
            val context = this.baseContext
            val interstitialManager = InterstitialManager(this, context)
            interstitialManager.onAdRequest(
                10,
                getString(R.string.admob_app_id_interstitialad_profile),
                6,
                2
            ) { interstitialManager.showLoadingDialog() }
        }

        // Dialogs
        userDialog = AddPhotoDialog(this).also {
            it.setupDialog(ProfileEditOpenHandler(this))
        }

        // Permissions
        permissionCameraAudio = AudioCameraPermissionHelper(this, this.baseContext)

        // Ads native
        val adHost = ActivityAdHost(this, this.baseContext)
        // Kept in a field so onDestroy can destroy whatever native ad this host loaded.
        adManager = adHost
        val adCaption = getString(R.string.admob_app_id_native_profile_new)
        val nativeAdContainer: LinearLayout = binding.nativeAdContainer
        // A user level of 0, or no user at all, throws RuntimeException and ends onCreate.
        if (adHost.userRepository?.getUser()?.userLevel == 0) {
            throw RuntimeException("userLevel not found")
        }
        val user = adHost.userRepository?.getUser()
            ?: throw RuntimeException("userLevel not found")
        // Native ads are only requested for users below level 3
        if (user.userLevel < 3) {
            AdLoader.Builder(adHost.context, adCaption).forNativeAd(
                TaggedHandler(adHost, nativeAdContainer, 4)
            ).withAdListener(
                NativeAdListener(adHost)
            ).build().loadAd(AdRequest.Builder().build())
        }
    }

    // ---------------- Lifecycle ----------------
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Only request code 1 is handled, and super is called only for it. Once the helper has
        // checked the grants, given the presenter's connection state, a call starts when all are
        // granted and a session id exists; a refusal releases the presenter instead.
        when (requestCode) {
            1 -> {
                permissionCameraAudio.checkPermissionsWithCallback(presenter.isConnected()) { allGranted ->
                    if (allGranted) {
                        if (presenter.getSessionId() != null) {
                            presenter.startCall(presenter.getSessionId()!!, presenter.getPhone())
                        }
                    } else {
                        presenter.release()
                    }
                }
                super.onRequestPermissionsResult(requestCode, permissions, grantResults)
            }
        }
    }

    /**
     * The profile menu item starts hidden; hideLoader reveals it for other users' profiles through
     * the stored menu. If hideLoader runs before the menu exists, optionsMenu is null and the item
     * stays hidden.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_profile_view, menu)
        optionsMenu = menu
        menu.findItem(R.id.menu_profile_view_item).isVisible = false
        super.onCreateOptionsMenu(menu)
        return true
    }

    override fun onDestroy() {
        // Selection state is cleared first so the adapters stop calling back into this activity;
        // this relies on onCreate having assigned both lateinit adapters.
        photoAdapter.selectionState = null
        storyAdapter.selectionState = null
        coinDialog = null
        userDialog = null
        optionsMenu = null

        presenter.onDestroy()
        adManager?.nativeAd?.destroy()
        this.bottomSheetDialog?.cancel()
        this.bottomSheetDialog = null
        super.onDestroy()
    }

    // ---------------- Menu interactions ----------------
    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        // Builds a block, complaint and cancel sheet each time the item is tapped. The rows get
        // the theme's selectable ripple as background, and the title reads block when isLoggedIn
        // is false and unlock when it is true or null. The result comes from super.
        R.id.menu_profile_view_item -> {
            val sheetDialog =
                BottomSheetDialog(this, R.style.Theme_Livepapo_BottomSheetDialogTheme)
            sheetDialog.setContentView(R.layout.sheet_dialog_menu_profile_view)

            val btn_block = sheetDialog.findViewById<ConstraintLayout>(
                R.id.sheet_dialog_item_block_title
            )
            val seetitle = sheetDialog.findViewById<TextView>(
                R.id.sheet_dialog_txt_title
            )
            val btn_complaint = sheetDialog.findViewById<ConstraintLayout>(
                R.id.sheet_dialog_item_complaint_title
            )
            val btn_cancel = sheetDialog.findViewById<ConstraintLayout>(
                R.id.sheet_dialog_item_cancel
            )

            val outValue = TypedValue()
            val context: Context = this@ProfileViewActivity.baseContext
            context.theme.resolveAttribute(android.R.attr.selectableItemBackground, outValue, true)

            btn_block?.setBackgroundResource(outValue.resourceId)
            btn_complaint?.setBackgroundResource(outValue.resourceId)
            btn_cancel?.setBackgroundResource(outValue.resourceId)

            if (presenter.isLoggedIn() == false) {
                seetitle?.text = getString(R.string.block)
            } else {
                seetitle?.text = getString(R.string.unlock)
            }

            btn_block?.setOnClickListener(
                DialogActionClickListener2(this, sheetDialog, 4)
            )
            btn_complaint?.setOnClickListener(
                ActionClickListener2(this@ProfileViewActivity, sheetDialog, 2)
            )
            btn_cancel?.setOnClickListener(
                DialogActionClickListener(sheetDialog, 8)
            )

            this.bottomSheetDialog = sheetDialog
            sheetDialog.show()
            super.onOptionsItemSelected(item)
        }
        android.R.id.home -> {
            finish()
            true
        }
        else -> super.onOptionsItemSelected(item)
    }

    // ---------------- MainView ----------------
    override fun hideLoader() {
        // Reveals the menu item only for another user's profile.
        if (presenter.getUserId() != userId) {
            optionsMenu?.findItem(R.id.menu_profile_view_item)?.isVisible = true
        }
    }

    override fun setVisible2(visible: Boolean) {
        // Both progress views always share the same visibility.
        binding.profileViewProgressbarView.visibility = if (visible) View.VISIBLE else View.GONE
        binding.profileViewProgressbar.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Appends and notifies only the new range: with 3 rows present and 2 new profiles, the insert
     * covers positions 3 and 4. An empty list notifies a range of 0.
     */
    override fun showProfiles2(profiles: List<Profile>) {
        val currentCount = profileAdapter.items.size
        profiles.forEach { profile -> profileAdapter.items.add(profile) }
        profileAdapter.notifyItemRangeInserted(currentCount, profiles.size)
    }

    /**
     * The thumb becomes clickable only when the presenter has a phone; otherwise any earlier
     * listener stays as it was.
     */
    override fun showAlert2(thumb: String?) {
        loadThumb(thumb)
        if (presenter.getPhone() != null) {
            binding.profileViewImgThumb.setOnClickListener(
                ViewActionClickListener(this, 4)
            )
        }
    }

    override fun setEnabled2(status: Boolean) {
        setVerifiedStatus(status)
    }

    /**
     * A null closeScreen counts as false, so the screen stays open.
     */
    override fun showStatus2(message: String, closeScreen: Boolean?) {
        showToast(message, Toast.LENGTH_LONG)
        if (closeScreen == true) {
            finish()
        }
    }

    override fun setFullscreen(status: Boolean) {
        setOnlineStatus(status)
    }

    /**
     * Each call builds a new CoinDialog and replaces the previous reference. In the callback, the
     * response whose ordinal is 1 opens CoinActivity with coin as the quantity extra; other
     * responses do nothing here.
     */
    override fun showCounter(username: String?, age: Int?, coin: Int?) {
        coinDialog = CoinDialog(this).also {
            it.setupDialog(R.layout.dialog_coin_without) { type ->
                // The second response type opens the coin store
                if (type.ordinal == 1) {
                    startActivity(Intent(this, CoinActivity::class.java).apply {
                        putExtra("key_coin_quantity", coin)
                    })
                }
            }
        }
        // The parameters go to the dialog as passed: username to loadThumb, coin to the title and
        // age to the subtitle.
        coinDialog?.loadThumb(username)
        coinDialog?.setTitle(coin)
        coinDialog?.setSubtitle(age)
        coinDialog?.setCancelable(true)
        coinDialog?.show()
    }

    override fun showSnackbar(message: String) {
        // Reveals the about heading and writes the message into the about text.
        binding.profileViewTxtAboutTitle.visibility = View.VISIBLE
        binding.profileViewTxtAboutContent.text = message
    }

    /**
     * Both values go through the name_and_age format, so they land in the header and toolbar
     * titles.
     */
    override fun showTimer(seconds: String, status: Int) {
        setNameAndAge(seconds, status)
    }

    override fun onRefresh() {
        // onRefresh turns presenter interactivity off and hideAll turns it back on.
        presenter.setInteractive(false)
    }

    override fun hideAll() {
        presenter.setInteractive(true)
    }

    override fun showCode(message: String) {
        showToast(message, Toast.LENGTH_LONG)
    }

    override fun onBack() {
        showToast(getString(R.string.report_sent_successfully), Toast.LENGTH_LONG)
    }

    /**
     * Title is loaded as the dialog thumb and subtitle is inserted into the profile-picture
     * message; the dialog is reused, not rebuilt.
     */
    override fun showSnack(subtitle: String?, title: String?) {
        this.userDialog?.loadThumb(title)
        this.userDialog?.setTitle(getString(R.string.add_a_profile_picture))
        this.userDialog?.setSubtitle(getString(R.string.user_only_accept_profile_contact_with_photo, subtitle))
        this.userDialog?.setCancelable(true)
        this.userDialog?.show()
    }

    override fun clearAll() {
        // Own profile: nothing changes. When isLoggedIn is true, the three actions hide and the
        // block button shows with a DialogActionClickListener. Otherwise, when isBlocked is true,
        // the same buttons show but the block button gets an ActivityClickListener. In every other
        // case, null included, the three actions show and the block button hides.
        val phone = presenter.getUserId()
        if (phone == userId) return

        val loggedIn = presenter.isLoggedIn()
        if (loggedIn == true) {
            binding.profileViewFabLike.visibility = View.GONE
            binding.profileViewFabChat.visibility = View.GONE
            binding.profileViewFabCall.visibility = View.GONE
            binding.profileViewFabBlock.visibility = View.VISIBLE
            binding.profileViewFabBlock.setOnClickListener(
                DialogActionClickListener(this, 5)
            )
        } else {
            val blocked = presenter.isBlocked()
            if (blocked == true) {
                binding.profileViewFabLike.visibility = View.GONE
                binding.profileViewFabChat.visibility = View.GONE
                binding.profileViewFabCall.visibility = View.GONE
                binding.profileViewFabBlock.visibility = View.VISIBLE
                binding.profileViewFabBlock.setOnClickListener(
                    ActivityClickListener(this, 7)
                )
            } else {
                binding.profileViewFabLike.visibility = View.VISIBLE
                binding.profileViewFabChat.visibility = View.VISIBLE
                binding.profileViewFabCall.visibility = View.VISIBLE
                binding.profileViewFabBlock.visibility = View.GONE
            }
        }
    }

    /**
     * Same append-and-notify pattern as showProfiles2; the section heading is revealed even for an
     * empty list.
     */
    override fun showPhotos2(photos: List<Photo>) {
        binding.profileViewTxtPhoto.visibility = View.VISIBLE
        val start = photoAdapter.photos.size
        photos.forEach { photo -> photoAdapter.photos.add(photo) }
        photoAdapter.notifyItemRangeInserted(start, photos.size)
    }

    override fun showStories(stories: List<Story>) {
        binding.profileViewTxtStorie.visibility = View.VISIBLE
        val start = storyAdapter.stories.size
        stories.forEach { story -> storyAdapter.stories.add(story) }
        storyAdapter.notifyItemRangeInserted(start, stories.size)
    }

    override fun showGifts(gifts: List<GiftUser>) {
        // Unlike photos and stories, gifts also reveal their RecyclerView.
        binding.profileViewTxtGifts.visibility = View.VISIBLE
        binding.profileViewGiftsRv.visibility = View.VISIBLE
        val start = giftUserAdapter.gifts.size
        gifts.forEach { gift -> giftUserAdapter.gifts.add(gift) }
        giftUserAdapter.notifyItemRangeInserted(start, gifts.size)
    }

    override fun showContact(city: String?, name: String?, code: String?) {
        // Formatting and null handling of the location parts are left to LocationFormatter.
        LocationFormatter.setLocationText(binding.profileViewTxtCountryTitle, city, name, code)
    }

    override fun showFullProfile(
        userId: String?,
        city: String?,
        countryCode: String?,
        age: Int,
        name: String?,
        subscribed: Boolean,
        fullscreen: Boolean
    ) {
        // Only the chat button's listener is set here; its visibility is decided by onCreate and
        // clearAll.
        binding.profileViewFabChat.setOnClickListener(
            OpenMessageChatClickListener(
                this,
                city,
                countryCode,
                age,
                name,
                subscribed,
                fullscreen,
                userId
            )
        )
    }

    override fun showPair(chatId: String?, receiverId: String?) {
        // The call button's listener carries the chat and receiver ids.
        binding.profileViewFabCall.setOnClickListener(
            ProfileActionClickListener(this, chatId, receiverId, 0)
        )
    }

    // ---------------- Loading ----------------
    fun loadProfileWithPermission() {
        // Only network availability is checked before asking the presenter for the viewed user's
        // info.
        if (NetworkUtils.isNetworkAvailable(this)) {
            presenter.showInfo(userId)
        } else {
            showNoInternetDialog(ProfileViewEventHandler(this))
        }
    }

    // ---------------- Helpers UI ----------------
    fun loadThumb(thumb: String?) {
        // Header and toolbar always show the same image. A null thumb loads thumb_default into
        // both, and loads are bound to the application context rather than to this activity.
        if (thumb != null) {
            Glide.with(applicationContext)
                .load(thumb)
                .into(binding.profileViewImgThumb)
            Glide.with(applicationContext)
                .load(thumb)
                .into(binding.profileViewToolbarThumb)
        } else {
            Glide.with(applicationContext)
                .load(R.drawable.thumb_default)
                .into(binding.profileViewImgThumb)
            Glide.with(applicationContext)
                .load(R.drawable.thumb_default)
                .into(binding.profileViewToolbarThumb)
        }
    }

    fun setNameAndAge(name: String, age: Int) {
        // Elevation is set on every call, including the early call from onCreate.
        binding.profileViewToolbar.elevation = 6f
        binding.profileViewTxtName.text = getString(R.string.name_and_age, name, age)
        binding.profileViewToolbarTitle.text = getString(R.string.name_and_age, name, age)
    }

    fun setVerifiedStatus(status: Boolean) {
        binding.profileViewImgChecked.visibility = if (status) View.VISIBLE else View.GONE
        binding.profileViewToolbarImgChecked.visibility = if (status) View.VISIBLE else View.GONE
    }

    fun setOnlineStatus(status: Boolean) {
        // The online flag swaps the drawable rather than hiding the dot, so the indicator is
        // always visible.
        if (status) {
            binding.profileViewImgOnline.setImageResource(R.drawable.ic_circle_1)
            binding.profileViewToolbarImgOnline.setImageResource(R.drawable.ic_circle_1)
        } else {
            binding.profileViewImgOnline.setImageResource(R.drawable.ic_shape_oval)
            binding.profileViewToolbarImgOnline.setImageResource(R.drawable.ic_shape_oval)
        }
    }

    override val isSelectionEnabled: Boolean
        get() = isDestroyed

    override fun dismissAll() {
        // Puts the like button back into the colors showPopup uses when photo is not true, then
        // asks the presenter to hide its progress.
        binding.profileViewFabLike.backgroundTintList = ContextCompat.getColorStateList(this, R.color.white)
        binding.profileViewFabLike.imageTintList =
            ContextCompat.getColorStateList(this, R.color.colorPrimary)
        presenter.setProgressVisible(false)
    }

    override fun showMessage3(message: String) {
        showToast(message, Toast.LENGTH_LONG)
    }

    companion object {
        const val INIT_FLAG = 0
        @JvmStatic
        fun showComplaintDialog(activity: ProfileViewActivity, type: String, caller: Int) {
            val bs =
                BottomSheetDialog(activity, R.style.Theme_Livepapo_BottomSheetDialogThemeDark)
            bs.setContentView(R.layout.sheet_dialog_input_complaint)

            val btn_title = bs.findViewById<TextView>(R.id.sheet_dialog_input_complaint_txt_title)
            val btn_view_id =
                bs.findViewById<LinearLayout>(R.id.sheet_dialog_input_complaint_view_id)
            val btn_txt_id = bs.findViewById<TextView>(R.id.sheet_dialog_input_complaint_txt_id)
            val btn_id = bs.findViewById<TextInputEditText>(R.id.sheet_dialog_input_complaint_text_edit)
            val btn_send = bs.findViewById<LoadingButton>(R.id.sheet_dialog_input_complaint_btn_enter)

            btn_id?.requestFocus()
            if (btn_id != null) {
                val phoneNumberWatcher = SubmitButtonEnabler(btn_send, btn_id)
                btn_id.addTextChangedListener(TextWatcherAdapter(phoneNumberWatcher))
            }

            btn_title?.text = type
            btn_txt_id?.text = activity.getString(R.string.id_number, activity.userId)
            btn_view_id?.setOnClickListener(
                ActionClickListener(activity, 8)
            )
            btn_send?.setOnClickListener(
                EditNameClickListener(activity, caller, btn_id, bs)
            )

            bs.show()
        }

        const val PROFILE_VIEW_DEFAULT = 0
    }

    override fun onCallConnected(
        user: User?,
        call: CallConfig?,
        app: AgoraIo?,
        cost: Historic?,
        session: Coin?,
        role: Call?,
        fullscreen: Story?
    ) {
        // A call starts only when call, app and cost are all non-null; user, session, role and
        // fullscreen pass through even when null.
        if (call == null || app == null || cost == null) return
        this.startVideoCall(
            this,
            user,
            call,
            app,
            cost,
            session,
            role,
            fullscreen
        )
    }

    override fun onCallError(message: String) {
        showToast(message, Toast.LENGTH_LONG)
    }

    override fun showPopup(
        chatId: String?,
        name: String?,
        age: String?,
        photo: Boolean?
    ) {
        // Ignored when chatId is the signed-in user's id. Photo true gives a red button with a
        // white icon; false or null gives white with a primary-colored icon.
        if (presenter.getUserId() == chatId) return

        if (photo == true) {
            binding.profileViewFabLike.backgroundTintList =
                ContextCompat.getColorStateList(this, R.color.red)
            binding.profileViewFabLike.imageTintList =
                ContextCompat.getColorStateList(this, R.color.white)
        } else {
            binding.profileViewFabLike.backgroundTintList =
                ContextCompat.getColorStateList(this, R.color.white)
            binding.profileViewFabLike.imageTintList =
                ContextCompat.getColorStateList(this, R.color.colorPrimary)
        }

        // Each call replaces the like listener with one carrying this chatId, name and age.
        binding.profileViewFabLike.setOnClickListener(
            ClickActionListener(
                chatId,
                this,
                name,
                age,
                1
            )
        )
    }

    /**
     * Collects only photos with a non-null photoImage and puts the presenter's photo in front when
     * it also has an image.
     */
    fun openPhotoPicker(position: Int, status: Int) {
        val customPhotos = ArrayList<Photo>()
        val photo = presenter.getPhoto()
        for (item in photoAdapter.photos) {
            if (item.photoImage != null) {
                customPhotos.add(item)
            }
        }
        if (photo != null) {
            if (photo.photoImage != null) {
                customPhotos.add(0, photo)
            }
        }

        // The profile thumb occupies the first slot of the viewer
        var newPosition = position
        // For example, position 2 with a phone and status 0 becomes 3; with status 1 or no phone
        // it stays 2.
        if (presenter.getPhone() != null && status != 1) {
            newPosition++
        }
        startActivity(
            Intent(this, PickerViewActivity::class.java).apply {
                putExtra("key_picker_view_photos", customPhotos)
                putExtra("key_picker_view_photos_position", newPosition)
                putExtra("key_picker_view_photos_visualization", true)
            }
        )
    }
}
