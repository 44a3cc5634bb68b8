/*
 * Passes a click on a chat message to the adapter's action listener, with the item cast to Message
 * and its type, and then makes the item view unclickable so the action fires only once per bind.
 * No action is sent when the adapter has no listener, yet the item is still disabled.
 */
package app.chat.ui;

import android.view.View;

import app.chat.message.MessageItem;
import app.chat.ui.MessageChatAdapter.MessageActionListener;
import app.chat.ui.MessageChatAdapter.MessageViewHolder;
import app.chat2.MessageType;

import com.belnevel.common.model.Message;

import kotlin.jvm.internal.Intrinsics;

public final class MessageClickListener implements View.OnClickListener {

    public final MessageChatAdapter owner;
    public final MessageItem message;
    public final MessageType messageType;
    public final MessageViewHolder holder;

    public MessageClickListener(MessageChatAdapter messageChatAdapter,
            MessageItem messageItem, MessageType messageType, MessageViewHolder messageViewHolder) {
        this.owner = messageChatAdapter;
        this.message = messageItem;
        this.messageType = messageType;
        this.holder = messageViewHolder;
    }

    @Override
    public final void onClick(View view) {
        MessageChatAdapter adapter = this.owner;
        MessageItem message = this.message;
        MessageType messageType = this.messageType;
        MessageViewHolder holder = this.holder;
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        Intrinsics.checkNotNullParameter(message, "$message");
        Intrinsics.checkNotNullParameter(messageType, "$messageChatType");
        Intrinsics.checkNotNullParameter(holder, "this$1");
        MessageActionListener actionListener = adapter.actionListener;
        if (actionListener != null) {
            // The cast throws ClassCastException if the MessageItem is not also a Message.
            actionListener.onMessageAction((Message) message, messageType);
        }
        // Clearing the listener and clickable flag stops repeated taps from sending duplicate
        // actions.
        holder.itemView.setOnClickListener(null);
        holder.itemView.setClickable(false);
    }
}
