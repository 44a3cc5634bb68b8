/*
 * A message entry bar made of a text field, a send button and an attachment button. Initialisation
 * inflates the layout and reads styleable indices 0 to 2 for the hide-attachments flag, the hint
 * and the send label, then wires listeners. Text changes keep lastText and enable sending only
 * when it is non-empty. Send hands lastText to inputListener.onTextValidate and clears the field
 * only when that returns true. The attachment button calls attachmentsListener.onChatOpened.
 */
package com.belnevel.common.view.input

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.belnevel.R

import app.ui.callback.ChatListener
import app.ui.callback.InputListener

class CallMessageInput
@JvmOverloads
constructor(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs), View.OnClickListener, TextWatcher , View.OnFocusChangeListener {
    lateinit var messageInput: EditTextInput
    lateinit var messageSendButton: TextView
    lateinit var messageAttachmentViewPresent: FrameLayout
    lateinit var messageAttachmentPresent: ImageView
    // Both texts are null when the attribute is absent from the XML.
    private var sendButtonText: String? = ""
    private var hintText: String? = ""
    private var hideAttachments = false
    // The latest text reported by onTextChanged, and what the send button submits.
    private var lastText: CharSequence? = null
    var inputListener: InputListener? = null
    var attachmentsListener: ChatListener? = null
    init {
      val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
      inflater.inflate(R.layout.view_call_message_input, this)
      val arr_typed_attributes = context.obtainStyledAttributes (attrs, R.styleable.CallMessageInput, 0, 0)

      // Index 2 holds the send label, 1 the hint and 0 the hide-attachments flag.
      sendButtonText = arr_typed_attributes.getString (2)
      hintText = arr_typed_attributes.getString(1)

      hideAttachments = arr_typed_attributes.getBoolean(0, false)

      messageInput = findViewById(R.id.view_call_message_input_edit_input)
      messageSendButton = findViewById(R.id.view_call_message_input_fab_send)
      messageAttachmentViewPresent = findViewById(R.id.view_call_message_input_view_present)
      messageAttachmentPresent = findViewById(R.id.view_call_message_input_img_present)

      messageInput.hint = hintText
      messageSendButton.text = sendButtonText
      messageSendButton.setOnClickListener (this)

      messageInput.addTextChangedListener(this)
      // Runs after the watcher is registered, so onTextChanged sees empty text and the send button
      // starts disabled.
      messageInput.setText("")
      messageInput.onFocusChangeListener = this
      messageInput.setOnClickListener (this)
      messageAttachmentViewPresent.setOnClickListener (this)
      // When attachments are hidden, the field gets a start margin so it does not sit flush
      // against the edge.
      if(hideAttachments) {
          applyInputMargin()
      }
      if(hideAttachments) {
        messageAttachmentViewPresent.visibility = GONE
        messageAttachmentPresent.visibility = GONE
      }
      arr_typed_attributes.recycle()
    }
    // Hiding the attachment views also applies the 16 dp start margin. Showing them again leaves
    // whatever margin was set.
    fun setAttachmentVisible(visible: Boolean) {
      messageAttachmentViewPresent.visibility = if (visible) VISIBLE else GONE
      messageAttachmentPresent.visibility = if (visible) VISIBLE else GONE
      if(!visible) {
        applyInputMargin()
      }
    }

    private fun applyInputMargin() {
      val params = messageInput.layoutParams
      val marginParams = params as ViewGroup.MarginLayoutParams
      // 16 dp converted with the screen density, so density 2.5 gives 40 px. The cast requires the
      // parent to supply MarginLayoutParams.
      marginParams.marginStart = (16 * messageInput.resources.displayMetrics.density).toInt()
      messageInput.layoutParams = marginParams
    }

  override fun onClick(v: View) {
    when (v.id) {
      messageSendButton.id -> {
        // Comparing with true treats a missing listener as a rejection, so the text stays in the
        // field.
        if (inputListener?.onTextValidate(lastText ?: "") == true) {
          messageInput.setText("")
        }
      }
      messageInput.id -> {
      }
      messageAttachmentViewPresent.id -> {
        attachmentsListener?.onChatOpened()
      }
    }
  }
  override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
  override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
    lastText = s
    messageSendButton.isEnabled = s.isNotEmpty()

  }
  override fun afterTextChanged(s: Editable?) {}
  override fun onFocusChange(v: View?, hasFocus: Boolean) {}

}
