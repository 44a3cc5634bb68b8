package app.mainthread

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import kotlinx.coroutines.android.asCoroutineDispatcher

object MainHandlerFactory {
    @Volatile
    private var choreographer: Choreographer? = null

    init {
        // Dispatcher for the main looper, or null when it cannot be created.
        val mainDispatcher: kotlinx.coroutines.android.HandlerDispatcher? = runCatching {
            // Any exception while building the handler yields a null dispatcher instead of failing
            // object initialization.
            createMainHandler(Looper.getMainLooper()).asCoroutineDispatcher()
        }.getOrNull()
    }

    /**
     * Creates an asynchronous [Handler] for [looper], falling back to a plain one.
     */
    @JvmStatic
    fun createMainHandler(looper: Looper): Handler {
        // From API 28 the public createAsync is called by reflection. Below that, the
        // three-argument constructor is used with async set to true. Async messages are not held
        // back by sync barriers.
        return if (Build.VERSION.SDK_INT >=
            Build.VERSION_CODES.P) {
            Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java)
                .invoke(null, looper) as Handler
        } else try {
            Handler::class.java.getDeclaredConstructor(
                Looper::class.java, Handler.Callback::class.java,
                java.lang.Boolean.TYPE
            )
                .newInstance(looper, null, true)
        } catch (e: NoSuchMethodException) {
            // Constructor absent. Fall back to a plain handler.
            Handler(looper)
        }
    }
}
