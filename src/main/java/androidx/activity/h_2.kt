/*
 * Dialog that reports its own lifecycle and sends back presses through a dispatcher. onCreate,
 * onStart and onStop push events into the registry returned by b(), which the lifecycle property
 * also exposes; the dispatcher's fallback is Dialog's own back handling.
 */
package androidx.activity

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry

open class h_2 constructor(context: Context, themeResId: Int) : Dialog(context, themeResId), LifecycleOwner, OnBackPressedDispatcherOwner {
    var a: LifecycleRegistry? = null
    val b = OnBackPressedDispatcher { super.onBackPressed() }

    // Creates the registry on first use and after each onStop()
    fun b(): LifecycleRegistry {
        if (a == null) {
            a = LifecycleRegistry(this)
        }
        return a!!
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        b().handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
    }

    public override fun onStart() {
        super.onStart()
        b().handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
    }

    public override fun onStop() {
        b().handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        // Dropping the destroyed registry means the next lifecycle access starts a new one with
        // none of the earlier observers.
        a = null
        super.onStop()
    }

    final override val lifecycle: Lifecycle
        get() = b()

    final override val onBackPressedDispatcher: OnBackPressedDispatcher
        get() = b

    final override fun onBackPressed() {
        b.onBackPressed()
    }
}
