/*
 * Builds ViewModels by matching the requested class against a fixed list of ViewModelInitializer
 * entries. It then calls the matching entry's function with the CreationExtras.
 */
package viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras

class InitializerFactory(vararg initializers: ViewModelInitializer<*>) : ViewModelProvider.Factory {

    val initializers: Array<out ViewModelInitializer<*>> = initializers

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        var viewModel: ViewModel? = null

        // Each entry is compared by exact class equality, so a subclass does not match. If two
        // entries share a class, the last one wins.
        initializers.forEach {
            if (it.clazz == modelClass) {
                viewModel = it.initializer(extras)
            }
        }

        // require throws IllegalArgumentException when no entry matched.
        require(viewModel != null) { "No initializer set for given class ${modelClass.name}" }

        return viewModel as T
    }

    /**
     * The overload without extras always throws, so callers must use the CreationExtras form.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        throw UnsupportedOperationException(
            "Factory.create(String) is unsupported.  This Factory requires " +
                    "`CreationExtras` to be passed into `create` method."
        )
    }
}
