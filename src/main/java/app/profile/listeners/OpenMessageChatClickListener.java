/*
 * Opens the message chat screen for a chosen user. The constructor stores the recipient's display
 * details and id. onClick packs them into Intent extras and starts MessageChatActivity from the
 * profile activity.
 */
package app.profile.listeners;

import android.content.Intent;
import android.view.View;

import com.belnevel.message.view.MessageChatActivity;
import com.belnevel.profile.profile.view.ProfileViewActivity;

public final class OpenMessageChatClickListener implements View.OnClickListener {
    public final ProfileViewActivity activity;
    public final String userName;
    public final String userThumb;
    public final int userAge;
    public final String userLanguage;
    public final boolean userVerified;
    public final boolean userOnline;
    public final String toUserId;

    /**
     * Values are stored as given, so a null string reaches its extra as null.
     */
    public OpenMessageChatClickListener(ProfileViewActivity activity, String userName, String userThumb, int userAge, String userLanguage, boolean userVerified, boolean userOnline, String toUserId) {
        this.activity = activity;
        this.userName = userName;
        this.userThumb = userThumb;
        this.userAge = userAge;
        this.userLanguage = userLanguage;
        this.userVerified = userVerified;
        this.userOnline = userOnline;
        this.toUserId = toUserId;
    }

    @Override
    public void onClick(View view) {
        // The activity serves as the Intent's context and also starts it.
        Intent intent = new Intent(activity, MessageChatActivity.class);
        intent.putExtra("key_message_chat_message_user_name", userName);
        intent.putExtra("key_message_chat_message_user_thumb", userThumb);
        // Age goes in as an int extra and the two flags as boolean extras, so the receiver has to
        // read them with the matching typed getters.
        intent.putExtra("key_message_chat_message_user_age", userAge);
        intent.putExtra("key_message_chat_message_user_language", userLanguage);
        intent.putExtra("key_message_chat_message_user_verified", userVerified);
        intent.putExtra("key_message_chat_message_user_online", userOnline);
        // The sender id comes from the presenter at click time, not at construction. The recipient
        // is the toUserId stored earlier.
        intent.putExtra("key_message_chat_message_from", activity.getPresenter().getUserId());
        intent.putExtra("key_message_chat_message_to", toUserId);
        activity.startActivity(intent);
    }
}
