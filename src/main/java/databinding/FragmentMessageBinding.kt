package databinding

import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.button.MaterialButton
import com.google.android.material.progressindicator.CircularProgressIndicator

/** The views of the message inbox (fragment_message). */
class FragmentMessageBinding(
    val messageEmpty: LinearLayout,
    val messageEmptyBtnFind: MaterialButton,
    val messageProgressSrl: SwipeRefreshLayout,
    val messageProgressbar: CircularProgressIndicator,
    val messageRv: RecyclerView,
)
