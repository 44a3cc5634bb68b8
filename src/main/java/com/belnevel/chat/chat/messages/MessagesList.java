/*
 * Lays the chat out with a reversed vertical LinearLayoutManager and attaches a
 * MessagesListAdapter. A scroll listener asks the adapter's load-more listener for older pages.
 * Each request passes a rising page number and the adapter's message count.
 */
package com.belnevel.chat.chat.messages;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The chat's message list: newest at the bottom; scrolling up to the oldest loaded message asks
 * the adapter's OnLoadMoreListener for the next page.
 */
public class MessagesList extends RecyclerView {

    public MessagesList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public <MESSAGE extends com.belnevel.chat.data.model.MessageChat> void setAdapter(final MessagesListAdapter<MESSAGE> adapter) {
        // reverseLayout true puts position 0, the newest item, at the bottom, so the highest
        // position is at the top.
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, true);
        setLayoutManager(layoutManager);
        super.setAdapter(adapter);
        addOnScrollListener(new OnScrollListener() {
            // Pages counted from 0; the first request asks for page 1.
            private int page;
            // The item count at the last request; -1 lets the first one through.
            private int requestedAtCount = -1;

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                int itemCount = adapter.getItemCount();
                // dy < 0 scrolls up toward older items. Example: with 20 items and position 19
                // visible, page 1 is requested once; the next request waits until the count
                // changes.
                if (dy < 0 && layoutManager.findLastVisibleItemPosition() >= itemCount - 1
                        && itemCount != requestedAtCount
                        && adapter.getLoadMoreListener() != null) {
                    requestedAtCount = itemCount;
                    adapter.getLoadMoreListener().onLoadMore(++page, adapter.getMessagesCount());
                }
            }
        });
    }
}
