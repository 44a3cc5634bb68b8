package app.base

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

/**
 * Fragment over a layout and its view binding [B], with a presenter [P].
 * On view creation the presenter is built first (initPresenter / createPresenter / setupPresenter,
 * whichever the subclass overrides), then the views (initViews / setupViews). The binding lives
 * from onViewCreated to onDestroyView, where releaseResources runs first.
 */
abstract class BaseFragment<B, P>(
    @LayoutRes layoutId: Int,
    private val bindView: (View) -> B
) : Fragment(layoutId) {

    var binding: B? = null

    open fun initPresenter() {}
    open fun createPresenter() {}
    open fun setupPresenter() {}

    open fun initViews() {}
    open fun setupViews() {}

    open fun getPresenter(): P? = null
    open fun providePresenter(): P? = getPresenter()

    /** The options menu this fragment shows in the host's toolbar, or null for none. */
    open fun getMenuResId(): Int? = null

    /** Detaches listeners before the binding is dropped. */
    open fun releaseResources() {}
    open fun F1() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        @Suppress("DEPRECATION")
        setHasOptionsMenu(getMenuResId() != null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = bindView(view)
        initPresenter()
        createPresenter()
        setupPresenter()
        initViews()
        setupViews()
    }

    @Deprecated("Deprecated in Java")
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        getMenuResId()?.let { inflater.inflate(it, menu) }
        @Suppress("DEPRECATION")
        super.onCreateOptionsMenu(menu, inflater)
    }

    /** Shows [icon] as the toolbar's navigation (home) button, or hides the button. */
    fun setNavigationIcon(@DrawableRes icon: Int, show: Boolean) {
        (activity as? AppCompatActivity)?.supportActionBar?.apply {
            setHomeAsUpIndicator(icon)
            setDisplayHomeAsUpEnabled(show)
        }
    }

    override fun onDestroyView() {
        releaseResources()
        F1()
        binding = null
        super.onDestroyView()
    }
}
