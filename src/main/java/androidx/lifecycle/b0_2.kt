/*
 * Supplies saved state to a registry by merging previously stored state with the current state of
 * each handle kept in a SavedStateHandlesVM. That view model is fetched lazily from the owner's
 * store under a fixed key, so repeated lookups reuse one instance; saveState() builds a new Bundle
 * on each call and clears the b flag.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package androidx.lifecycle

import android.os.Bundle
import androidx.savedstate.SavedStateRegistry
import androidx.lifecycle.viewmodel.CreationExtras
import viewmodel.InitializerFactory as InitializerViewModelFactory
import viewmodel.ViewModelInitializer

internal class b0_2(
    val savedStateRegistry: SavedStateRegistry,
    viewModelStoreOwner: ViewModelStoreOwner
) : SavedStateRegistry.SavedStateProvider {
    var c: Bundle? = null
    var b = false

    val d: SavedStateHandlesVM by lazy {
        val factory = InitializerViewModelFactory(ViewModelInitializer(SavedStateHandlesVM::class.java))
        // Owners with a default factory supply their own creation extras; any other owner gets the
        // empty set.
        val creationExtras = if (viewModelStoreOwner is HasDefaultViewModelProviderFactory) {
            viewModelStoreOwner.defaultViewModelCreationExtras
        } else {
            CreationExtras.Empty
        }
        ViewModelProvider(
            viewModelStoreOwner.viewModelStore,
            factory,
            creationExtras
        )["androidx.lifecycle.internal.SavedStateHandlesVM", SavedStateHandlesVM::class.java]
    }

    override fun saveState(): Bundle {
        val bundle = Bundle()

        // Start from the stored state (if any)
        c?.let {
            bundle.putAll(it)
        }

        // Save the state for each handle
        val handles = d.handles
        // Handle entries are written after the stored state, so a non-empty handle state replaces
        // a stored entry under the same key.
        for ((key, value) in handles) {
            val savedState = value.savedStateProvider().saveState()

            // Only include non-empty states
            if (savedState != Bundle.EMPTY) {
                bundle.putBundle(key, savedState)
            }
        }

        b = false
        return bundle
    }
}
