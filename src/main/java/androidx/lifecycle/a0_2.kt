/*
 * Function object that ignores the creation extras passed to it and returns a newly built
 * SavedStateHandlesVM on each call.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package androidx.lifecycle

import androidx.lifecycle.viewmodel.CreationExtras

internal object a0_2 : (CreationExtras) -> SavedStateHandlesVM {
    override fun invoke(initializerFactory: CreationExtras): SavedStateHandlesVM {
        return SavedStateHandlesVM()
    }
}
