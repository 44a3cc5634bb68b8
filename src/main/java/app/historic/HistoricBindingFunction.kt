/*
 * Builds a ContentListBinding from the historic layout by looking up four child views in a fixed
 * order: empty container, filter button, swipe-refresh layout and list. Each lookup's ID is stored
 * in missingId before it runs, so when one yields null the nested checks fall through and the
 * exception names that view.
 */
package app.historic

import android.view.View
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.button.MaterialButton
import com.belnevel.R
import app.ui.binding.ContentListBinding

/**
 * A function to find the fragment related view for [ContentListBinding].
 */
object HistoricBindingFunction : Function1<View, ContentListBinding?> {

    override fun invoke(view: View): ContentListBinding {
        var missingId = R.id.historic_empty
        // A null from this lookup ends the chain; missingId already holds historic_empty for the
        // message.
        val container = androidx.activity.l_2.D(view, R.id.historic_empty) as LinearLayout?
        if (container != null) {
            missingId = R.id.historic_empty_btn_filter
            val actionButton = androidx.activity.l_2.D(view, R.id.historic_empty_btn_filter) as MaterialButton?
            if (actionButton != null) {
                missingId = R.id.historic_progress_srl
                val refreshLayout = androidx.activity.l_2.D(view, R.id.historic_progress_srl) as SwipeRefreshLayout?
                if (refreshLayout != null) {
                    missingId = R.id.historic_rv
                    val recycler = androidx.activity.l_2.D(view, R.id.historic_rv) as RecyclerView?
                    if (recycler != null) {
                        // The cast throws ClassCastException if the layout's root is not a
                        // ConstraintLayout.
                        val rootView = view as ConstraintLayout
                        return ContentListBinding(
                            container,
                            actionButton,
                            refreshLayout,
                            recycler
                        )
                    }
                }
            }
        }
        // Example: if historic_progress_srl is absent, missingId was last set to it, so the
        // message ends with that view's full resource name.
        val throwable = "Missing required view with ID: " + view.resources.getResourceName(missingId)
        throw NullPointerException(throwable)
    }
}
