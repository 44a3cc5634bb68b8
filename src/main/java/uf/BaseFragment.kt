package uf

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import app.base.BaseView2

/**
 * Fragment base for the tabs: inflates layoutId, binds the view with bind, builds the presenter
 * (createPresenter) before initViews, and inflates menuResId into the host's options menu.
 */
abstract class BaseFragment<B, P>(layoutId: Int, private val bind: (View) -> B) : Fragment(layoutId) {
    var binding: B? = null

    abstract var presenter: P

    open val menuResId: Int?
        get() = null

    abstract fun createPresenter()

    abstract fun initViews()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(menuResId != null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = bind(view)
        createPresenter()
        initViews()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        menuResId?.let { inflater.inflate(it, menu) }
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onDestroyView() {
        (presenter as? BaseView2)?.onDestroy()
        binding = null
        super.onDestroyView()
    }

    /** Shows the toolbar's home button with the given icon. */
    fun setHomeIcon(iconRes: Int, show: Boolean) {
        (activity as? AppCompatActivity)?.supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(show)
            setHomeAsUpIndicator(iconRes)
        }
    }
}
