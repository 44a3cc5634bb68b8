/*
 * Runs a one-to-one chat screen with the user named in the launching intent. The screen sends
 * text, gift, audio and image messages and can start a video call. Each outgoing message gets a
 * random UUID as its id, is added to MessageChatAdapter at once, and is then handed to the
 * ChatView presenter. The presenter answers through the ChatListView callbacks, which find the
 * local item by that UUID and replace it, or load pages of history into the adapter. The fields
 * audioPath and isRecording carry state between the recording callbacks, and a Timer repeatedly
 * reports read status while getLastSeenTime() is at least 1. onCreate must build the presenter and
 * both adapters before any callback runs, and onDestroy releases them and the timer.
 */
package com.belnevel.message.view

import app.ads2.BannerAdHolder
import app.ads2.InterstitialManager
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Bundle
import android.util.Base64
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.calls.CallCoinsRepository
import app.user.RepositoryFactory
import app.helper.ContextWrapperHelper
import app.chat.ChatLayoutListener
import app.chat.MessagePlayerListener as GiftCompleteListener
import app.chat.MessageVideoListener as GiftPlayListener
import app.chat.MessageResponseHandler as ResponseHandler
import app.messages.ChatPresenter
import app.gift.GiftCache
import app.coins2.StoreCoinRepository
import app.data.DataSourceFactory
import app.provider.ImageProvider
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import app.imagepicker.ImagePicker
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.belnevel.R
import com.belnevel.common.model.AgoraIo
import com.belnevel.common.model.Call
import com.belnevel.common.model.CallConfig
import com.belnevel.common.model.Coin
import com.belnevel.common.model.Gift
import com.belnevel.common.model.Historic
import com.belnevel.common.model.Message
import com.belnevel.common.model.Photo
import com.belnevel.common.model.Story
import com.belnevel.common.model.User
import com.belnevel.common.view.gift.GiftView
import com.belnevel.common.view.input.MessageInput
import app.chat.message.MessageItem as IMessage
import app.chat.message.ImageLoader
import com.belnevel.picker.view.PickerGalleryActivity
import com.belnevel.picker.view.PickerViewActivity
import com.belnevel.profile.profile.view.ProfileViewActivity
import com.belnevel.store.coin.view.CoinActivity
import com.belnevel.store.vip.view.VipActivity
import app.ui.binding.MessageChatBinding
import de.hdodenhof.circleimageview.CircleImageView
import app.dialog.CloseDialog
import app.dialog.CoinDialog
import utils.ImageUtils
import io.agora.rtm.LocalInvitation
import io.agora.rtm.RemoteInvitation
import app.chat.view.ChatListView
import app.chat.view.ChatView
import app.message.cache.ContextualView as MessageDataSource
import messagefactory.MessageDataSourceFactory
import app.ui.callback.ChatListener as AttachmentsListener
import com.belnevel.common.view.input.EditTextInput.CutCopyPasteListener
import app.ui.callback.InputListener
import app.ui.callback.PageListener as RecordingListener
import app.ui.callback.ScrollListener as TypingListener
import app.chat.ui.MessageChatAdapter
import app.chat2.MessageType
import app.messaging.MessageServiceHolder as MessageRepository
import app.permission.AudioCameraPermissionHelper
import app.rtm.RtmManager
import listeners.RtmCallListener
import ui2.GiftAdapter
import tasks.CameraResultTask
import tasks.GalleryResultTask
import tasks.TaggedTask2
import app.dialog2.applyStatusBarTheme
import app.dialog2.hideKeyboard
import app.dialog2.setSecureWindow
import app.dialog2.showToast
import app.dialog2.startVideoCall
import utils.AudioRecorder
import utils.DateUtils as DateFormatter
import utils.UriPathResolver
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.Timer
import java.util.TimerTask
import java.util.UUID
import com.bumptech.glide.load.engine.DiskCacheStrategy

/**
 * Serves as the single listener for the message input (text, attachments, recording, typing,
 * clipboard), for the adapter's item, action and photo events, for the presenter's view calls and
 * for RTM call events. Many of the RTM and scroll hooks are left empty.
 */
