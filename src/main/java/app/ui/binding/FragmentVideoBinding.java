package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.belnevel.R;

/**
 * Holds the views of the random video tab (fragment_video): the background and animation that
 * start a random video, the gender button, the thumbnail card of the users online and the
 * call history button.
 */
public final class FragmentVideoBinding {
    public final View root;
    public final ImageView videoImgBackgroud;
    public final View videoViewLottieAnimation;
    public final TextView videoTxtTouch;
    public final Button videoBtnGenderPreferences;
    public final TextView videoTxtTitleUsers;
    public final CardView videoCardThumbUsers;
    public final ImageView videoImgThumbUsers;
    public final View videoFabHistoric;

    public FragmentVideoBinding(View root) {
        this.root = root;
        this.videoImgBackgroud = root.findViewById(R.id.video_img_backgroud);
        this.videoViewLottieAnimation = root.findViewById(R.id.video_view_lottie_animation);
        this.videoTxtTouch = root.findViewById(R.id.video_txt_touch);
        this.videoBtnGenderPreferences = root.findViewById(R.id.video_btn_gender_preferences);
        this.videoTxtTitleUsers = root.findViewById(R.id.video_txt_title_users);
        this.videoCardThumbUsers = root.findViewById(R.id.video_card_thumb_users);
        this.videoImgThumbUsers = root.findViewById(R.id.video_img_thumb_users);
        this.videoFabHistoric = root.findViewById(R.id.video_fab_historic);
    }

    public static FragmentVideoBinding bind(View view) {
        return new FragmentVideoBinding(view);
    }
}
