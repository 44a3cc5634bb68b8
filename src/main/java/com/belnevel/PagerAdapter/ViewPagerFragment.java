/*
 * Shows a list of photos as swipeable, zoomable pages built in code, with no layout file. The list
 * and the start page come from the fragment's arguments. Each page is a PhotoView filled by Glide
 * when the pager creates it and removed when the pager drops it.
 */
package com.belnevel.PagerAdapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.belnevel.model.Photos;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;

/**
 * Pages through the photos of its "photos_List" argument, one zoomable photo a page, starting at
 * "position".
 */
public class ViewPagerFragment extends Fragment {

    /**
     * No arguments are set here. The caller must add "photos_List" and "position", or the pager is
     * empty.
     */
    public static ViewPagerFragment newInstance() {
        return new ViewPagerFragment();
    }

    @SuppressWarnings("unchecked")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle args = getArguments();
        // Missing arguments or a missing list give an empty list, so getCount is 0 and no page is
        // ever built.
        List<Photos> photos = args != null && args.getSerializable("photos_List") != null
                ? (List<Photos>) args.getSerializable("photos_List") : new ArrayList<>();
        ViewPager pager = new ViewPager(inflater.getContext());
        // Giving the pager an id lets its state, such as the current page, be saved and restored
        // with the view hierarchy.
        pager.setId(View.generateViewId());
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return photos.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // instantiateItem returns the page view itself as the page's key, so checking
                // identity is enough.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                PhotoView photoView = new PhotoView(container.getContext());
                // A photo loads only when its page is created, which is the current page and its
                // neighbours.
                Glide.with(container.getContext()).load(photos.get(position).getPhotoImage()).into(photoView);
                container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return photoView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        if (args != null) {
            // This is called after the adapter is set, so ViewPager clamps the position to the
            // pages that exist. For example, position 5 with 3 photos opens page 2.
            pager.setCurrentItem(args.getInt("position", 0));
        }
        return pager;
    }
}
