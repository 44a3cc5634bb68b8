/*
 * On each page selection, records the position on VipActivity and replaces any pending handler
 * work with retryAction, run 3000 ms later.
 */
package app.vip2

import androidx.viewpager2.widget.ViewPager2
import com.belnevel.store.vip.view.VipActivity

class VipPageChangeListener(private val activity: VipActivity) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        activity.let {
            it.position = position
            it.handler.removeMessages(0)
            it.handler.removeCallbacksAndMessages(null)
            it.handler.postDelayed(it.retryAction, 3000L)
        }
    }
}
