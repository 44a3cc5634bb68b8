/*
 * Click and long-click callbacks with View and position; another click overload takes only the
 * position.
 */
package com.belnevel.interfaces;

import android.view.View;

public interface MessageInterface {
    void onClickListenerClick(View v, int position);
    void onLongListenerClick(View v, int position);
    void onClickListenerClick(int position);
}
