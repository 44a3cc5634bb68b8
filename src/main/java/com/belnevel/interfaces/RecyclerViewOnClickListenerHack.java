/*
 * Row callbacks for click, long click and profile-image click with View and position, plus
 * no-argument getMessageService and adsTamanho, which takes a position.
 */
package com.belnevel.interfaces;

import android.view.View;

public interface RecyclerViewOnClickListenerHack {

    void onClickListenerClick( View v, int position );

    void onLongListenerClick( View v, int position );

    void onClickImageViewProfile( View v, int position );

    void getMessageService();

    void adsTamanho(int position);
}
