/*
 * Single click callback receiving the clicked View and its item position.
 */
package com.belnevel.interfaces;

import android.view.View;

public interface BlocksInterface {
    void onClickListener( View v, int position );
}
