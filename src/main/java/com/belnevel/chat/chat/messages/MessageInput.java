/*
 * Builds a horizontal input row in code: an attachment button, a text field that takes the
 * remaining width, and a send button. The row watches its own field. Send is enabled only while
 * the trimmed text is non-empty, and the TypingListener hears only the changes between an empty
 * and a non-empty field. On send, the InputListener gets the text and its answer decides whether
 * the field is cleared.
 */
package com.belnevel.chat.chat.messages;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.belnevel.common.view.input.EditTextInput;

/**
 * The chat's input row: an attachment button, the text field and the send button. Send hands the
 * text to the InputListener and clears the field when the listener accepts it. The field reports
 * cut, copy and paste to the CutCopyPasteListener.
 */
public class MessageInput extends LinearLayout implements TextWatcher {

    public interface InputListener {
        /**
         * True clears the field; false keeps the text in place.
         */
        boolean onSubmit(CharSequence input);
    }

    public interface AttachmentsListener {
        void onAddAttachments();
    }

    public interface TypingListener {
        void onStartTyping();

        void onStopTyping();
    }

    /**
     * Extends the field's own listener type, so setCutCopyPasteListener can pass it straight to
     * EditTextInput.
     */
    public interface CutCopyPasteListener extends EditTextInput.CutCopyPasteListener {
        void onCut();

        void onCopy();

        void onPaste();
    }

    private final EditTextInput messageInput;
    private final Button messageSendButton;
    private InputListener inputListener;
    private AttachmentsListener attachmentsListener;
    private TypingListener typingListener;
    /**
     * The last typing state reported; it starts false, so the first character fires onStartTyping.
     */
    private boolean typing;

    public MessageInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        ImageButton attachment = new ImageButton(context);
        attachment.setOnClickListener(v -> {
            if (attachmentsListener != null) attachmentsListener.onAddAttachments();
        });
        messageInput = new EditTextInput(context, null);
        messageInput.addTextChangedListener(this);
        messageSendButton = new Button(context);
        messageSendButton.setText(android.R.string.ok);
        // Starts disabled because the field starts empty; onTextChanged turns it on.
        messageSendButton.setEnabled(false);
        messageSendButton.setOnClickListener(v -> {
            if (inputListener != null && inputListener.onSubmit(messageInput.getText())) {
                // Clearing goes through onTextChanged too, which disables send and reports
                // onStopTyping.
                messageInput.setText("");
            }
        });
        addView(attachment, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Width 0 with weight 1 gives the field all the space the two buttons leave.
        addView(messageInput, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(messageSendButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public EditText getInputEditText() {
        return messageInput;
    }

    public Button getButton() {
        return messageSendButton;
    }

    public void setInputListener(InputListener inputListener) {
        this.inputListener = inputListener;
    }

    public void setAttachmentsListener(AttachmentsListener attachmentsListener) {
        this.attachmentsListener = attachmentsListener;
    }

    public void setTypingListener(TypingListener typingListener) {
        this.typingListener = typingListener;
    }

    public void setCutCopyPasteListener(CutCopyPasteListener cutCopyPasteListener) {
        messageInput.setOnCutCopyPasteListener(cutCopyPasteListener);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Send needs trimmed text, but typing uses the raw length: "  " keeps send disabled yet
        // counts as typing.
        messageSendButton.setEnabled(s.toString().trim().length() > 0);
        boolean nowTyping = s.length() > 0;
        // Only changes are reported: typing "a" then "ab" fires onStartTyping once.
        if (typingListener != null && nowTyping != typing) {
            if (nowTyping) typingListener.onStartTyping(); else typingListener.onStopTyping();
        }
        // Updated even with no listener, so a listener set later hears only later changes.
        typing = nowTyping;
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
