/*
 * Handles two unrelated click actions chosen by kind, with the four Object slots holding values
 * whose meaning depends on that kind. Kind 0 forwards a chat message to the adapter's action
 * listener and then disables clicks on its item view. Any other kind acts on the like button of
 * ProfileViewActivity: when the target id is null it closes the activity; otherwise it recolours
 * the button, sets the presenter's progress state and opens the call dialog in mode 1 or 2,
 * depending on the presenter's isPremium result. Each slot is cast on use, so a mismatched type
 * throws ClassCastException.
 */
package app.chat.ui;

import android.view.View;

import androidx.core.content.ContextCompat;

import app.chat.message.MessageItem;
import app.chat.ui.MessageChatAdapter.MessageActionListener;
import app.chat.ui.MessageChatAdapter.MessageViewHolder;
import app.chat2.MessageType;
import com.belnevel.databinding.ActivityProfileViewBinding;

import com.belnevel.R;
import com.belnevel.common.model.Message;
import com.belnevel.profile.profile.view.ProfileViewActivity;

import kotlin.jvm.internal.Intrinsics;

public final class ClickActionListener implements View.OnClickListener {

    /**
     * Picks the branch in onClick and thereby how first to fourth are cast; every value except 0
     * takes the profile branch.
     */
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    public ClickActionListener(Object first, Object second, Object third, Object fourth, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                // For kind 0 the slots must be adapter, message item, message type and view
                // holder, in that order.
                MessageChatAdapter adapter = (MessageChatAdapter) first;
                MessageItem message = (MessageItem) second;
                MessageType messageType = (MessageType) third;
                MessageViewHolder holder = (MessageViewHolder) fourth;
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                Intrinsics.checkNotNullParameter(message, "$message");
                Intrinsics.checkNotNullParameter(messageType, "$messageChatType");
                Intrinsics.checkNotNullParameter(holder, "this$1");
                MessageActionListener actionListener = adapter.actionListener;
                if (actionListener != null) {
                    actionListener.onMessageAction((Message) message, messageType);
                }
                // Detaching the listener and marking the item unclickable keeps a second tap from
                // sending the same action again.
                holder.itemView.setOnClickListener(null);
                holder.itemView.setClickable(false);
                break;
            default:
                // For any other kind the slots are target id, activity, action data and action
                // extra; only targetId may be null.
                String targetId = (String) first;
                ProfileViewActivity activity = (ProfileViewActivity) second;
                String actionData = (String) third;
                String actionExtra = (String) fourth;
                int i = ProfileViewActivity.PROFILE_VIEW_DEFAULT;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // A null targetId skips all button work and just closes the activity.
                if (targetId != null) {
                    Boolean favoriteState = activity.getPresenter().isPremium();
                    // isPremium returns a Boolean, and only an exact FALSE takes this branch; null
                    // or TRUE go to the else branch, which uses mode 2.
                    if (Intrinsics.areEqual(favoriteState, Boolean.FALSE)) {
                        ActivityProfileViewBinding profileViewBinding = activity.binding;
                        if (profileViewBinding == null) {
                            // A null binding throws UninitializedPropertyAccessException, so the
                            // throw null below is never reached.
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        profileViewBinding.profileViewFabLike.setBackgroundTintList(ContextCompat.getColorStateList(activity, R.color.red));
                        ActivityProfileViewBinding profileViewBinding2 = activity.binding;
                        if (profileViewBinding2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        profileViewBinding2.profileViewFabLike.setImageTintList(ContextCompat.getColorStateList(activity, R.color.white));
                        activity.getPresenter().setProgressVisible(true);
                        // Mode 1 passes the action data and extra on to the presenter.
                        activity.getPresenter().showCallDialog(targetId, 1, actionData, actionExtra);
                        break;
                    } else {
                        ActivityProfileViewBinding profileViewBinding3 = activity.binding;
                        if (profileViewBinding3 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        profileViewBinding3.profileViewFabLike.setBackgroundTintList(ContextCompat.getColorStateList(activity, R.color.white));
                        ActivityProfileViewBinding profileViewBinding4 = activity.binding;
                        if (profileViewBinding4 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        profileViewBinding4.profileViewFabLike.setImageTintList(ContextCompat.getColorStateList(activity, R.color.colorPrimary));
                        activity.getPresenter().setProgressVisible(false);
                        // Mode 2 sends null for both extra values, and progress is set not
                        // visible.
                        activity.getPresenter().showCallDialog(targetId, 2, null, null);
                        break;
                    }
                } else {
                    activity.finish();
                    break;
                }
        }
    }
}
