/*
 * Feeds DiffUtil by comparing the two lists with equals for both identity and contents. A changed
 * item that is no longer equal is therefore reported as a removal plus an insertion rather than as
 * an in-place change.
 */
package app.match

import androidx.recyclerview.widget.DiffUtil

class LikesDiffCallback(val oldItems : List<Any>, val newItems: List<Any>) : DiffUtil.Callback() {

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldItems[oldItemPosition] == newItems[newItemPosition]
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldItems[oldItemPosition] == newItems[newItemPosition]
    }

    override fun getNewListSize() = newItems.size

    override fun getOldListSize() = oldItems.size
}
