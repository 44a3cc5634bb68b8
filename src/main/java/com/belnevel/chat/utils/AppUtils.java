/*
 * Shows an Android Toast from either a string resource or a plain message, where isLong picks
 * LENGTH_LONG and otherwise LENGTH_SHORT.
 */
package com.belnevel.chat.utils;

import android.content.Context;
import android.widget.Toast;

import androidx.annotation.StringRes;

public class AppUtils {
    public static void showToast(Context context, @StringRes int resId, boolean isLong) {
        // Turns the resource id into text through the Context first, so both overloads share one
        // display path.
        showToast(context, context.getString(resId), isLong);
    }

    public static void showToast(Context context, String message, boolean isLong) {
        Toast.makeText(context, message, isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }
}
