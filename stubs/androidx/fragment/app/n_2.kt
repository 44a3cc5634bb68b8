// Stand-in for a renamed androidx.fragment.app.Fragment internal that the first commit names
// (n_2 and its short member names): it maps them onto the served Fragment's own lifecycle calls.
package androidx.fragment.app

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View

open class n_2(contentLayoutId: Int) : Fragment(contentLayoutId) {

    /** The fragment's arguments. */
    val f_3: Bundle? get() = arguments

    /** Called from onViewCreated with the inflated view. */
    open fun S1(view: View) {}

    /** Called from onDestroyView. */
    open fun F1() {}

    /** Called from onAttach. */
    open fun y1(context: Context) {}

    fun h2(): Context = requireContext()

    fun r1(resId: Int): String = getString(resId)

    fun X0(): Activity? = activity

    override fun onAttach(context: Context) {
        super.onAttach(context)
        y1(context)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        S1(view)
    }

    override fun onDestroyView() {
        F1()
        super.onDestroyView()
    }
}
