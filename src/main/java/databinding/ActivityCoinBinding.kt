/*
 * inflate builds activity_coin with no parent and without attaching it, and the constructor then
 * looks up each view once; the caller places root itself.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.belnevel.R

/** The coin store's views, inflated from activity_coin. */
class ActivityCoinBinding private constructor(val root: LinearLayout) {
    val coinToolbar: Toolbar = root.findViewById(R.id.coin_toolbar)
    val coinRv: RecyclerView = root.findViewById(R.id.coin_rv)
    val coinProgressbar: ProgressBar = root.findViewById(R.id.coin_progressbar)
    val coinEmpty: View = root.findViewById(R.id.coin_empty)
    val coinEmptyBtnReconnect: Button = root.findViewById(R.id.coin_empty_btn_reconnect)
    val coinHelp: Button = root.findViewById(R.id.coin_help)

    companion object {
        // The cast throws ClassCastException if the layout's root view is not a LinearLayout.
        fun inflate(inflater: LayoutInflater) =
            ActivityCoinBinding(inflater.inflate(R.layout.activity_coin, null, false) as LinearLayout)
    }
}
