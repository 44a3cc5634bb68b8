/*
 * Copies another CreationExtras' entries into a new mutable instance, empty by default.
 */
package viewmodel

import androidx.lifecycle.viewmodel.CreationExtras

class InitialCreationExtras(initialExtras: CreationExtras = CreationExtras.Empty) : CreationExtras() {

    init {
        map.putAll(initialExtras.map)
    }
}
