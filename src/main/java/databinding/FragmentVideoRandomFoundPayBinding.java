/*
 * bind looks up the name, the thumbnail and the two buttons by their pay-screen ids under the
 * given root once, and keeps them with the root.
 */
package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnevel.R;

/**
 * Holds the views of the paid "user found" screen (fragment_video_random_found_pay): the
 * partner's name and thumbnail, and the pay-to-accept and cancel buttons.
 */
public final class FragmentVideoRandomFoundPayBinding {
    public final View root;
    public final TextView teldaTorFoundTxtName;
    public final ImageView teldaTorFoundImgThumb;
    public final Button teldaTorFoundBtnAccept;
    public final Button teldaTorFoundBtnCancel;

    /**
     * Private, so bind is the only way in; a missing id leaves its field null.
     */
    private FragmentVideoRandomFoundPayBinding(View root) {
        this.root = root;
        // The field names match the unpaid screen's binding, while the ids are this layout's _pay
        // ones.
        this.teldaTorFoundTxtName = root.findViewById(R.id.video_random_found_pay_txt_name);
        this.teldaTorFoundImgThumb = root.findViewById(R.id.video_random_found_pay_img_thumb);
        this.teldaTorFoundBtnAccept = root.findViewById(R.id.video_random_found_pay_btn_accept);
        this.teldaTorFoundBtnCancel = root.findViewById(R.id.video_random_found_pay_btn_cancel);
    }

    public static FragmentVideoRandomFoundPayBinding bind(View view) {
        return new FragmentVideoRandomFoundPayBinding(view);
    }
}
