/*
 * Bundles the call screen's views into final fields so the screen reaches them without repeated
 * lookups; the views come in already found, through the constructor.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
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
 * Holds the views of the 1-to-1 call screen (layout fragment_video_call_talking), built by
 * app.call2.VideoCallBindingFactory in this constructor's order.
 */
public final class CallViewBinding {
    public final Button btnBlur;
    public final MaterialButton btnTypeCall;
    public final FrameLayout flClose;
    public final GiftView giftView;
    public final CircleImageView imgToolbarIcon;
    /**
     * input is a CallMessageInput and giftView a GiftView, both the app's own view types.
     */
    public final CallMessageInput input;
    public final ConstraintLayout loading;
    public final FrameLayout localPreview;
    public final View localViewNotUse;
    /**
     * A nested binding, not a single view.
     */
    public final TimerLayoutBinding offerLayout;
    public final FrameLayout remotePreview;
    public final RecyclerView rv;
    public final TextView messageSystem;
    public final TextView txtBlur;
    public final TextView txtToolbarName;
    public final ConstraintLayout viewBlur;
    public final LinearLayout viewBlurTitle;

    /**
     * Parameters map to fields strictly by position; several share a type (FrameLayout flClose,
     * localPreview and remotePreview; TextView messageSystem, txtBlur and txtToolbarName;
     * ConstraintLayout loading and viewBlur), so passing two of them swapped still compiles but
     * wires the screen to the wrong views.
     */
    public CallViewBinding(Button btnBlur, MaterialButton btnTypeCall, FrameLayout flClose, GiftView giftView,
            CircleImageView imgToolbarIcon, CallMessageInput input, ConstraintLayout loading, FrameLayout localPreview,
            View localViewNotUse, TimerLayoutBinding offerLayout, FrameLayout remotePreview, RecyclerView rv,
            TextView messageSystem, TextView txtBlur, TextView txtToolbarName, ConstraintLayout viewBlur,
            LinearLayout viewBlurTitle) {
        // Assignments only; no view is checked for null here, so a null passed in stays null in
        // its field.
        this.btnBlur = btnBlur;
        this.btnTypeCall = btnTypeCall;
        this.flClose = flClose;
        this.giftView = giftView;
        this.imgToolbarIcon = imgToolbarIcon;
        this.input = input;
        this.loading = loading;
        this.localPreview = localPreview;
        this.localViewNotUse = localViewNotUse;
        this.offerLayout = offerLayout;
        this.remotePreview = remotePreview;
        this.rv = rv;
        this.messageSystem = messageSystem;
        this.txtBlur = txtBlur;
        this.txtToolbarName = txtToolbarName;
        this.viewBlur = viewBlur;
        this.viewBlurTitle = viewBlurTitle;
    }
}
