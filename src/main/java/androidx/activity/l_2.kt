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

    /** The view with the given id inside root, or null; callers cast it and report a missing one. */
    @JvmStatic
    fun D(root: View, id: Int): View? = root.findViewById(id)

    /** Assert.hardAssert: a false condition throws IllegalStateException with the message. */
    @JvmStatic
    fun H(condition: Boolean, message: String) {
        check(condition) { message }
    }

    /** True on the main thread. */
    @JvmStatic
    fun J(): Boolean = android.os.Looper.myLooper() == android.os.Looper.getMainLooper()

    /** Preconditions.checkState: a false condition throws IllegalStateException. */
    @JvmStatic
    fun v(condition: Boolean, message: Any?) {
        check(condition) { message.toString() }
    }

    /** Logs a formatted debug line under the tag (level 1 = debug). */
    @JvmStatic
    fun A(level: Int, tag: String, format: String, vararg args: Any?) {
        android.util.Log.println(if (level <= 1) android.util.Log.DEBUG else android.util.Log.WARN, tag, String.format(format, *args))
    }
}
