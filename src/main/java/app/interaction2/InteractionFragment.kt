/*
 * Hosts a two-tab pager fed by InteractionAdapter and keeps the host HomeActivity's toolbar title
 * and bottom navigation badge in step with the selected tab. onAttach keeps the activity when it
 * is a HomeActivity, and onCreate builds a NoopPresenter for this screen. onViewCreated hides the
 * action bar, binds the pager and links it to the tabs. Each tab shows a custom badge view, and
 * its text is compared with the adapter's title ids to tell which tab was picked. The presenter is
 * released in onDestroy.
 */
package app.interaction2

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.likes.ExtendedLikesView
import app.likes.ScreenView
import app.presenter.likes.NoopPresenter
import app.visits.InteractionAdapter
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.belnevel.R
import com.belnevel.databinding.FragmentInteractionBinding
import com.belnevel.databinding.ViewTablayoutBadgeItemBinding
import com.belnevel.home.view.HomeActivity

class InteractionFragment : Fragment(R.layout.fragment_interaction), ScreenView {

    lateinit var presenter: ExtendedLikesView
    /**
     * This stays uninitialized when the host is not a HomeActivity, and the tab listener's first
     * use of it would then throw UninitializedPropertyAccessException.
     */
    lateinit var homeActivity: HomeActivity
    lateinit var adapter: InteractionAdapter

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is HomeActivity) {
            homeActivity = context
        }

    }

    companion object {
        val defaultTab = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter = NoopPresenter(this)
    }

    /**
     * The activity is cast to AppCompatActivity, so the host must be one.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (activity as AppCompatActivity).supportActionBar?.hide()
        (activity as AppCompatActivity).supportActionBar?.setDisplayHomeAsUpEnabled(false)
        (activity as AppCompatActivity).supportActionBar?.setCustomView(null)
        val binding = FragmentInteractionBinding.bind(view)
        binding.apply {
            // The adapter is built with childFragmentManager and the view's lifecycle, so its
            // pages follow this fragment's view.
            adapter = InteractionAdapter(childFragmentManager, viewLifecycleOwner.lifecycle)
            interactionViewpager.adapter = adapter
            interactionTab.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    val badge = tab?.customView?.findViewById<TextView>(R.id.view_tablayout_badge_item)
                    badge?.setTextColor(
                        ContextCompat.getColor(
                            requireContext(), R.color.colorPrimary
                        )
                    )

                    // Title index 0 marks the likes page. The bottom menu badge is hidden only
                    // when the coin balance and the VIP days left are both zero or less.
                    if (badge?.text == getString(adapter.getTitleIds()[0])) {
                        homeActivity.setToolbarTitle(R.string.likes)
                        homeActivity.presenter.setVipDays(0)
                        if (homeActivity.presenter.getCoinBalance() <= 0
                            && homeActivity.presenter.getVipDaysLeft() <= 0
                        ) {
                            homeActivity.binding?.homeBottomNav?.let {
                                homeActivity.hideBadge(it, R.id.menu_bottom_interaction)
                            }
                        }
                    }
                    // The visits page runs the same check but calls showVipDays(0) in place of
                    // setVipDays(0).
                    if (badge?.text == getString(adapter.getTitleIds()[1])) {
                        homeActivity.setToolbarTitle(R.string.visits)
                        homeActivity.presenter.showVipDays(0)
                        if (homeActivity.presenter.getCoinBalance() <= 0
                            && homeActivity.presenter.getVipDaysLeft() <= 0
                        ) {
                            homeActivity.binding?.homeBottomNav?.let {
                                homeActivity.hideBadge(it, R.id.menu_bottom_interaction)
                            }
                        }
                    }
                }

                override fun onTabReselected(tab: TabLayout.Tab?) {

                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {
                    // The non-null assertion throws if the callback is handed a null tab.
                    val badgeText = tab!!.customView?.findViewById<TextView>(R.id.view_tablayout_badge_item)
                    badgeText?.setTextColor(ContextCompat.getColor(
                        requireContext(), R.color.black))
                }

            })
            // Each tab gets a freshly inflated badge view titled from the adapter. Position 0
            // starts in the primary color, so the first page looks selected before any selection
            // event arrives.
            TabLayoutMediator(interactionTab, interactionViewpager) { tab, position ->
                tab.customView = ViewTablayoutBadgeItemBinding.inflate(layoutInflater).apply {
                 viewTablayoutBadgeItem.setText(adapter.getTitleIds()[position])
                    if (position == 0) {
                        viewTablayoutBadgeItem.setTextColor(
                            ContextCompat.getColor(
                                requireContext(),
                                R.color.colorPrimary
                            )
                        )
                    }
                }.root
            }.attach()
            // This moves the tab indicator to the pager's current page, so the indicator matches
            // the page shown.
            interactionTab.setScrollPosition(interactionViewpager.currentItem, 0f, true, true)
        }

    }

    override fun onDestroy() {
        presenter.onDestroy()
        super.onDestroy()
    }

    override fun onDetach() {
        super.onDetach()

    }

}
