/*
 * Holds no state; its constructor accepts a context and activity but ignores both.
 */
package com.belnevel.admob;

import android.app.Activity;
import android.content.Context;

public class GoogleAdmobRewardedVideoAd {

    public GoogleAdmobRewardedVideoAd(Context mContext, Activity mActivity){
    }

}
