/*
 * Builds a FragmentMessageBinding from an inflated fragment_message root by looking up five child
 * views in a fixed order. missingId is moved to the next id before each lookup, so the exception
 * names the first view that was not found. All five must exist and the root must be a
 * ConstraintLayout; otherwise no binding is returned.
 */
package app.chat

import android.view.View
import android.widget.LinearLayout
import androidx.activity.l_2
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.button.MaterialButton
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.belnevel.R
import databinding.FragmentMessageBinding

object MessageFragmentBinder : Function1<View, FragmentMessageBinding> {

    override fun invoke(view: View): FragmentMessageBinding {
        // Id reported when a required child view is missing
        var missingId = R.id.message_empty
        val empty = l_2.D(view, R.id.message_empty) as LinearLayout?
        if (empty != null) {
            missingId = R.id.message_empty_btn_find
            val btnFind = l_2.D(view, R.id.message_empty_btn_find) as MaterialButton?
            if (btnFind != null) {
                missingId = R.id.message_progress_srl
                val progressSrl = l_2.D(view, R.id.message_progress_srl) as SwipeRefreshLayout?
                if (progressSrl != null) {
                    missingId = R.id.message_progressbar
                    val progressBar = l_2.D(view, R.id.message_progressbar) as CircularProgressIndicator?
                    if (progressBar != null) {
                        missingId = R.id.message_rv
                        val rv = l_2.D(view, R.id.message_rv) as RecyclerView?
                        if (rv != null) {
                            // Only checks the root's type; any other root type throws
                            // ClassCastException here.
                            view as ConstraintLayout
                            return FragmentMessageBinding(
                                messageEmpty = empty,
                                messageEmptyBtnFind = btnFind,
                                messageProgressSrl = progressSrl,
                                messageProgressbar = progressBar,
                                messageRv = rv
                            )
                        }
                    }
                }
            }
        }
        // Example: if message_progress_srl is absent, missingId still holds its id, so the message
        // reports that resource name.
        throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )
    }
}
