/*
 * Dispatches a click to one of four actions chosen by the integer given at construction. The
 * actions are: closing a bottom sheet through a callback, opening a chat message's image, sending
 * an edited user name to a presenter, and starting a purchase. Like ActionClickListener2, it keeps
 * two untyped objects and casts them per branch, so a mismatched variant fails on click. In branch
 * 1 the message comes from target and the adapter from argument, the reverse of the other
 * branches.
 */
package app.dialog2;

import android.view.View;

import app.billing.purchase.BillingManager;
import app.chat.message.MessageItem;
import app.chat.ui.MessageChatAdapter;
import app.videochat.TeldaTorCallFragment;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.textfield.TextInputEditText;
import com.belnevel.common.model.Photo;
import com.belnevel.profile.profile.view.ProfileEditActivity;
import kotlin.jvm.functions.Function9;
import kotlin.jvm.internal.Intrinsics;
import com.android.billingclient.api.ProductDetails;

import java.util.ArrayList;

public final class DispatchClickListener implements View.OnClickListener {
    // Selects which click action this instance performs.
    public final int variant;
    public final Object target;
    public final Object argument;

    /**
     * Any variant other than 0, 1 or 2 takes the purchase branch.
     */
    public DispatchClickListener(Object obj, Object obj2, int i3) {
        this.variant = i3;
        this.target = obj;
        this.argument = obj2;
    }

    @Override
    public final void onClick(View view) {
        switch (this.variant) {
            case 0:
                Function9 callback = (Function9) this.target;
                BottomSheetDialog dialog = (BottomSheetDialog) this.argument;
                Intrinsics.checkNotNullParameter(callback, "$callback");
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                Boolean bool = Boolean.FALSE;
                // Sets the fourth and eighth of the eight flags and hands over a trigger that
                // wraps the dialog.
                callback.invoke(bool, bool, bool, Boolean.TRUE, bool, bool, bool, Boolean.TRUE, new CancelSheetTrigger(dialog));
                return;
            case 1:
                MessageItem message = (MessageItem) this.target;
                MessageChatAdapter this$03 = (MessageChatAdapter) this.argument;
                Intrinsics.checkNotNullParameter(message, "$message");
                Intrinsics.checkNotNullParameter(this$03, "this$0");
                // Wraps the message body as the image of a single Photo, so the listener receives
                // a one-element list. If no listener is set, the click is ignored.
                Photo photo = new Photo();
                ArrayList<Photo> arrayList = new ArrayList<>();
                photo.setPhotoImage(message.getMessageBody());
                arrayList.add(photo);
                MessageChatAdapter.PhotoClickListener messageChatListener = this$03.getPhotoClickListener();
                if (messageChatListener != null) {
                    messageChatListener.onPhotosPicked(arrayList);
                    return;
                }
                return;
            case 2:
                ProfileEditActivity this$02 = (ProfileEditActivity) this.target;
                TextInputEditText this_run = (TextInputEditText) this.argument;
                String[] strArr = ProfileEditActivity.PERMISSIONS;
                Intrinsics.checkNotNullParameter(this$02, "this$0");
                // The text field is the only value not null-checked. When it is null,
                // String.valueOf receives a null object and the presenter gets the literal text
                // "null".
                this$02.getPresenter().showUserName(String.valueOf(this_run != null ? this_run.getText() : null));
                return;
            default:
                TeldaTorCallFragment this$0 = (TeldaTorCallFragment) this.target;
                ProductDetails product = (ProductDetails) this.argument;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                // Only the fragment is null-checked, so the product is passed through as given.
                // With no payment manager the click does nothing.
                BillingManager paymentManager = this$0.getPaymentManager();
                if (paymentManager != null) {
                    paymentManager.launchPurchase(product);
                    return;
                }
                return;
        }
    }
}