class MessageChatActivity : AppCompatActivity(), InputListener, AttachmentsListener, TypingListener,
    CutCopyPasteListener, RecordingListener, DateFormatter.DateFormatter, MessageChatAdapter.MessageActionListener,
    MessageChatAdapter.ItemChangeListener, ChatListView, MessageChatAdapter.PhotoClickListener, RtmCallListener {
    val TAG = "MessageChatActivity"
    /**
     * Built by hand in onCreate from views looked up one by one, so every view it holds is known
     * to exist before setContentView.
     */
    lateinit var binding: MessageChatBinding
    lateinit var adapter: MessageChatAdapter<Message>
    /**
     * Created in onCreate. Every send, load, coin and call decision goes through it, so no
     * callback may run before onCreate has assigned it.
     */
    lateinit var presenter: ChatView
    /**
     * Shows the gift grid inside the present panel. Its click lambda, set up in onCreate, spends
     * coins and sends a gift message.
     */
    var giftAdapter: GiftAdapter? = null
    lateinit var iMessageImageLoader: ImageLoader
    /**
     * Replaced by a new instance on every recording start in onPageEnd. The stop, cancel and
     * destroy paths release it.
     */
    var audioRecorder: AudioRecorder? = null
    /**
     * Holds the path of the current recording. onChatUpdated also stores the camera output
     * directory here, so the field's value depends on which action ran last.
     */
    var audioPath: String? = null
    var userName: String? = null
    var userThumb: String? = null
    var userAge = 0
    var userLanguage: String? = null
    var userVerified = false
    var userOnline = false
    var userLevel = 0
    var messageId: String? = null
    lateinit var messageFrom: String
    lateinit var messageTo: String
    /**
     * Set from startRecording's result in onPageEnd. onPageSelected and onPageStart act on the
     * recording only while it is true, and they reset it to false.
     */
    var isRecording = false
    var coinDialog: CoinDialog? = null
    lateinit var permissionCameraAudio: AudioCameraPermissionHelper
    var adDialog: CloseDialog? = null
    var interstitialAd: InterstitialManager? = null
    var bannerAdHolder: BannerAdHolder? = null
    /**
     * Together with readStatusTimer, holds the one repeating read-status job.
     * scheduleReadStatusUpdates cancels the old timer before making a new one, and onDestroy
     * cancels and clears both.
     */
    var readStatusTask: TimerTask? = null
    var readStatusTimer: Timer? = null

    /**
     * Registered as a field initializer because the Activity Result API requires registration
     * before the activity reaches STARTED. The result goes to CameraResultTask.
     */
    val cameraLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(), CameraResultTask(this, 12)
    )

    /**
     * Registered at construction for the same reason as cameraLauncher. onChatClosed launches
     * PickerGalleryActivity through it, and GalleryResultTask handles the result.
     */
    var galleryLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(), GalleryResultTask(this, 10)
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val layoutInflater = layoutInflater
        val viewInflate = layoutInflater.inflate(R.layout.activity_message_chat, null, false)

        // A local helper that fails fast. A missing id throws NullPointerException naming the
        // resource, instead of leaving a null view inside the binding.
        fun <T : View> requireView(id: Int): T = viewInflate.findViewById<T>(id)
            ?: throw NullPointerException(
                "Missing required view with ID: " + viewInflate.resources.getResourceName(id)
            )

        val messageChatAdView = requireView<FrameLayout>(R.id.message_chat_ad_view)
        val messageChatGiftView = requireView<GiftView>(R.id.message_chat_gift_view)
        val messageChatImgThumb = requireView<CircleImageView>(R.id.message_chat_img_thumb)
        val messageChatInput = requireView<MessageInput>(R.id.message_chat_input)
        val messageChatList = requireView<MessageChatList>(R.id.message_chat_list)
        val messageChatPresent = requireView<ConstraintLayout>(R.id.message_chat_present)
        val messageChatPresentCoinPayment = requireView<Button>(R.id.message_chat_present_coin_payment)
        // The result is discarded. The call only checks that the coin icon exists in the layout.
        requireView<ImageView>(R.id.message_chat_present_img_coin)
        val messageChatPresentList = requireView<RecyclerView>(R.id.message_chat_present_list)
        val messageChatPresentTxtCoin = requireView<TextView>(R.id.message_chat_present_txt_coin)
        val messageChatProgress = requireView<CircularProgressIndicator>(R.id.message_chat_progress)
        val messageChatToolbar = requireView<Toolbar>(R.id.message_chat_toolbar)
        val messageChatToolbarChecked = requireView<ImageView>(R.id.message_chat_toolbar_checked)
        val messageChatToolbarOnline = requireView<ImageView>(R.id.message_chat_toolbar_online)
        val messageChatToolbarPremium = requireView<ImageView>(R.id.message_chat_toolbar_premium)
        val messageChatToolbarThumb = requireView<CircleImageView>(R.id.message_chat_toolbar_thumb)
        val messageChatToolbarTitle = requireView<TextView>(R.id.message_chat_toolbar_title)
        val messageChatTxtTitle = requireView<TextView>(R.id.message_chat_txt_title)
        val messageChatTxtTitleBlocked = requireView<TextView>(R.id.message_chat_txt_title_blocked)

        // The root is cast to FrameLayout, so the layout's top element must be one, or this cast
        // throws ClassCastException.
        binding = MessageChatBinding(
            (viewInflate as FrameLayout),
            messageChatAdView,
            messageChatGiftView,
            messageChatImgThumb,
            messageChatInput,
            messageChatList,
            messageChatPresent,
            messageChatPresentCoinPayment,
            messageChatPresentList,
            messageChatPresentTxtCoin,
            messageChatProgress,
            messageChatToolbar,
            messageChatToolbarChecked,
            messageChatToolbarOnline,
            messageChatToolbarPremium,
            messageChatToolbarThumb,
            messageChatToolbarTitle,
            messageChatTxtTitle,
            messageChatTxtTitleBlocked,
            viewInflate
        )
        setContentView(binding.root)
        setSecureWindow()
        applyStatusBarTheme()
        setSupportActionBar(binding.messageChatToolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.show()
        supportActionBar?.setTitle("")
        val intent = getIntent()
        userName = intent.getStringExtra("key_message_chat_message_user_name")
        userThumb = intent.getStringExtra("key_message_chat_message_user_thumb")
        userAge = intent.getIntExtra("key_message_chat_message_user_age", 0)
        userLanguage = intent.getStringExtra("key_message_chat_message_user_language")
        userVerified = intent.getBooleanExtra("key_message_chat_message_user_verified", false)
        userOnline = intent.getBooleanExtra("key_message_chat_message_user_online", false)
        userLevel = intent.getIntExtra("key_message_chat_message_user_level", 0)
        messageId = intent.getStringExtra("key_message_chat_message_id")
        // The sender and receiver ids are required. A missing extra gives null, and the cast to
        // String then throws, so the screen cannot open without them.
        messageFrom = intent.getStringExtra("key_message_chat_message_from") as String
        messageTo = intent.getStringExtra("key_message_chat_message_to") as String
        // Each repository is built over its own ContextWrapperHelper or data-source instance. The
        // presenter receives this activity as its ChatListView.
        presenter = ChatPresenter(
            this,
            MessageRepository(MessageDataSourceFactory(MessageDataSource(this, 0))),
            CallCoinsRepository(RepositoryFactory(ContextWrapperHelper(this, 4))),
            GiftCache(ContextWrapperHelper(this, 0)),
            StoreCoinRepository(DataSourceFactory(ContextWrapperHelper(this, 1)))
        )
        // Routes RTM call events to this screen. onDestroy clears it only when it still points
        // here.
        RtmManager.chatListener = this
        presenter.showIdle()
        // Starts the first page load: false with a null offset and index 0. onItemChanged later
        // calls it with true, the last offset and the reached index to load more.
        presenter.setRange(messageId, messageFrom, messageTo, false, null, 0)
        presenter.setCoin()
        binding.messageChatInput.setInputListener(this)
        binding.messageChatInput.setTypingListener(this)
        binding.messageChatInput.setAttachmentsListener(this)
        binding.messageChatInput.setCutCopyPasteListener(this)
        binding.messageChatInput.setRecordingListener(this)
        // Input, recording and every attachment button start hidden. showMessages or hideLoading
        // show them once the presenter has answered.
        binding.messageChatInput.setInputVisible(false)
        binding.messageChatInput.setAudioRecordVisible(false)
        binding.messageChatInput.setAttachmentCameraVisible(false)
        binding.messageChatInput.setAttachmentPresentVisible(false)
        binding.messageChatInput.setAttachmentGalleryVisible(false)
        binding.messageChatToolbar.setElevation(6.0f)
        binding.messageChatToolbarTitle.text =
            getString(R.string.name_and_age, userName, Integer.valueOf(userAge))
        // Tapping the toolbar avatar opens the same profile as the menu's view-profile item.
        binding.messageChatToolbarThumb.setOnClickListener { v: View? ->
            open(
                messageTo,
                userName,
                userThumb,
                userAge,
                userLanguage,
                userVerified,
                userOnline
            )
        }
        // A null thumbnail falls back to the bundled default drawable, so the toolbar avatar is
        // never left unset.
        if (userThumb != null) {
            val imageLoader = Glide.with(applicationContext).load(
                userThumb
            )
            imageLoader.into(binding.messageChatToolbarThumb)
        } else {
            val imageLoader = Glide.with(applicationContext).load(
                R.drawable.thumb_default
            )
            imageLoader.into(binding.messageChatToolbarThumb)
        }
        // The badge is only ever made visible here. For levels below 3 it keeps whatever
        // visibility the layout gives it.
        if (userLevel >= 3) {
            binding.messageChatToolbarPremium.setVisibility(View.VISIBLE)
        }
        if (userVerified) {
            binding.messageChatToolbarChecked.setVisibility(View.VISIBLE)
        } else {
            binding.messageChatToolbarChecked.setVisibility(View.GONE)
        }
        if (userOnline) {
            binding.messageChatToolbarOnline.setImageResource(R.drawable.ic_circle_1)
        } else {
            binding.messageChatToolbarOnline.setImageResource(R.drawable.ic_shape_oval)
        }
        // Passed to MessageChatAdapter, which calls loadImage for its rows. Picture rows and audio
        // rows take different Glide setups.
        iMessageImageLoader = object : ImageLoader {
            override fun loadImage(
                imageView: ImageView?,
                url: String?,
                payload: String?,
                progressBar: ProgressBar?,
                isAudioMessage: Boolean?
            ) {
                // The progress bar is shown before loading. If isAudioMessage is null, neither
                // branch runs and the bar stays visible.
                progressBar?.visibility = View.VISIBLE
                if (isAudioMessage == false) {
                    // A non-audio row needs a non-null imageView, or the !! throws.
                    // ProgressImageListener is handed the bar to hide when loading ends.
                    Glide.with(applicationContext).load(url).override(250)
                        .listener(ProgressImageListener(this@MessageChatActivity, progressBar))
                        .into(imageView!!)
                }
                // Audio rows load only when a payload is present. They load at 30×30 and skip both
                // the disk and the memory cache, so the image is fetched fresh every time.
                if (isAudioMessage == true && payload != null) {
                    Glide.with(applicationContext).load(
                        payload
                    ).override(30, 30).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)
                        .listener(ImageLoadListener(this@MessageChatActivity))
                        .into(imageView!!)
                }
            }
        }

        // Runs when a gift in the grid is tapped. It receives the gift id, image, coin value and
        // an optional animation source.
        giftAdapter = GiftAdapter { giftId: String, giftImage: String?, giftValue: Int, giftAnimation: String? ->
            if (presenter.getUnreadCount() < giftValue) {
                startActivity(Intent(this, CoinActivity::class.java))
            } else {
                hideHeader()
                presenter.setBadgeCount(presenter.getUnreadCount() - giftValue)
                // The random id lets later presenter callbacks find this row again through
                // adapter.indexOf.
                val fakeRandomId = UUID.randomUUID().toString()
                val sender = presenter.draftText()
                val receiver = messageTo
                val senderShow = presenter.draftText()
                // Media type "2" marks a gift message. showMessages, appendMessages and
                // prependMessages rebuild the Present for this type.
                val messageMedia = 2.toString()
                val messageDate = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(Date())
                val message = Message(
                    fakeRandomId,
                    sender,
                    receiver,
                    senderShow,
                    null,
                    messageMedia,
                    null,
                    1,
                    messageDate,
                    null,
                    1
                )
                // The Present keeps the id, image and value. onMessageAction reads it back if the
                // send has to be retried.
                message.setPresent(Message().Present(giftId, giftImage, giftValue))
                adapter.add(message)
                // The row is added to the adapter before the presenter sends it, so the gift
                // appears immediately whatever the send result.
                presenter.showMessageWithRetry(message, giftId, giftValue)
                // Animation setup errors are recorded to Crashlytics and swallowed, so a failing
                // animation never blocks the gift that was already sent.
                if (giftAnimation != null) {
                    try {
                        binding.messageChatGiftView.initPlayer(
                            this,
                            this,
                            GiftPlayListener(this),
                            GiftCompleteListener(this)
                        )
                        binding.messageChatGiftView.attachPlayerView()
                        binding.messageChatGiftView.setDataSource(giftAnimation)
                    } catch (e: Exception) {
                        FirebaseCrashlytics.getInstance().recordException(e)
                    }
                }
                // The present panel closes after every affordable gift tap.
                if (binding.messageChatPresent.getVisibility() == View.VISIBLE) {
                    binding.messageChatPresent.setVisibility(View.GONE)
                }
            }
        }

        // A horizontal grid with two rows, so gifts scroll sideways.
        binding.messageChatPresentList.setLayoutManager(
            GridLayoutManager(
                this,
                2,
                GridLayoutManager.HORIZONTAL,
                false
            )
        )
        binding.messageChatPresentList.setHasFixedSize(true)
        binding.messageChatPresentList.setAdapter(giftAdapter)
        binding.messageChatPresentTxtCoin.text = getString(R.string._0)
        // The adapter receives the value from presenter.draftText() and the current message count
        // at creation. Both are read once here.
        adapter = MessageChatAdapter(
            presenter.draftText(),
            presenter.getMessageCount(),
            userName,
            iMessageImageLoader
        )
        adapter.itemChangeListener = this
        adapter.messageActionListener = this
        adapter.photoClickListener = this
        adapter.dateHeadersFormatter = this
        binding.messageChatList.setHasFixedSize(true)
        binding.messageChatList.setAdapter(adapter)
        permissionCameraAudio = AudioCameraPermissionHelper(this, baseContext)
        interstitialAd = InterstitialManager(this, baseContext)
        adDialog = CloseDialog(this)
        adDialog?.create(R.layout.dialog_message_ad, ResponseHandler(this))
        adDialog?.setCancelable(true)
        binding.messageChatPresentCoinPayment.setOnClickListener { v: View? ->
            val intent1 = Intent(this, CoinActivity::class.java)
            startActivity(intent1)
        }
        // The global-layout listener is attached only while the presenter reports fewer than 3
        // messages.
        if (presenter.getMessageCount() < 3) {
            binding.root.getViewTreeObserver().addOnGlobalLayoutListener(
                ChatLayoutListener(this)
            )
        }
        // The banner loads into the FrameLayout named message_chat_ad_view. onChatOpened hides
        // that view when the gift panel opens.
        bannerAdHolder = BannerAdHolder(this, baseContext, binding.messageChatAdView)
        bannerAdHolder?.loadBanner(getString(R.string.admob_app_id_banner_message_chat))
    }

    /**
     * The user id placed in the intent is always messageTo. The other arguments are forwarded as
     * extras for ProfileViewActivity.
     */
    fun open(
        userId: String?, userName: String?, userThumb: String?,
        userAge: Int?, userLanguage: String?, userVerified: Boolean?, userOnline: Boolean?
    ) {
        val intent = Intent(this, ProfileViewActivity::class.java)
        intent.putExtra("key_profile_view_user_id", messageTo)
        intent.putExtra("key_profile_view_user_name", userName)
        intent.putExtra("key_profile_view_user_thumb", userThumb)
        intent.putExtra("key_profile_view_user_age", userAge)
        intent.putExtra("key_profile_view_user_language", userLanguage)
        intent.putExtra("key_profile_view_user_verified", userVerified)
        intent.putExtra("key_profile_view_user_online", userOnline)
        startActivity(intent)
    }

    /**
     * Tints the video-call icon green when the menu item has an icon. It returns true so the menu
     * is shown.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val mOptionsMenu = menuInflater
        mOptionsMenu.inflate(R.menu.menu_message_chat, menu)
        val mMenuItem = menu.findItem(R.id.menu_message_chat_video_call)
        val icon = mMenuItem.icon
        if (icon != null) icon.setTint(
            ContextCompat.getColor(
                this,
                android.R.color.holo_green_light
            )
        )
        super.onCreateOptionsMenu(menu)
        return true
    }

    /**
     * Home closes the screen. The video-call item starts a call only when requestPermissions
     * returns true. Every branch except home falls through to the super call.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        if (id == android.R.id.home) {
            finish()
            return true
        } else if (id == R.id.menu_message_chat_video_call) {
            // The presenter's isCallRunning() value is passed to the permission helper. A false
            // result ends here without starting a call.
            if (!permissionCameraAudio.requestPermissions(presenter.isCallRunning())) {
                return true
            }
            presenter.startCallWithUser(messageTo, userThumb.orEmpty())
        } else if (id == R.id.menu_message_chat_view_profile) {
            open(
                messageTo,
                userName,
                userThumb,
                userAge,
                userLanguage,
                userVerified,
                userOnline
            )
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Sets refreshing to true and then straight back to false through the presenter, and does
     * nothing else.
     */
    override fun onResume() {
        super.onResume()
        presenter.setRefreshing(true)
        presenter.setRefreshing(false)
    }

    /**
     * Playback is paused, and the audio row reset, before the activity pauses, so audio stops when
     * the screen leaves the foreground.
     */
    override fun onPause() {
        val player = adapter.mediaPlayer
        if (player != null && player.isPlaying) {
            adapter.mediaPlayer?.pause()
        }
        val audioHolder = adapter.currentAudioHolder
        if (audioHolder != null) {
            adapter.resetAudioHolder(audioHolder)
        }
        super.onPause()
    }

    /**
     * Back first closes an open present panel. Only a second back, with the panel closed, leaves
     * the screen.
     */
    override fun onBackPressed() {
        if (binding.messageChatPresent.getVisibility() == View.VISIBLE) {
            binding.messageChatPresent.setVisibility(View.GONE)
            return
        }
        super.onBackPressed()
    }

    /**
     * Only request code 1 is handled. The helper re-checks the permissions and then starts the
     * call with messageTo, or stops it.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        if (requestCode != 1) {
            return
        }
        permissionCameraAudio.checkPermissionsWithCallback(presenter.isCallRunning()) { granted: Boolean ->
            if (granted) {
                presenter.startCallWithUser(messageTo, userThumb.orEmpty())
            } else {
                presenter.stopCall()
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onLoggedIn() {}
    override fun onLoggedOut() {}
    override fun onPeerJoined() {}
    override fun onPeerLeft() {}
    override fun onRemoteInvitationCanceled(remoteInvitation: RemoteInvitation?) {}
    override fun onRemoteInvitationReceived(remoteInvitation: RemoteInvitation?) {}

    override fun onConnectionLost() {}

    override fun onChannelLeft() {}

    override fun onTokenExpired() {}

    override fun onScrollStart() {}

    override fun onScrollEnd() {}

    override fun onMessageReceived(peerId: String, message: String) {}

    /**
     * callConfig, agoraIo and customer must be non-null. Any of them being null throws
     * NullPointerException at the !! before the call screen opens.
     */
    override fun onCallData(
        user: User?, callConfig: CallConfig?, agoraIo: AgoraIo?,
        customer: Historic?, coin: Coin?, call: Call?, config: Story?
    ) {
        startVideoCall(this, user, callConfig!!, agoraIo!!, customer!!, coin, call, config)
    }

    /**
     * The picked photos are passed on as one Serializable extra, with the CHAT view type, for
     * display in PickerViewActivity.
     */
    override fun onPhotosPicked(photoList: List<Photo>?) {
        val intent = Intent(this, PickerViewActivity::class.java)
        intent.putExtra("key_picker_view_photos", photoList as Serializable?)
        intent.putExtra("key_picker_view_photos_visualization", true)
        intent.putExtra("key_picker_view_photos_type_view", "CHAT")
        startActivity(intent)
    }

    /**
     * Returns false for an empty text, so nothing is sent. Text made only of spaces is not empty
     * and is sent as it is. Otherwise it builds a text message (media "1") with a UUID id and a
     * local "yyyy-MM-dd HH:mm:ss" date.
     */
    override fun onTextValidate(text: CharSequence): Boolean {
        if (text.toString().isEmpty()) {
            return false
        }
        hideHeader()
        val sendStatus = 1
        val fakeRandomId = UUID.randomUUID().toString()
        val sender = presenter.draftText()
        val receiver = messageTo
        val senderShow = presenter.draftText()
        val messageText = text.toString()
        val messageMedia = 1.toString()
        val date = Date()
        val format = SimpleDateFormat(
            "yyyy-MM-dd HH:mm:ss", Locale.getDefault()
        )
        val messageDate = format.format(date)
        val message = Message(
            fakeRandomId,
            sender,
            receiver,
            senderShow,
            messageText,
            messageMedia,
            null,
            sendStatus,
            messageDate,
            null,
            1
        )
        // The adapter is checked before the add, so read-status polling is scheduled only when
        // this message is the first row of an empty chat.
        if (adapter.itemCount < 1) {
            scheduleReadStatusUpdates()
        }
        adapter.add(message)
        presenter.showMessage(message)
        // While presenter.isLoading() is true, each send loads an interstitial. The close dialog
        // appears only while the presenter reports at most 2 messages.
        if (presenter.isLoading()) {
            interstitialAd?.loadAd(getString(R.string.admob_app_id_interstitialad_messages_read))
            if (presenter.getMessageCount() <= 2) {
                adDialog?.show()
            }
        }
        return true
    }

    /**
     * Starts a recording. Playback in the adapter is released first so the player and the recorder
     * do not run together.
     */
    override fun onPageEnd() {
        adapter.releasePlayer()
        val externalDir = getExternalMediaDirs().firstOrNull()
        val audioDir = if (externalDir != null) {
            File(externalDir, getString(R.string.app_name)).apply { mkdirs() }
        } else null
        // Recordings go into a folder named after the app inside the first external media
        // directory. If there is no such directory, or the folder could not be created, they go to
        // internal files storage instead. onDestroy clears only the external folder.
        val storageDir = if (audioDir != null && audioDir.exists()) audioDir else getFilesDir()
        audioPath = File(
            storageDir,
            SimpleDateFormat("yyyy-MM-dd-HH-mm-ss-SSS", Locale.US).format(
                System.currentTimeMillis()
            ) + ".mp4"
        ).toString()
        audioRecorder = AudioRecorder(applicationContext)
        // When startRecording reports failure, isRecording stays false and the later stop callback
        // only shows the input again.
        isRecording = audioRecorder!!.startRecording(audioPath!!)
    }

    /**
     * Ends a recording. duration arrives from the caller, and only values below 1 discard the
     * file.
     */
    override fun onPageSelected(duration: Int) {
        binding.messageChatInput.setInputVisible(true)
        // Without a recording in progress only the input is shown again. This covers a start that
        // failed.
        if (!isRecording) {
            return
        }
        isRecording = false
        if (duration < 1) {
            // recordings shorter than a second are discarded
            audioRecorder?.releaseRecorder()
            val path = audioPath.toString()
            try {
                Thread { File(path).delete() }.start()
            } catch (e: Exception) {
                // deleting the discarded recording is best effort
            }
        } else {
            audioRecorder?.stopRecording()
            // A stop with no path or no file on disk ends quietly without sending anything.
            val path = audioPath ?: return
            try {
                if (!(File(path).exists())) {
                    return
                }
                // METADATA_KEY_DURATION is the length in milliseconds as a string, or null. The
                // retriever is released in finally, whether or not reading succeeds.
                val mediaMetadataRetriever = MediaMetadataRetriever()
                val time = try {
                    mediaMetadataRetriever.setDataSource(audioPath)
                    mediaMetadataRetriever.extractMetadata(
                        MediaMetadataRetriever.METADATA_KEY_DURATION
                    )
                } finally {
                    mediaMetadataRetriever.release()
                }
                val sendStatus = 1
                val fakeRandomId = UUID.randomUUID().toString()
                val sender = presenter.draftText()
                val receiver = messageTo
                val senderShow = presenter.draftText()
                // Media type "4" marks audio. The body is empty, and the metadata duration goes
                // into the duration slot of the Message.
                val messageMedia = 4.toString()
                val date = Date()
                val format = SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss", Locale.getDefault()
                )
                val messageDate = format.format(date)
                val message = Message(
                    fakeRandomId,
                    sender,
                    receiver,
                    senderShow,
                    "",
                    messageMedia,
                    time,
                    sendStatus,
                    messageDate,
                    null,
                    1
                )
                // The local file path serves as the audio URL, so the sender can play the row back
                // before the upload finishes.
                message.setAudioUrl(Message().Audio(audioPath.toString()))
                adapter.add(message)
                // Only IOException is caught. It is recorded to Crashlytics, and the row already
                // added stays in the list.
                presenter.sendAudio(message, audioPath.toString(), time)
                if (presenter.isLoading()) {
                    interstitialAd?.loadAd(getString(R.string.admob_app_id_interstitialad_messages_read))
                    if (presenter.getMessageCount() <= 2) {
                        adDialog?.show()
                    }
                }
            } catch (e: IOException) {
                FirebaseCrashlytics.getInstance().recordException(e)
                e.printStackTrace()
            }
        }
    }

    /**
     * Cancels a recording. The recorder is released whether or not one is running, and a recording
     * in progress loses its file.
     */
    override fun onPageStart() {
        binding.messageChatInput.setInputVisible(true)
        audioRecorder?.releaseRecorder()
        if (isRecording) {
            isRecording = false
            ImageUtils.deleteFile(
                audioPath.toString()
            )
            return
        }
        isRecording = false
    }

    /**
     * Allows audio recording only when the presenter reports the profile as visible and the chat
     * has at least 2 incoming and 2 outgoing messages. For example, 3 incoming and 1 outgoing
     * shows the need-a-response toast and returns false.
     */
    override fun isPageLoaded(): Boolean {
        if (!presenter.isVisible()) {
            val message = getString(R.string.please_check_your_profile_to_start_uploading_audios)
            showToast(message, 1)
            return false
        }
        if (adapter.messageCountIn >= 2 && adapter.messageCountOut >= 2) {
            return true
        }
        val message =
            getString(R.string.you_need_to_receive_a_response_before_you_can_start_sending_audios)
        showToast(message, 1)
        return false
    }

    /**
     * A permission counts as granted when checkSelfPermission returns 0, the value of
     * PERMISSION_GRANTED. If any of the three is missing, all three are requested with code 0 and
     * false is returned.
     */
    override fun canGoBack(): Boolean {
        if (ContextCompat.checkSelfPermission(this, "android.permission.RECORD_AUDIO") == 0
            && ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") == 0
            && ContextCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE") == 0
        ) {
            return true
        }
        ActivityCompat.requestPermissions(
            this,
            arrayOf(
                "android.permission.RECORD_AUDIO",
                "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE"
            ),
            0
        )
        return false
    }

    override fun onPageError() {}

    override fun onPageRefresh() {
        binding.messageChatInput.setInputVisible(false)
    }

    /**
     * Opens the gallery picker under the same rules as audio: visible profile, and 2 or more
     * messages in each direction. Otherwise it shows the matching toast.
     */
    override fun onChatClosed() {
        if (!presenter.isVisible()) {
            val message = getString(R.string.please_check_your_profile_to_start_uploading_photos)
            showToast(message, 1)
        } else if (adapter.messageCountIn >= 2 && adapter.messageCountOut >= 2) {
            val intent = Intent(this, PickerGalleryActivity::class.java)
            galleryLauncher.launch(intent)
        } else {
            val message =
                getString(R.string.you_need_to_receive_a_response_before_you_can_start_sending_photos)
            showToast(message, 1)
        }
    }

    /**
     * Opens the camera under the same visibility and message-count rules as the gallery.
     */
    override fun onChatUpdated() {
        if (!presenter.isVisible()) {
            val message = getString(R.string.please_check_your_profile_to_start_uploading_photos)
            showToast(message, 1)
        } else {
            if (adapter.messageCountIn >= 2 && adapter.messageCountOut >= 2) {
                // ImagePicker saves to this output path, and captures are limited to 400×400. The
                // resulting intent is launched through cameraLauncher.
                audioPath = ImageUtils.getOutputPath(this@MessageChatActivity).toString()
                ImagePicker(this).apply {
                    imageProvider = ImageProvider.CAMERA
                    saveDirectory = audioPath.toString()
                    maxWidth = 400
                    maxHeight = 400
                }.pickImage { intent: Intent ->
                        cameraLauncher.launch(intent)
                    }
                return
            } else {
                val message =
                    getString(R.string.you_need_to_receive_a_response_before_you_can_start_sending_photos)
                showToast(message, 1)
            }
        }
    }

    /**
     * Starts the background clean-up of the media folder first, then releases the adapter, ads,
     * presenter, recorder and read-status timer.
     */
    override fun onDestroy() {
        val mainDir = getString(R.string.app_name)

        try {
            // clears the files this screen stored in the app's media folder
            Thread {
                val mediaDir = getExternalMediaDirs().firstOrNull()?.let { File(it, mainDir) }
                val targetDir = if (mediaDir != null && mediaDir.exists()) {
                    mediaDir
                } else {
                    return@Thread
                }
                targetDir.listFiles()?.let { files ->
                    for (file in files) {
                        if (file == null) continue
                        if (!file.isFile()) continue
                        try {
                            file.delete()
                        } catch (e: Exception) {
                            // a file that cannot be deleted is skipped
                        }
                    }
                }
            }.start()
        } catch (e: Exception) {
            // clean-up is best effort
        }
        // The adapter and presenter are released before super.onDestroy. Presenter callbacks can
        // check isViewDestroyed() to detect a finished screen.
        adapter.clearMessages()
        interstitialAd?.release()
        bannerAdHolder?.destroy()
        presenter.onDestroy()
        audioRecorder?.releaseRecorder()
        audioPath = null
        readStatusTask?.cancel()
        readStatusTimer?.cancel()
        readStatusTask = null
        readStatusTimer = null
        // The identity check keeps a listener set by another instance of this screen, which may
        // already have replaced this one, in place.
        if (RtmManager.chatListener === this) RtmManager.chatListener = null
        super.onDestroy()
    }

    /**
     * Stops the presenter on every onStop. onResume refreshes it again when the screen returns.
     */
    override fun onStop() {
        presenter.stop()
        super.onStop()
    }

    /**
     * Polls read status at an interval given by presenter.getLastSeenTime(). Values below 1 mean
     * no polling, and any running timer is cancelled.
     */
    fun scheduleReadStatusUpdates() {
        if (presenter.getLastSeenTime() < 1L) {
            readStatusTimer?.cancel()
            readStatusTask?.cancel()
            return
        }
        // Fires on the Timer's own background thread and hands the work to the main thread. It
        // sends the earliest timestamp found for the other user, or the earliest for this user if
        // there is none, and cancels itself once getLastSeenTime() drops below 1.
        readStatusTask = object : TimerTask() {
            override fun run() {
                runOnUiThread {
                    // Both lookups take the value from presenter.draftText() and run on the main
                    // thread, because they read the adapter's list.
                    var timeStamp = adapter.firstDateUserTo(presenter.draftText())
                    if (timeStamp == null) {
                        timeStamp = adapter.firstDateUser(presenter.draftText())
                    }
                    presenter.showReplyPreview(
                        messageId,
                        messageFrom, messageTo, adapter.firstReadUser(presenter.draftText()), timeStamp
                    )
                    if (presenter.getLastSeenTime() < 1L) {
                        readStatusTimer?.cancel()
                        readStatusTask?.cancel()
                    }
                }
            }
        }
        // Cancelling the old timer before creating the new one keeps exactly one polling timer
        // alive, however often this method is called.
        readStatusTimer?.cancel()
        readStatusTimer = Timer()
        // Timer.schedule takes milliseconds for both delay and period. A value of 5000 runs first
        // after 5 seconds and then every 5 seconds.
        readStatusTimer!!.schedule(
            readStatusTask, presenter.getLastSeenTime(), presenter.getLastSeenTime()
        )
    }

    /**
     * Opens the present panel and hides the banner view. The keyboard is hidden first so the panel
     * is not covered.
     */
    override fun onChatOpened() {
        hideKeyboard()
        if (binding.messageChatPresent.getVisibility() != View.VISIBLE) {
            binding.messageChatPresent.setVisibility(View.VISIBLE)
            binding.messageChatAdView.setVisibility(View.GONE)
        }
    }

    /**
     * Closes the present panel when it is open.
     */
    override fun onInputCleared() {
        if (binding.messageChatPresent.getVisibility() == View.VISIBLE) {
            binding.messageChatPresent.setVisibility(View.GONE)
        }
    }

    /**
     * Asks for an older page once the reached index is at least the presenter's page size. For
     * example, with a size of 20, index 5 returns and index 20 loads.
     */
    override fun onItemChanged(index: Int) {
        if (index < presenter.getPageSize()) {
            return
        }
        // the offset of the last loaded message marks where the next page starts
        var lastOffset: String? = null
        // The loop keeps overwriting, so lastOffset ends as the offset of the last message payload
        // in the list, or null if none exists.
        for (item in adapter.items) {
            val messagePayload = item.payload
            if (messagePayload is IMessage) {
                lastOffset = messagePayload.messageCreatedOffset.toString()
            }
        }
        presenter.setRange(messageId, messageFrom, messageTo, true, lastOffset, index)
    }

    /**
     * Fills the screen after the first load. It shows the input, sets the attachment buttons from
     * presenter flags, converts each message for the adapter and starts read-status polling.
     */
    override fun showMessages(messages: List<Message>) {
        hideHeader()
        binding.messageChatInput.setInputVisible(true)
        binding.messageChatInput.setAudioRecordVisible(true)
        // Present and camera buttons follow isEnabled(), while the gallery button follows
        // isBlocked().
        binding.messageChatInput.setAttachmentPresentVisible(presenter.isEnabled())
        binding.messageChatInput.setAttachmentCameraVisible(presenter.isEnabled())
        binding.messageChatInput.setAttachmentGalleryVisible(presenter.isBlocked())
        val currentMessages: MutableList<Message> = ArrayList()
        for (message in messages) {
            // Messages from the server are marked with send status 0. Media "2", "3" and "4" get a
            // Present, Image or Audio built from messageBody, and every message is kept.
            message.isSendStatus = 0
            if (message.messageMedia == 2.toString()) {
                message.setPresent(Message().Present(message.messageBody, message.messageBody, 0))
                currentMessages.add(message)
            } else if (message.messageMedia == 3.toString()) {
                message.setImage(Message().Image(message.messageBody))
                currentMessages.add(message)
            } else if (message.messageMedia == 4.toString()) {
                message.setAudioUrl(Message().Audio(message.messageBody))
                currentMessages.add(message)
            } else {
                currentMessages.add(message)
            }
        }
        adapter.addMessages(currentMessages)
        scheduleReadStatusUpdates()
    }

    /**
     * Adds new messages one by one. It applies the same media conversion as showMessages and skips
     * any message whose id already appears in the adapter.
     */
    override fun appendMessages(messages: List<Message>) {
        for (message in messages) {
            message.isSendStatus = 0
            if (message.messageMedia == 2.toString()) {
                message.setPresent(Message().Present(message.messageBody, message.messageBody, 0))
            } else if (message.messageMedia == 3.toString()) {
                message.setImage(Message().Image(message.messageBody))
            } else if (message.messageMedia == 4.toString()) {
                message.setAudioUrl(Message().Audio(message.messageBody))
            }
            // The lookup scans every row for each incoming message, so the cost grows with list
            // size times batch size.
            val foundItem = adapter.items.firstOrNull {
                val payload = it.payload
                payload is IMessage && payload.messageId == message.messageId
            }
            if (foundItem != null) {
                if ((foundItem.payload as IMessage).messageId == message.messageId)
                    continue
            }
            adapter.add(message)
        }
    }

    /**
     * Loads an older page. It uses the same conversion as showMessages, written with string
     * literals, and adds the list through addMessages without scheduling polling.
     */
    override fun prependMessages(messages: List<Message>) {
        hideHeader()
        val currentMessages: MutableList<Message> = ArrayList()
        for (message in messages) {
            message.isSendStatus = 0
            if (message.messageMedia == "2") {
                message.setPresent(Message().Present(message.messageBody, message.messageBody, 0))
                currentMessages.add(message)
            } else if (message.messageMedia == "3") {
                message.setImage(Message().Image(message.messageBody))
                currentMessages.add(message)
            } else if (message.messageMedia == "4") {
                message.setAudioUrl(Message().Audio(message.messageBody))
                currentMessages.add(message)
            } else {
                currentMessages.add(message)
            }
        }
        adapter.addMessages(currentMessages)
    }

    override fun showToast(errorMessage: String) {
        showToast(errorMessage, 1)
    }

    override fun showFailure(message: String) {
        showToast(message, 1)
    }

    /**
     * Sends the title as a peer message to messageTo over RTM. A null title sends an empty string.
     */
    override fun showTitle(title: String?) {
        RtmManager.sendPeerMessage(messageTo, title.orEmpty())
    }

    /**
     * Replaces a pending row, found by its UUID, with the server's message and an Image from its
     * body. The local file at errorMessage is deleted only when showError is true.
     */
    override fun showMessageAction(message: Message, errorMessage: String?, showError: Boolean?, fakeRandomId: String) {
        if (errorMessage != null && showError == true) ImageUtils.deleteFile(errorMessage)
        val messageAt = adapter.indexOf(fakeRandomId)
        // A UUID no longer in the list, for example after a reload, ends the update with no
        // change.
        if (messageAt < 0) {
            return
        }
        message.setImage(
            Message().Image(message.messageBody)
        )
        adapter.updateMessage(message, messageAt)
    }

    override fun setPageIndex(coinCount: Int?) {
        binding.messageChatPresentTxtCoin.text = coinCount?.toString()
    }

    fun hideHeader() {
        if (binding.messageChatImgThumb.getVisibility() == View.VISIBLE) {
            binding.messageChatImgThumb.setVisibility(View.GONE)
        }
        if (binding.messageChatTxtTitle.getVisibility() == View.VISIBLE) {
            binding.messageChatTxtTitle.setVisibility(View.GONE)
        }
    }

    override fun hideLoading() {
        binding.messageChatInput.setInputVisible(true)
        binding.messageChatInput.setAudioRecordVisible(true)
        binding.messageChatInput.setAttachmentPresentVisible(presenter.isEnabled())
        binding.messageChatInput.setAttachmentGalleryVisible(presenter.isBlocked())
        binding.messageChatInput.setAttachmentCameraVisible(presenter.isEnabled())
        binding.messageChatTxtTitle.text = getString(R.string.start_a_conversation_with_user, userName)
        if (userThumb != null) {
            if (binding.messageChatImgThumb.getVisibility() != View.VISIBLE) {
                binding.messageChatImgThumb.setVisibility(View.VISIBLE)
            }
            if (binding.messageChatTxtTitle.getVisibility() != View.VISIBLE) {
                binding.messageChatTxtTitle.setVisibility(View.VISIBLE)
            }
            val imageLoader = Glide.with(applicationContext).load(
                userThumb
            )
            imageLoader.into(binding.messageChatImgThumb)
        }
    }

    override fun showEmptyState() {}
    override fun onLocalInvitationRefused() {}
    override fun onLocalInvitationAccepted() {}

    /**
     * isConnected() is checked first and shows the you-blocked text. Otherwise
     * hasPendingMessages() shows the blocked-by-user text. With neither, the label is left as it
     * is.
     */
    override fun clearInput() {
        if (presenter.isConnected()) {
            binding.messageChatTxtTitleBlocked.setVisibility(View.VISIBLE)
            binding.messageChatTxtTitleBlocked.text =
                getString(R.string.you_blocked_this_profile)
            return
        }
        if (presenter.hasPendingMessages()) {
            binding.messageChatTxtTitleBlocked.setVisibility(View.VISIBLE)
            binding.messageChatTxtTitleBlocked.text =
                getString(R.string.you_have_been_blocked_by_this_user)
        }
    }

    override fun showGifts(presents: List<Gift>) {
        giftAdapter?.gifts = presents
    }

    /**
     * The audio counterpart of showMessageAction. Any non-null errorMessage path is deleted, and
     * the row gets an Audio built from the returned body.
     */
    override fun showReaction(message: Message, errorMessage: String?, fakeRandomId: String) {
        if (errorMessage != null) ImageUtils.deleteFile(errorMessage)
        val messageAt = adapter.indexOf(fakeRandomId)
        if (messageAt < 0) {
            return
        }
        message.setAudioUrl(Message().Audio(message.messageBody))
        adapter.updateMessage(message, messageAt)
    }

    /**
     * Swaps the pending row for the returned message without rebuilding any attachment.
     */
    override fun showMessageReply(message: Message, fakeRandomId: String) {
        val messageAt = adapter.indexOf(fakeRandomId)
        if (messageAt < 0) {
            return
        }
        adapter.updateMessage(message, messageAt)
    }

    override fun showMessageOptions(message: Message, fakeRandomId: String) {
        val messageAt = adapter.indexOf(fakeRandomId)
        if (messageAt < 0) {
            return
        }
        adapter.updateMessage(message, messageAt)
    }

    /**
     * The gift counterpart of the update callbacks. The returned body fills both the id and the
     * image of the Present, with value 0.
     */
    override fun showMessageMenu(message: Message, fakeRandomId: String) {
        val messageAt = adapter.indexOf(fakeRandomId)
        if (messageAt < 0) {
            return
        }
        message.setPresent(Message().Present(message.messageBody, message.messageBody, 0))
        adapter.updateMessage(message, messageAt)
    }

    /**
     * A fresh CoinDialog is built on each call. The second response option opens the coin store
     * with the required quantity as an extra.
     */
    override fun showNotEnoughCoins(message: String?, coinBalance: Int?, coinQuantity: Int?) {
        coinDialog = CoinDialog(this)
        coinDialog?.setupDialog(R.layout.dialog_coin_without) { responseType ->
            // the second response option leads to the coin store
            if (responseType.ordinal == 1) {
                val intent = Intent(this, CoinActivity::class.java)
                intent.putExtra("key_coin_quantity", coinQuantity)
                startActivity(intent)
            }
        }
        coinDialog?.loadThumb(message)
        coinDialog?.setTitle(coinQuantity)
        coinDialog?.setSubtitle(coinBalance)
        coinDialog?.setCancelable(true)
        coinDialog?.show()
    }

    override fun showVipStore() {
        startActivity(Intent(this, VipActivity::class.java))
    }

    /**
     * Shows the progress indicator while enabled is true, and removes it from layout otherwise.
     */
    override fun setLoading(enabled: Boolean) {
        binding.messageChatProgress.visibility = if (enabled) View.VISIBLE else View.GONE
    }

    override fun isViewDestroyed(): Boolean? {
        return isDestroyed
    }

    /**
     * Resolves a content Uri to a file path. When no path is found, it shows the retry toast and
     * calls the callback with null.
     */
    fun resolveImagePath(uri: Uri, callback: (String?) -> Unit) {
        val path = UriPathResolver(contentResolver).getPath(uri)
        if (path == null) {
            val message =
                getString(R.string.an_error_occurred_please_try_again_to_take_a_photo_or_select_one_from_the_gallery)
            showToast(message, 1)
            callback(null)
            return
        }
        callback(path)
    }

    /**
     * A null uri shows a toast and returns without calling the callback, so callers get no answer
     * in that case.
     */
    fun encodeImageToBase64(uri: Uri?, callback: (String?) -> Unit) {
        if (uri == null) {
            val message = getString(R.string.photo_does_not_have_a_valid_format_choose_another_photo)
            showToast(message, 1)
            return
        }
        // frame(0) takes the first frame when the source is a video. No caching is used, so each
        // encode reads the source again.
        val options = RequestOptions()
            .frame(0L)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .skipMemoryCache(true)
        Glide.with(this).asBitmap().override(400, 400).apply(options).load(uri)
            .into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    val stream = ByteArrayOutputStream()
                    // JPEG at quality 50 after a 400×400 bound keeps the Base64 text small.
                    // Base64.DEFAULT inserts line breaks into the result.
                    resource.compress(Bitmap.CompressFormat.JPEG, 50, stream)
                    val encoded: String? = Base64.encodeToString(stream.toByteArray(), Base64.DEFAULT)
                    if (encoded == null) {
                        val message =
                            getString(R.string.photo_does_not_have_a_valid_format_choose_another_photo)
                        showToast(message, 1)
                        callback(null)
                    } else {
                        callback(encoded)
                    }
                }

                // onLoadCleared reports null to the callback.
                override fun onLoadCleared(placeholder: Drawable?) {
                    callback(null)
                }
            })
    }

    /**
     * Retries a failed send. It finds the row by the message's own id, updates it, marks it
     * sending (status 1) and resends through the path for its type.
     */
    override fun onMessageAction(c: Message, input: MessageType) {
        if (c.messageId == null) {
            return
        }
        val messageAt = adapter.indexOf(c.messageId)
        if (messageAt < 0) {
            return
        }
        adapter.updateMessage(c, messageAt)
        c.isSendStatus = 1
        when (input) {
            MessageType.TEXT -> presenter.showMessage(c)
            MessageType.PRESENT -> {
                // A gift retry without a stored id or value stops here. Otherwise the coins are
                // deducted again before sending.
                val giftId = c.presentId ?: return
                val coin = c.presentValue ?: return
                presenter.setBadgeCount(presenter.getUnreadCount() - coin)
                presenter.showMessageWithRetry(c, giftId, coin)
            }

            // Camera and gallery images are both sent again as a Base64 JPEG string, the form
            // message/image/send takes.
            MessageType.IMAGE -> {
                val isCamera = c.isCamera
                val imageUri = c.imageUri ?: return
                if (isCamera == true) {
                    encodeImageToBase64(Uri.parse(imageUri)) {
                        it?.let {
                            presenter.sendImage(c, it)
                        }
                    }
                } else {
                    encodeImageToBase64(Uri.parse(imageUri)) {
                        it?.let {
                            presenter.sendImage(c, it)
                        }
                    }
                }
            }

            MessageType.AUDIO -> {
                // The stored audio URL is the local file path set when the recording was sent, and
                // it is uploaded again along with the stored duration.
                val message = c.audioUrl ?: return
                presenter.sendAudio(c, message, c.messageMediaAudioDuration)
            }

            else -> {}
        }
    }

    /**
     * Labels date headers. A date on the current day gives the today string, and one on the day
     * before gives yesterday. Any other date uses DateFormatter template 1.
     */
    override fun format(date: Date?): String {
        return if (DateFormatter.isSameDay(date, Calendar.getInstance().time)) {
            getString(R.string.today)
        } else {
            val calendar = Calendar.getInstance()
            calendar.add(Calendar.DATE, -1)
            if (DateFormatter.isSameDay(date, calendar.time)) getString(R.string.yesterday) else DateFormatter.formatTemplate(
                date,
                1
            )
        }
    }

    /**
     * Skipped while the activity is finishing. Otherwise TaggedTask2 runs with the failure data on
     * the main thread, because RTM callbacks may arrive on other threads.
     */
    override fun onLocalInvitationFailed(data: String) {
        if (isFinishing) {
            return
        }
        runOnUiThread(TaggedTask2(data, this, 10))
    }

    override fun onLocalInvitationReceivedByPeer(localInvitation: LocalInvitation?) {}

    companion object {
        const val INIT_FLAG = 0
    }
}
