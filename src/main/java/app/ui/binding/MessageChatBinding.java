/*
 * Holds direct references to the chat screen's views so callers reach each one without a lookup.
 * The constructor takes every view already found by its caller and stores it in a final public
 * field, so nothing here inflates or searches the layout. Fields are never reassigned, so one
 * binding serves one set of views for its whole life.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.belnevel.common.view.gift.GiftView;
import com.belnevel.common.view.input.MessageInput;
import com.belnevel.message.view.MessageChatList;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Holds the views of the chat screen (activity_message_chat); messageChatLayout is the inflated
 * root again, for the keyboard check. Each is assigned once in the constructor.
 */
public final class MessageChatBinding {
    public final FrameLayout root;
    public final FrameLayout messageChatAdView;
    public final GiftView messageChatGiftView;
    public final CircleImageView messageChatImgThumb;
    public final MessageInput messageChatInput;
    public final MessageChatList messageChatList;
    public final ConstraintLayout messageChatPresent;
    public final Button messageChatPresentCoinPayment;
    public final RecyclerView messageChatPresentList;
    public final TextView messageChatPresentTxtCoin;
    public final CircularProgressIndicator messageChatProgress;
    public final Toolbar messageChatToolbar;
    public final ImageView messageChatToolbarChecked;
    public final ImageView messageChatToolbarOnline;
    public final ImageView messageChatToolbarPremium;
    public final CircleImageView messageChatToolbarThumb;
    public final TextView messageChatToolbarTitle;
    public final TextView messageChatTxtTitle;
    public final TextView messageChatTxtTitleBlocked;
    public final View messageChatLayout;

    /**
     * Takes twenty views in the same order as the fields. Several arguments share a type, such as
     * the three toolbar ImageViews and the TextViews, so swapping two of them still compiles.
     * Callers must pass them in exactly this order.
     */
    public MessageChatBinding(FrameLayout root, FrameLayout messageChatAdView, GiftView messageChatGiftView,
            CircleImageView messageChatImgThumb, MessageInput messageChatInput, MessageChatList messageChatList,
            ConstraintLayout messageChatPresent, Button messageChatPresentCoinPayment,
            RecyclerView messageChatPresentList, TextView messageChatPresentTxtCoin,
            CircularProgressIndicator messageChatProgress, Toolbar messageChatToolbar,
            ImageView messageChatToolbarChecked, ImageView messageChatToolbarOnline,
            ImageView messageChatToolbarPremium, CircleImageView messageChatToolbarThumb,
            TextView messageChatToolbarTitle, TextView messageChatTxtTitle, TextView messageChatTxtTitleBlocked,
            View messageChatLayout) {
        // Nothing is checked for null here, so a view that is absent reaches its field as null and
        // fails only where it is used.
        this.root = root;
        this.messageChatAdView = messageChatAdView;
        this.messageChatGiftView = messageChatGiftView;
        this.messageChatImgThumb = messageChatImgThumb;
        this.messageChatInput = messageChatInput;
        this.messageChatList = messageChatList;
        this.messageChatPresent = messageChatPresent;
        this.messageChatPresentCoinPayment = messageChatPresentCoinPayment;
        this.messageChatPresentList = messageChatPresentList;
        this.messageChatPresentTxtCoin = messageChatPresentTxtCoin;
        this.messageChatProgress = messageChatProgress;
        this.messageChatToolbar = messageChatToolbar;
        this.messageChatToolbarChecked = messageChatToolbarChecked;
        this.messageChatToolbarOnline = messageChatToolbarOnline;
        this.messageChatToolbarPremium = messageChatToolbarPremium;
        this.messageChatToolbarThumb = messageChatToolbarThumb;
        this.messageChatToolbarTitle = messageChatToolbarTitle;
        this.messageChatTxtTitle = messageChatTxtTitle;
        this.messageChatTxtTitleBlocked = messageChatTxtTitleBlocked;
        this.messageChatLayout = messageChatLayout;
    }
}
