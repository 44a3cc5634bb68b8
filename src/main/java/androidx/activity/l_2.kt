package androidx.activity

import android.view.View

/**
 * Shared helpers that the app calls under short names: N() gives the API access.
 */
object l_2 {
    @JvmStatic
    fun N(): Api = Api

    object Api {
        /** The app's API service, untyped; callers cast it to ApiService. */
        fun b(): Any = ComponentActivityUtils.apiClient().getService()
    }

    /** The view with the given id inside root; it must be there. */
    @JvmStatic
    fun <T : View> D(root: View, id: Int): T = root.findViewById<T>(id)
        ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
}
