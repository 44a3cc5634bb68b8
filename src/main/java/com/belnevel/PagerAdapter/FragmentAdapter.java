/*
 * Supplies fragments to a FragmentSwitcher by position and logs each attach, detach and selection
 * it reports back. Fragments sit in a SparseArray keyed by position and are filled once in the
 * constructor, so getFragment returns the same instance on every call. Only position 0 holds a
 * fragment.
 */
package com.belnevel.PagerAdapter;

import android.util.Log;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.belnevel.fragments.MatchFragment;
import com.belnevel.helpers.fragment.FragmentSwitcher;

public class FragmentAdapter extends FragmentSwitcher.Adapter implements FragmentSwitcher.OnFragmentSelectedListener {
    public static final String TAG = "FragmentAdapter";
    /**
     * Keyed by position; SparseArray.get returns null for any key that was never put.
     */
    private final SparseArray<Fragment> fragments = new SparseArray<>();

    public FragmentAdapter(@NonNull FragmentManager fm){
        super(fm);

        // Built once here, so the switcher is handed this same MatchFragment each time it asks for
        // position 0.
        fragments.put(0,new MatchFragment());
    }

    @NonNull
    @Override
    public Fragment getFragment(int position) {
        return fragments.get(position);
    }

    @Override
    public void onFragmentAttached(int position, @NonNull Fragment fragment) {
        Log.d(TAG,fragment.getClass().getSimpleName() + " - onFragmentAttached");
    }

    @Override
    public void onFragmentDetached(int position, @NonNull Fragment fragment) {
        Log.d(TAG,fragment.getClass().getSimpleName() + " - onFragmentDetached");
    }

    @Override
    public void onFragmentSelected(int position, @NonNull Fragment fragment, boolean reselected) {
        Log.d(TAG,fragment.getClass().getSimpleName() + " - onFragmentSelected - " + reselected);
    }
}
