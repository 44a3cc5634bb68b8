package core

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment

/**
 * A fragment over one layout: when its view is created, the binder builds the binding from it, the
 * subclass creates its presenter and then wires its views. The binding is dropped with the view.
 */
abstract class BaseFragment<B, P>(layoutId: Int, private val binder: (View) -> B) : Fragment(layoutId) {

    var binding: B? = null

    abstract var presenter: P

    /** The presenter as last created; subclasses clear it when their view goes. */
    var presenterRef: P? = null

    abstract fun initPresenter()

    abstract fun setupViews()

    /** Null while no activity is attached. */
    open fun isActivityDestroyed(): Boolean? = activity?.isDestroyed

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = binder(view)
        initPresenter()
        presenterRef = presenter
        setupViews()
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }
}
