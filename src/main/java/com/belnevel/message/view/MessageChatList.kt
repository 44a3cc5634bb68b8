/*
 * A RecyclerView for chat messages that only accepts a MessageChatAdapter. Setting that adapter
 * also installs a bottom-anchored vertical layout manager and an animator without change
 * animations. It hands the same layout manager to the adapter and to an endless-scroll listener,
 * so all three share one view of the scroll position.
 */
package com.belnevel.message.view

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.chat.EndlessScrollListener
import app.chat.message.MessageItem
import app.chat.ui.MessageChatAdapter

class MessageChatList(context: Context, attrs: AttributeSet?) : RecyclerView(context, attrs) {
    /**
     * The generic setter always throws, so any adapter other than a MessageChatAdapter is
     * rejected.
     */
    override fun setAdapter(adapter: Adapter<*>?) {
        throw IllegalArgumentException("You can't set adapter to MessagesChatList. " +
                "Use #setAdapter(MessagesChatdapter) instead.")
    }

    fun <MESSAGE : MessageItem> setAdapter(adapter: MessageChatAdapter<MESSAGE>) {
        val animator = DefaultItemAnimator()
        animator.supportsChangeAnimations = false
        // reverseLayout is true, so position 0 is drawn at the bottom, where the newest chat
        // message usually sits.
        val layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, true)

        this.itemAnimator = animator
        this.layoutManager = layoutManager

        // The adapter gets the same layout manager instance the list uses, so both see the same
        // visible positions.
        adapter.layoutManager = layoutManager

        addOnScrollListener(EndlessScrollListener(layoutManager, adapter))

        // The base setter runs last, after the layout manager, animator and scroll listener are in
        // place.
        super.setAdapter(adapter)
    }
}
