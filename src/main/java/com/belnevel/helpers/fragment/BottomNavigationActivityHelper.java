package com.belnevel.helpers.fragment;

import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx;

/**
 * Sets up the hub's bottom bar: fixed items with their labels, no shifting animation.
 */
public class BottomNavigationActivityHelper {

    public static void setupBottomNavigationActivityHelper(BottomNavigationViewEx bottomNavigationViewEx) {
        bottomNavigationViewEx.enableAnimation(false);
        bottomNavigationViewEx.enableShiftingMode(false);
        bottomNavigationViewEx.enableItemShiftingMode(false);
        bottomNavigationViewEx.setTextVisibility(true);
    }
}
