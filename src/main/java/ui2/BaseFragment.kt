package ui2

import android.view.View
import androidx.annotation.LayoutRes

/**
 * The random video call screen's base: the tabs' fragment base (uf.BaseFragment: binding,
 * presenter property, presenter then views on view creation), whose presenter the screen builds
 * in initPresenter.
 */
abstract class BaseFragment<B, P>(
    @LayoutRes layoutId: Int,
    bindView: (View) -> B
) : uf.BaseFragment<B, P>(layoutId, bindView) {

    open fun initPresenter() {}

    override fun createPresenter() = initPresenter()
}
