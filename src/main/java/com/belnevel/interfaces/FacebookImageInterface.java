/*
 * Single click callback carrying the clicked View and its position.
 */
package com.belnevel.interfaces;

import android.view.View;

public interface FacebookImageInterface {
    void onClick(View view, int position);
}
