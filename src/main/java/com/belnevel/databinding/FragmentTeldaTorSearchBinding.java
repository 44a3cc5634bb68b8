/*
 * Wraps an already inflated search layout and finds its two image views once; bind is the only
 * entry, and the root is a public field with no getRoot.
 */
package com.belnevel.databinding;

import android.view.View;
import android.widget.ImageView;

import com.belnevel.R;

/**
 * Views of fragment_video_random_search: the two thumbnails that cross-fade while searching.
 */
public final class FragmentTeldaTorSearchBinding {
    public final View root;
    public final ImageView teldaTorSearchImgThumbs;
    public final ImageView teldaTorSearchImgThumbs2;

    private FragmentTeldaTorSearchBinding(View root) {
        this.root = root;
        // The ids carry the video_random_search prefix, not the field names.
        this.teldaTorSearchImgThumbs = root.findViewById(R.id.video_random_search_img_thumbs);
        this.teldaTorSearchImgThumbs2 = root.findViewById(R.id.video_random_search_img_thumbs2);
    }

    public static FragmentTeldaTorSearchBinding bind(View view) {
        return new FragmentTeldaTorSearchBinding(view);
    }
}
