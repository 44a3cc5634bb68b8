package app.visits

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.interaction2.LikeFragment
import app.interaction2.VisitFragment
import com.belnevel.R

/**
 * The two pages of the interaction tab: who liked me, and who visited my profile.
 */
class InteractionAdapter(fragmentManager: FragmentManager, lifecycle: Lifecycle) :
    FragmentStateAdapter(fragmentManager, lifecycle) {

    fun getTitleIds(): IntArray = intArrayOf(R.string.likes, R.string.visits)

    override fun getItemCount(): Int = 2

    override fun createFragment(position: Int): Fragment =
        if (position == 0) LikeFragment() else VisitFragment()
}
