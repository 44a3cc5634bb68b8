/*
 * Keeps the call invitation screen's views in final fields, found once from a root view the caller
 * already has. It offers only bind and keeps the root as a plain View, so it accepts any root type
 * and does no inflation itself.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.belnevel.R;

/**
 * Holds the views of the call invitation screen (layout fragment_video_call_invitation_received):
 * the other user's name, the price line, the story preview (image or looping video), accept and
 * cancel, and the progress overlay.
 */
public final class VideoCallInvitationBinding {
    public final View root;
    public final TextView txtName;
    public final TextView txtPriceValue;
    public final TextView txtAccept;
    public final FloatingActionButton fabAccept;
    public final FloatingActionButton fabCancel;
    public final ImageView imagePreview;
    public final StyledPlayerView playerView;
    public final ProgressBar progressBar;
    /**
     * This is a separate view from progressBar, found under its own id, so showing one does not
     * show the other.
     */
    public final View viewProgressBar;

    private VideoCallInvitationBinding(View root) {
        this.root = root;
        this.txtName = root.findViewById(R.id.video_call_invitation_txt_name);
        this.txtPriceValue = root.findViewById(R.id.video_call_invitation_txt_price_value);
        this.txtAccept = root.findViewById(R.id.video_call_invitation_txt_accept);
        this.fabAccept = root.findViewById(R.id.video_call_invitation_fab_accept);
        this.fabCancel = root.findViewById(R.id.video_call_invitation_fab_cancel);
        this.imagePreview = root.findViewById(R.id.video_call_invitation_image_preview);
        this.playerView = root.findViewById(R.id.video_call_invitation_player_view);
        this.progressBar = root.findViewById(R.id.video_call_invitation_progress_bar);
        this.viewProgressBar = root.findViewById(R.id.video_call_invitation_view_progress_bar);
    }

    /**
     * Any View is accepted, so unlike the LinearLayout bindings there is no cast that can fail. If
     * an id is absent from the given view, its field is left null.
     */
    public static VideoCallInvitationBinding bind(View view) {
        return new VideoCallInvitationBinding(view);
    }
}
