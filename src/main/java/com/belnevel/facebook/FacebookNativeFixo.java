/*
 * Both static overloads save the given context, the placement id, and either an activity or a view
 * into static fields that every caller shares. They then call the private NativeAd helper, whose
 * body is empty. Each call overwrites the values stored by the call before it.
 */
package com.belnevel.facebook;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.facebook.ads.NativeAd;

public class FacebookNativeFixo {

    private static Context mContext;
    private static Activity mActivity;

    private static LinearLayout adView;

    private static View mView;

    private static LayoutInflater mLayoutInflater;
    private static String mPlaceId;
    private static NativeAd nativeAd;
    private static LinearLayout nativeAdContainer;

    public static void showFacebookNativeFixo(Context context, Activity activity, String placeId) {

        mContext = context;
        mActivity = activity;

        mPlaceId = placeId;

        NativeAd();

    }

    public static void showFacebookNativeFixo(Context context, View view, String placeId) {

        mContext = context;
        mView = view;
        mPlaceId = placeId;

        NativeAd();

    }

    private static void NativeAd() {
    }
}
