/*
 * One callback receiving the clicked View and its list position.
 */
package com.belnevel.interfaces;

import android.view.View;

public interface UsersInterface {

    void onClickListener( View v, int position );

}
