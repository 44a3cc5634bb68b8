/*
 * Gives typed access to the profile screen's views: inflate turns the layout into views, bind
 * wraps an existing tree, and the private constructor does every lookup once. Both inflate
 * overloads end in bind, so its LinearLayout cast applies on every path. The toolbar has its own
 * thumb, title and checked/online icons besides a second set in the page body; these are separate
 * views, so a change shown in both places has to be made on both. Each section title sits beside
 * the RecyclerView it heads.
 */
package com.belnevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import com.belnevel.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Views of activity_profile_view.xml, looked up once when the layout is bound.
 */
public final class ActivityProfileViewBinding {
    /**
     * Public as well as returned by getRoot; the LinearLayout type saves callers a cast.
     */
    public final LinearLayout root;
    public final Toolbar profileViewToolbar;
    public final ImageView profileViewToolbarThumb;
    public final TextView profileViewToolbarTitle;
    public final ImageView profileViewToolbarImgChecked;
    public final ImageView profileViewToolbarImgOnline;
    public final View profileViewProgressbarView;
    public final ProgressBar profileViewProgressbar;
    public final ImageView profileViewImgThumb;
    public final TextView profileViewTxtName;
    public final ImageView profileViewImgChecked;
    public final ImageView profileViewImgOnline;
    public final TextView profileViewTxtCountryTitle;
    public final FloatingActionButton profileViewFabLike;
    public final FloatingActionButton profileViewFabChat;
    public final FloatingActionButton profileViewFabCall;
    public final FloatingActionButton profileViewFabBlock;
    public final TextView profileViewTxtAboutTitle;
    public final TextView profileViewTxtAboutContent;
    public final TextView profileViewTxtStorie;
    public final RecyclerView profileViewStorieRv;
    public final TextView profileViewTxtPhoto;
    public final RecyclerView profileViewPhotoRv;
    public final TextView profileViewTxtGifts;
    public final RecyclerView profileViewGiftsRv;
    public final RecyclerView profileViewInfoRv;
    /**
     * Found from the root like the others; it is null if the layout has no native_ad_container.
     */
    public final LinearLayout nativeAdContainer;

    private ActivityProfileViewBinding(LinearLayout root) {
        this.root = root;
        profileViewToolbar = root.findViewById(R.id.profile_view_toolbar);
        profileViewToolbarThumb = root.findViewById(R.id.profile_view_toolbar_thumb);
        profileViewToolbarTitle = root.findViewById(R.id.profile_view_toolbar_title);
        profileViewToolbarImgChecked = root.findViewById(R.id.profile_view_toolbar_img_checked);
        profileViewToolbarImgOnline = root.findViewById(R.id.profile_view_toolbar_img_online);
        profileViewProgressbarView = root.findViewById(R.id.profile_view_progressbar_view);
        profileViewProgressbar = root.findViewById(R.id.profile_view_progressbar);
        profileViewImgThumb = root.findViewById(R.id.profile_view_img_thumb);
        profileViewTxtName = root.findViewById(R.id.profile_view_txt_name);
        profileViewImgChecked = root.findViewById(R.id.profile_view_img_checked);
        profileViewImgOnline = root.findViewById(R.id.profile_view_img_online);
        profileViewTxtCountryTitle = root.findViewById(R.id.profile_view_txt_country_title);
        profileViewFabLike = root.findViewById(R.id.profile_view_fab_like);
        profileViewFabChat = root.findViewById(R.id.profile_view_fab_chat);
        profileViewFabCall = root.findViewById(R.id.profile_view_fab_call);
        profileViewFabBlock = root.findViewById(R.id.profile_view_fab_block);
        profileViewTxtAboutTitle = root.findViewById(R.id.profile_view_txt_about_title);
        profileViewTxtAboutContent = root.findViewById(R.id.profile_view_txt_about_content);
        profileViewTxtStorie = root.findViewById(R.id.profile_view_txt_storie);
        profileViewStorieRv = root.findViewById(R.id.profile_view_storie_rv);
        profileViewTxtPhoto = root.findViewById(R.id.profile_view_txt_photo);
        profileViewPhotoRv = root.findViewById(R.id.profile_view_photo_rv);
        profileViewTxtGifts = root.findViewById(R.id.profile_view_txt_gifts);
        profileViewGiftsRv = root.findViewById(R.id.profile_view_gifts_rv);
        profileViewInfoRv = root.findViewById(R.id.profile_view_info_rv);
        nativeAdContainer = root.findViewById(R.id.native_ad_container);
    }

    public LinearLayout getRoot() {
        return root;
    }

    /**
     * Casts without checking, so a view whose root is not a LinearLayout throws
     * ClassCastException; ids missing from the tree leave their fields null.
     */
    public static ActivityProfileViewBinding bind(View view) {
        return new ActivityProfileViewBinding((LinearLayout) view);
    }

    public static ActivityProfileViewBinding inflate(LayoutInflater inflater) {
        // Inflates detached, with no parent to build the root's LayoutParams from.
        return bind(inflater.inflate(R.layout.activity_profile_view, null, false));
    }

    /**
     * Passes parent to inflate only so the root gets LayoutParams that fit it, with attachToRoot
     * false, then adds the view itself when attach is true; with attach true and a null parent,
     * addView throws NullPointerException.
     */
    public static ActivityProfileViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        View view = inflater.inflate(R.layout.activity_profile_view, parent, false);
        if (attach) {
            parent.addView(view);
        }
        return bind(view);
    }
}
