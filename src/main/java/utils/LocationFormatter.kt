/*
 * Fills a TextView with a location built from whichever of city, state and country are non-null,
 * trying the most complete combination first.
 */
package utils

import android.widget.TextView
import com.belnevel.R

class LocationFormatter {

    companion object {

        /**
         * Branches are tried in order: all three use the three-part string, and any pair uses the
         * two-part string with its values in city, state, country order. A single value is shown
         * as is. When all are null no branch matches and the view keeps its earlier text.
         */
        fun setLocationText(textView: TextView, city: String?, state: String?, country: String?) {
            when {
                city != null && state != null && country != null -> {
                    textView.text = textView.context.getString(
                        R.string.location_with_city_state_and_country, city, state, country
                    )
                }
                // Reached only when city is null, because the full triple was checked first.
                state != null && country != null -> {
                    textView.text = textView.context.getString(R.string.location_with_city_state, state, country)
                }
                city != null && country != null -> {
                    textView.text = textView.context.getString(R.string.location_with_city_state, city, country)
                }
                city != null && state != null -> {
                    textView.text = textView.context.getString(R.string.location_with_city_state, city, state)
                }
                city != null -> {
                    textView.text = city
                }
                state != null -> {
                    textView.text = state
                }
                country != null -> {
                    textView.text = country
                }
            }
        }

    }

}
