/*
 * Routes a two-flag filter event: reset wins over apply, apply finishes the activity, and neither
 * flag throws.
 */
package app.filter2

import com.belnevel.filter.view.FilterActivity

class FilterEventHandler(private val activity: FilterActivity) :
    (Boolean, Boolean) -> Unit {
    override fun invoke(resetFilters: Boolean, applyFilters: Boolean) {
        when {
            resetFilters == true -> activity.resetFilters()
            applyFilters == true -> activity.finish()
            else -> throw RuntimeException("event not found")
        }
    }
}
