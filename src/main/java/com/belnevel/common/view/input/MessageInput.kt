/*
 * A chat message input bar that inflates its own layout, configures itself from styled attributes,
 * and forwards clicks, focus changes and text edits to listeners set after construction. Text
 * edits turn the send button on or off and recolor it, and they also drive a typing start/end
 * signal. The first non-empty edit calls onScrollStart. The shared idleRunnable then calls
 * onScrollEnd once typingDelay milliseconds pass without another non-empty edit, or at once after
 * a send click. The input listener has to be set before the field is clicked or focused, because
 * those paths dereference it with !!.
 */
package com.belnevel.common.view.input

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import app.ui.callback.ChatListener
import com.belnevel.common.view.input.EditTextInput.CutCopyPasteListener
import app.ui.callback.InputListener
import app.ui.callback.PageListener
import app.ui.callback.ScrollListener

import com.belnevel.R

@Suppress("UNUSED")
class MessageInput : FrameLayout, View.OnClickListener, TextWatcher, View.OnFocusChangeListener {
    private val TAG = MessageInput::class.java.simpleName
    lateinit var messageSendButton: TextView
    lateinit var messageInput: EditTextInput
    lateinit var messageDividing: View
    lateinit var messageAudioRecord: AudioButtonPlay
    lateinit var messageAudioRecordInvisibleView: View

    private var inputListener: InputListener? = null
    private var scrollListener: ScrollListener? = null
    private var chatListener: ChatListener? = null
    private var cutCopyPasteListener: CutCopyPasteListener? = null

