package androidx.lifecycle

import viewmodel.CreationExtras

/**
 * Initializer that always builds a new, empty SavedStateHandlesVM, ignoring extras.
 */
internal object a0_2 : (CreationExtras) -> SavedStateHandlesVM {
    override fun invoke(initializerFactory: CreationExtras): SavedStateHandlesVM {
        return SavedStateHandlesVM()
    }
}
