/*
 * One callback, onClickImage, receiving the clicked View and its position.
 */
package com.belnevel.interfaces;

import android.view.View;

public interface MessageReadInterface {

    void onClickImage(View view, int position);
}
