/*
 * Adds swipe-left-to-delete to the message list. While an item is swiped, it paints a colored
 * background, a delete icon and a label behind it. When the swipe completes, it removes the
 * message from the adapter and asks the presenter to delete it.
 */
package app.chat

import android.graphics.Canvas
import android.graphics.Color
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.belnevel.R
import it.xabaras.android.recyclerview.swipedecorator.RecyclerViewSwipeDecorator

/**
 * No drag directions are enabled and only LEFT swipes are allowed, so reordering and right swipes
 * never start.
 */
internal class SwipeDeleteCallback(
    private val fragment: MessageFragment,
) : ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT) {
    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder,
    ): Boolean = false

    override fun onChildDraw(
        c: Canvas,
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean,
    ) {
        RecyclerViewSwipeDecorator.Builder(
            c, recyclerView, viewHolder,
            dX, dY, actionState, isCurrentlyActive,
        ).addSwipeLeftBackgroundColor(
            ContextCompat.getColor(
                fragment.requireContext(),
                R.color.recycler_view_item_swipe_right_background,
            ),
        )
            .addSwipeLeftActionIcon(R.drawable.ic_delete_white_24dp)
            .addSwipeLeftLabel(fragment.getString(R.string.delete))
            .setSwipeLeftLabelColor(Color.WHITE)
            .create()
            .decorate()
        // The decoration is painted onto the canvas first, and then super translates the item by
        // dX, so the item slides over the painted background.
        super.onChildDraw(
            c, recyclerView, viewHolder, dX, dY,
            actionState, isCurrentlyActive,
        )
    }

    override fun onSwiped(
        viewHolder: RecyclerView.ViewHolder,
        direction: Int,
    ) {
        try {
            // adapterPosition can be RecyclerView.NO_POSITION, which is -1, when the item is no
            // longer bound. Any exception from this block is only recorded to Crashlytics and is
            // not rethrown.
            val position = viewHolder.adapterPosition
            val message = fragment.adapter?.removeMessage(position)
            // The row is already out of the list at this point, and the presenter is asked to
            // delete only when the adapter returned a message.
            message?.let {
                fragment.presenter.deleteMessage(it)
            }
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }
}
