/*
 * Callbacks for MessageInboxAdapter match rows: click and long click, a position-only click
 * overload, binding a MatchHorizontalViewHolder at a position, and setList taking an untyped
 * Object.
 */
package com.belnevel.interfaces;

import android.view.View;

import com.belnevel.adapters.MessageInboxAdapter;

public interface MessageMatchInterface {
    void onClickMatchListenerClick(View v, int position);
    void onLongMatchListenerClick(View v, int position);
    void onClickMatchListenerClick(int position);
    void onBindViewHolderMatch(MessageInboxAdapter.MatchHorizontalViewHolder holder, int position);

    void setList( Object obj );
}
