/*
 * Hides or shows a chat screen's ad view as the soft keyboard opens and closes. On every global
 * layout pass it measures how much of the root view's height lies below the visible window frame.
 * When that gap is over 15% of the height, a visible ad view is hidden. Otherwise a hidden ad view
 * is shown again, unless the present view is visible, in which case the ad stays hidden. Every
 * read of the activity's binding throws if it is not yet assigned, so the listener must only run
 * after the binding is set.
 */
package app.chat;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import com.belnevel.message.view.MessageChatActivity;

public final class ChatLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener
{
    public final MessageChatActivity activity;

    public ChatLayoutListener(MessageChatActivity messageChatActivity) {
        this.activity = messageChatActivity;
    }

    @Override
    public final void onGlobalLayout() {
        MessageChatActivity messageChatActivity = this.activity;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(messageChatActivity, "this$0");
        Rect rect = new Rect();
        app.ui.binding.MessageChatBinding binding = messageChatActivity.binding;
        if (binding == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // rect receives the visible part of the window, and its bottom edge moves up when the
        // keyboard covers the lower part of the screen.
        binding.messageChatLayout.getWindowVisibleDisplayFrame(rect);
        app.ui.binding.MessageChatBinding binding2 = messageChatActivity.binding;
        if (binding2 == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // The root view height is the full height that the gap below the visible frame is compared
        // with.
        int height = binding2.messageChatLayout.getRootView().getHeight();
        // i10 works as a flag: it starts at 1, and each branch below lowers it to 0 to skip a
        // change.
        int i10 = 1;
        // The keyboard is treated as open once it covers more than 15% of the screen
        if (((double) (height - rect.bottom)) > ((double) height) * 0.15d) {
            // For example, a 2000 px root with rect.bottom 1200 gives a gap of 800 > 300, so this
            // branch runs. With rect.bottom 1900 the gap is 100, which falls through to the
            // keyboard-closed path.
            app.ui.binding.MessageChatBinding binding3 = messageChatActivity.binding;
            if (binding3 == null) {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            View messageChatAdView = binding3.messageChatAdView;
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(messageChatAdView, "binding.messageChatAdView");
            // Visibility 0 is View.VISIBLE, so i10 stays 1 only when the ad view is showing.
            if (!(messageChatAdView.getVisibility() == 0)) {
                i10 = 0;
            }
            if (i10 != 0) {
                app.ui.binding.MessageChatBinding binding4 = messageChatActivity.binding;
                if (binding4 != null) {
                    // 8 is View.GONE, so the hidden ad also gives up its layout space.
                    binding4.messageChatAdView.setVisibility(8);
                    return;
                } else {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            }
            // The keyboard is open and the ad is already not visible, so there is nothing to
            // change.
            return;
        }
        app.ui.binding.MessageChatBinding binding5 = messageChatActivity.binding;
        if (binding5 == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        View messageChatAdView2 = binding5.messageChatAdView;
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(messageChatAdView2, "binding.messageChatAdView");
        // With the keyboard closed and the ad already visible, i10 drops to 0 and nothing changes.
        if (messageChatAdView2.getVisibility() == 0) {
            i10 = 0;
        }
        if (i10 != 0) {
            app.ui.binding.MessageChatBinding binding6 = messageChatActivity.binding;
            if (binding6 == null) {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            View messageChatPresent = binding6.messageChatPresent;
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(messageChatPresent, "binding.messageChatPresent");
            // When the ad is hidden, a visible present view keeps it hidden (i10 stays 1).
            // Otherwise i10 becomes 0 and the ad is restored below.
            if (!(messageChatPresent.getVisibility() == 0)) {
                i10 = 0;
            }
            if (i10 != 0) {
                app.ui.binding.MessageChatBinding binding7 = messageChatActivity.binding;
                if (binding7 != null) {
                    binding7.messageChatAdView.setVisibility(8);
                    return;
                } else {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            }
            app.ui.binding.MessageChatBinding binding8 = messageChatActivity.binding;
            if (binding8 != null) {
                // This is reached only when the keyboard is closed and neither the ad view nor the
                // present view is visible.
                binding8.messageChatAdView.setVisibility(0);
            } else {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
        }
    }
}
