package ui2

import android.view.View
import androidx.annotation.LayoutRes

/**
 * The random video call screen's base: base.BaseFragment whose presenter [P] is a property the
 * screen sets in initPresenter and its helpers read.
 */
abstract class BaseFragment<B, P>(
    @LayoutRes layoutId: Int,
    bindView: (View) -> B
) : base.BaseFragment<B, P>(layoutId, bindView) {

    abstract var presenter: P

    override fun getPresenter(): P? = presenter
}
