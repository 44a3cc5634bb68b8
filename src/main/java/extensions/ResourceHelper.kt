package extensions

import android.content.Context
import android.view.View
import com.belnevel.common.model.Profile

/**
 * Gives a profile row its icon and hands back the row's context, which resolves the row's texts.
 */
object ResourceHelper {
    @JvmStatic
    fun resolve(icon: Int, profile: Profile, view: View): Context {
        profile.icon = icon
        return view.context
    }
}
