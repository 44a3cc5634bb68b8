/*
 * Pairs a ViewModel class with the function InitializerFactory calls to build it from
 * CreationExtras.
 */
package viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.a0_2
import androidx.lifecycle.viewmodel.CreationExtras

class ViewModelInitializer<T : ViewModel>(val clazz: Class<T>) {

    @Suppress("UNCHECKED_CAST")
    val initializer: (CreationExtras) -> T =
        a0_2 as (CreationExtras) -> T
}
