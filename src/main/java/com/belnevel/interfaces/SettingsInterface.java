/*
 * Callbacks for a click with View and position, and onToast, which receives a String.
 */
package com.belnevel.interfaces;

import android.view.View;

public interface SettingsInterface {

    void onClickListener( View v, int position );

    void onToast( String agency );

}
