/*
 * Pager adapter whose page count is whatever the caller passes to the constructor. getItem builds
 * a new VisitsFragment for position 0 and returns null for every other position.
 */
package com.belnevel.PagerAdapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.belnevel.fragments.VisitsFragment;

public class VisitPageAdapter extends FragmentPagerAdapter {
    private int mNoOfTabs;

    public VisitPageAdapter(FragmentManager mFragmentManager,int mNoOfTabs) {
        super(mFragmentManager);
        this.mNoOfTabs = mNoOfTabs;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new VisitsFragment();
        }

        return null;
    }

    @Override
    public int getCount() {
        return mNoOfTabs;
    }


}
