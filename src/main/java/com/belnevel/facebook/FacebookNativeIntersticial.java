/*
 * modalNativeAds runs a user-level check (level 2 or lower) whose branch is empty. open shows the
 * stored AlertDialog only if one exists, and no code in the class assigns that dialog, so open has
 * nothing to show.
 */
package com.belnevel.facebook;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.facebook.ads.NativeAd;
import com.belnevel.helpers.SharedPreferencesCustom;

public class FacebookNativeIntersticial {

    private AlertDialog.Builder mAlertDialogAds;
    private AlertDialog mDialogAds;
    private LayoutInflater mLayoutInflater;
    private View mView;
    private NativeAd nativeAd;

    public void modalNativeAds(Context context) {
        showNativeAd(context);
    }

    private void showNativeAd(Context context) {
        if (SharedPreferencesCustom.getPreferenceUserLevel(context) <= 2) {
        }
    }

    public void open() {
        if (mDialogAds != null) {
            mDialogAds.show();
        }
    }
}