    lateinit var messageAttachmentGallery: ImageView
    lateinit var messageAttachmentCamera: ImageView
    lateinit var messageAttachmentPresent: ImageView
    private var attachmentsHidden = false
    private var audioRecordHidden = false
    private var presentHidden = false
    /**
     * getString returns null when the attribute is absent, so this and hint are nullable.
     */
    private var sendButtonText: String? = ""
    private var hint: String? = ""
    private var dividingVisible = true
    private var typingStarted = false
    /**
     * Pause in milliseconds before typing counts as ended; it is read from attribute index 0 with
     * a default of 2000.
     */
    private var typingDelay = 0
    /**
     * Last text seen by onTextChanged. The constructor's setText("") fills it, because the text
     * watcher is registered first.
     */
    private var text: CharSequence? = null

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.view_message_input, this)

        // Every attribute read must happen before typedArray.recycle() at the end of the
        // constructor.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.MessageInput, 0, 0)

        // Attributes are read by their index in R.styleable.MessageInput
        sendButtonText = typedArray.getString(5)
        // The attribute defaults to false, so the divider is hidden unless the layout sets it,
        // whatever the field's initial true.
        dividingVisible =
            typedArray.getBoolean(
                6,
                false,
            )
        hint = typedArray.getString(4)
        typingDelay = typedArray.getInt(0, 2000)
        audioRecordHidden =
            typedArray.getBoolean(
                1,
                false,
            )
        attachmentsHidden =
            typedArray.getBoolean(
                2,
                false,
            )
        presentHidden = typedArray.getBoolean(3, false)

        messageDividing = findViewById<View>(R.id.view_message_input_view_dividing)
        messageInput = findViewById<EditTextInput>(R.id.view_message_input_edit_input)
        messageAudioRecord = findViewById<AudioButtonPlay>(R.id.view_message_input_audio_record)
        messageAudioRecordInvisibleView = findViewById<View>(R.id.view_message_input_view)
        messageSendButton = findViewById(R.id.view_message_input_fab_send)
        messageAttachmentCamera =
            findViewById(
                R.id.view_message_input_img_attachment_camera,
            )
        messageAttachmentGallery =
            findViewById(
                R.id.view_message_input_img_attachment_gallery,
            )
        messageAttachmentPresent =
            findViewById(
                R.id.view_message_input_img_present,
            )

        messageDividing.visibility =
            if (dividingVisible) {
                VISIBLE
            } else {
                GONE
            }
        messageInput.setHint(hint)
        messageSendButton.text = sendButtonText
        messageSendButton.setOnClickListener(this)
        // The watcher is added before setText(""), so that call runs onTextChanged with empty
        // text. This leaves the send button disabled and in the disabled color from the start.
        messageInput.addTextChangedListener(this)
        messageInput.setText("")
        messageInput.onFocusChangeListener = this
        messageInput.setOnClickListener(this)
        messageAttachmentCamera.setOnClickListener(this)
        messageAttachmentGallery.setOnClickListener(this)
        messageAttachmentPresent.setOnClickListener(this)

        // GONE frees the audio views' space, while the attachment icons below use INVISIBLE and
        // keep their space.
        if (audioRecordHidden) {
            messageAudioRecord.visibility = GONE
            messageAudioRecordInvisibleView.visibility = GONE
        }

        if (attachmentsHidden) {
            messageAttachmentCamera.visibility = INVISIBLE
            messageAttachmentGallery.visibility = INVISIBLE
        }

        if (presentHidden) {
            messageAttachmentPresent.visibility = INVISIBLE
        }

        typedArray.recycle()
    }

    fun setInputVisible(toShow: Boolean) {
        messageSendButton.visibility = showViewIfTrue(toShow)
        messageInput.visibility = showViewIfTrue(toShow)
    }

    /**
     * INVISIBLE hides the view but keeps its layout space, unlike GONE.
     */
    private fun showViewIfTrue(toShow: Boolean) = if (toShow) VISIBLE else INVISIBLE

    fun setAudioRecordVisible(toShow: Boolean) {
        messageAudioRecord.visibility = if (toShow) VISIBLE else GONE
        messageAudioRecordInvisibleView.visibility = if (toShow) VISIBLE else GONE
    }

    override fun onClick(view: View) {
        // Each branch compares against a child view's id, so the children are told apart only if
        // their ids differ.
        when (view.id) {
            messageSendButton.id -> {
                // The field is cleared only when the listener returns true. A missing listener
                // yields null, which is not true, so the text stays.
                if (inputListener?.onTextValidate(text ?: "") == true) {
                    messageInput.setText("")
                }
                // Removing any pending delayed run and then posting ends typing on the next
                // main-loop pass instead of after typingDelay, and it fires onScrollEnd only once.
                removeCallbacks(idleRunnable)
                post(idleRunnable)
            }

            messageInput.id -> {
                inputListener!!.onInputCleared()
            }

            messageAttachmentCamera.id -> chatListener?.onChatUpdated()
            messageAttachmentGallery.id -> chatListener?.onChatClosed()
            messageAttachmentPresent.id -> chatListener?.onChatOpened()
        }
    }

    /**
     * This runs on both gaining and losing focus, since hasFocus is ignored.
     */
    override fun onFocusChange(
        v: View,
        hasFocus: Boolean,
    ) {
        inputListener!!.onInputCleared()
    }

    override fun onTextChanged(
        s: CharSequence,
        start: Int,
        before: Int,
        count: Int,
    ) {
        text = s
        // An empty text disables sending. Non-empty text enables it and uses colorPrimary,
        // otherwise orange_disabled.
        messageSendButton.isEnabled = text!!.isNotEmpty()
        if (text!!.isNotEmpty()) {
            messageSendButton.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary))
        } else {
            messageSendButton.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.orange_disabled,
                ),
            )
        }
        // Edits that leave the field empty do not reschedule, so a pending idle run still fires
        // based on the last non-empty edit.
        if (s.isNotEmpty()) {
            if (!typingStarted) {
                typingStarted = true
                scrollListener?.onScrollStart()
            }
            removeCallbacks(idleRunnable)
            // Each non-empty edit restarts the countdown. With a delay of 2000, edits at 0 ms and
            // 1500 ms give one onScrollStart at 0 ms and one onScrollEnd at 3500 ms.
            postDelayed(idleRunnable, typingDelay.toLong())
        }
    }

    override fun afterTextChanged(editable: Editable?) {}

    override fun beforeTextChanged(
        s: CharSequence?,
        start: Int,
        count: Int,
        after: Int,
    ) {}

    fun setAttachmentCameraVisible(toShow: Boolean) {
        messageAttachmentCamera.visibility = showViewIfTrue(toShow)
    }

    fun setAttachmentGalleryVisible(toShow: Boolean) {
        messageAttachmentGallery.visibility = showViewIfTrue(toShow)
    }

    fun setAttachmentPresentVisible(toShow: Boolean) {
        messageAttachmentPresent.visibility = if (toShow) VISIBLE else GONE
    }

    /**
     * Property initializers run before the secondary constructor body, so this is set before any
     * callback can use it.
     */
    private val idleRunnable =
        Runnable {
            scrollListener?.onScrollEnd()
            // Resetting the flag lets the next non-empty edit call onScrollStart again.
            typingStarted = false
        }

    fun setAttachmentsListener(listener: ChatListener?) {
        chatListener = listener
    }

    fun setCutCopyPasteListener(listener: CutCopyPasteListener?) {
        cutCopyPasteListener = listener
        // The listener is kept here and also passed to the EditTextInput, which does the actual
        // cut/copy/paste handling.
        messageInput.setOnCutCopyPasteListener(listener)
    }

    fun setInputListener(listener: InputListener?) {
        inputListener = listener
    }

    fun setRecordingListener(pageListener: PageListener?) {
        // A null argument leaves the audio button's current recording listener unchanged.
        pageListener?.let {
            messageAudioRecord.setRecordingListener(pageListener)
        }
    }

    fun setTypingListener(listener: ScrollListener?) {
        scrollListener = listener
    }

    companion object {
        const val UNSET = 0
    }
}
