/*
 * Extends l_2 with a getter returning a HeldModel or null.
 */
package app.owner

import androidx.lifecycle.l_2

interface ViewModelHolder: l_2 {
    fun getViewModel(): HeldModel?
}
