/*
 * Wraps the already inflated profile tab and finds its views once; bind is the only entry. The
 * root is cast to LinearLayout in the constructor and stored public, so getRoot and the field give
 * the same typed view.
 */
package com.belnevel.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belnevel.R;

/**
 * Views of fragment_profile (the profile tab), looked up once in bind.
 */
public final class FragmentProfileBinding {
    public final LinearLayout root;
    public final LinearLayout profileViewTitles;
    public final ImageView profileImgIcon;
    public final TextView profileTxtName;
    public final ImageView profileImgChecked;
    public final LinearLayout profilePremiumView;
    public final LinearLayout profilePremiumViewLlButton;
    public final TextView profilePremium;
    public final RecyclerView profileRvList;

    private FragmentProfileBinding(View root) {
        // Throws ClassCastException when the layout's top element is not a LinearLayout; the
        // lookups below search from the uncast parameter, which is the same object.
        this.root = (LinearLayout) root;
        profileViewTitles = root.findViewById(R.id.profile_view_titles);
        profileImgIcon = root.findViewById(R.id.profile_img_icon);
        profileTxtName = root.findViewById(R.id.profile_txt_name);
        profileImgChecked = root.findViewById(R.id.profile_img_checked);
        profilePremiumView = root.findViewById(R.id.profile_premium_view);
        profilePremiumViewLlButton = root.findViewById(R.id.profile_premium_view_ll_button);
        profilePremium = root.findViewById(R.id.profile_premium);
        profileRvList = root.findViewById(R.id.profile_rv_list);
    }

    public LinearLayout getRoot() {
        return root;
    }

    public static FragmentProfileBinding bind(View view) {
        return new FragmentProfileBinding(view);
    }
}
