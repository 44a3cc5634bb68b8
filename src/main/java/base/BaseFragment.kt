package base

import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes

/**
 * The base of the random video screens: the shared fragment over a layout, its binding [B] and
 * presenter [P] (app.base.BaseFragment), with the hooks these screens override. After the
 * presenter is built, setupView / initView / onLoadStart / setupInvitationUi set up the views; retainInstance keeps
 * the fragment across a configuration change; presenterView is the presenter the screen resumes
 * and destroys with itself.
 */
abstract class BaseFragment<B, P>(
    @LayoutRes layoutId: Int,
    bindView: (View) -> B
) : app.base.BaseFragment<B, P>(layoutId, bindView) {

    /** Whether the video views take clicks as soon as the screen loads; null waits for the presenter's refresh. */
    var videoEnabled: Boolean? = null

    open fun setupView() {}
    open fun initView() {}
    open fun onLoadStart() {}
    open fun setupInvitationUi() {}
    open fun retainInstance(): Boolean = false
    open fun presenterView(): P? = null

    /** The screen puts its own items in the host's toolbar. */
    fun initLayout() {
        @Suppress("DEPRECATION")
        setHasOptionsMenu(true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        @Suppress("DEPRECATION")
        setRetainInstance(retainInstance())
    }

    override fun initViews() {
        setupView()
        initView()
        onLoadStart()
        setupInvitationUi()
    }

    override fun onResume() {
        super.onResume()
        (presenterView() as? uf.BaseView2)?.onResume()
    }

    override fun onDestroy() {
        (presenterView() as? uf.BaseView2)?.onDestroy()
        super.onDestroy()
    }
}
