/*
 * Holds the random-call screen's views as final fields but does no lookups itself: the public
 * constructor takes every view ready-made and stores each one unchanged. There is no root field,
 * getRoot, bind or inflate, so the caller owns the inflated tree and all the finding. The last
 * field is not a view but a TimerLayoutBinding, which is itself a binding object.
 */
package com.belnevel.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.belnevel.common.view.gift.GiftView;
import com.belnevel.common.view.input.CallMessageInput;

import ads.core.TimerLayoutBinding;
import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Views of the random video call screen (fragment_video_random_call), built by
 * app.videochat.TeldaTorCallBindingFactory in this order: blur and call-type buttons, close,
 * gifts, toolbar, chat input, the "connecting" overlay, the local and remote video, the chat
 * lists, the blur overlay and the in-call payment countdown.
 */
public final class FragmentTeldaTorCallBinding {
    /**
     * The fields sort alphabetically by name, and the constructor parameters follow the same
     * order, which makes a misplaced argument easier to spot.
     */
    public final Button teldaTorCallBtnBlur;
    public final MaterialButton teldaTorCallBtnTypeCall;
    public final FrameLayout teldaTorCallFlClose;
    public final GiftView teldaTorCallGiftView;
    public final ImageView teldaTorCallImgClose;
    public final CircleImageView teldaTorCallImgToolbarIcon;
    public final CallMessageInput teldaTorCallInput;
    public final ConstraintLayout teldaTorCallLoading;
    public final CircleImageView teldaTorCallLoadingImgUser1Image;
    public final CircleImageView teldaTorCallLoadingImgUser2Image;
    public final TextView teldaTorCallLoadingTitle;
    public final View teldaTorCallLoadingViewGone;
    public final FrameLayout teldaTorCallLocalPreview;
    public final View teldaTorCallLocalViewNotUse;
    public final FrameLayout teldaTorCallRemotePreview;
    public final RecyclerView teldaTorCallRv;
    public final TextView teldaTorCallRvMessageSystem;
    public final TextView teldaTorCallTxtBlur;
    public final TextView teldaTorCallTxtCloseTime;
    public final TextView teldaTorCallTxtToolbarName;
    public final ConstraintLayout teldaTorCallViewBlur;
    public final LinearLayout teldaTorCallViewBlurTitle;
    /**
     * A binding rather than a View, so its own views are reached through it.
     */
    public final TimerLayoutBinding teldaTorProgressPayment;

    /**
     * Arguments match by position only, and several share a type (the two loading images, the
     * local and remote preview FrameLayouts, the many TextViews), so swapping two of them still
     * compiles and binds the wrong view; keep the order in step with the caller. No argument is
     * checked for null.
     */
    public FragmentTeldaTorCallBinding(Button btnBlur, MaterialButton btnTypeCall, FrameLayout flClose, GiftView giftView,
            ImageView imgClose, CircleImageView imgToolbarIcon, CallMessageInput input, ConstraintLayout loading,
            CircleImageView loadingImgUser1, CircleImageView loadingImgUser2, TextView loadingTitle, View loadingViewGone,
            FrameLayout localPreview, View localViewNotUse, FrameLayout remotePreview, RecyclerView rv,
            TextView rvMessageSystem, TextView txtBlur, TextView txtCloseTime, TextView txtToolbarName,
            ConstraintLayout viewBlur, LinearLayout viewBlurTitle, TimerLayoutBinding progressPayment) {
        this.teldaTorCallBtnBlur = btnBlur;
        this.teldaTorCallBtnTypeCall = btnTypeCall;
        this.teldaTorCallFlClose = flClose;
        this.teldaTorCallGiftView = giftView;
        this.teldaTorCallImgClose = imgClose;
        this.teldaTorCallImgToolbarIcon = imgToolbarIcon;
        this.teldaTorCallInput = input;
        this.teldaTorCallLoading = loading;
        this.teldaTorCallLoadingImgUser1Image = loadingImgUser1;
        this.teldaTorCallLoadingImgUser2Image = loadingImgUser2;
        this.teldaTorCallLoadingTitle = loadingTitle;
        this.teldaTorCallLoadingViewGone = loadingViewGone;
        this.teldaTorCallLocalPreview = localPreview;
        this.teldaTorCallLocalViewNotUse = localViewNotUse;
        this.teldaTorCallRemotePreview = remotePreview;
        this.teldaTorCallRv = rv;
        this.teldaTorCallRvMessageSystem = rvMessageSystem;
        this.teldaTorCallTxtBlur = txtBlur;
        this.teldaTorCallTxtCloseTime = txtCloseTime;
        this.teldaTorCallTxtToolbarName = txtToolbarName;
        this.teldaTorCallViewBlur = viewBlur;
        this.teldaTorCallViewBlurTitle = viewBlurTitle;
        this.teldaTorProgressPayment = progressPayment;
    }
}
