/*
 * Shows a swipeable stack of match cards and turns swipes and button taps into presenter calls.
 * initPresenter builds a UserListPresenter from API and repository helpers. initViews sets up the
 * CardStackLayoutManager, the adapter, the buttons and the result launchers, then asks for the
 * first page. The presenter answers through the overridden callbacks (appendItems, showMoreItems,
 * clearItems, showRange, startCall), which replace or extend the adapter's list, switch the empty
 * state and open dialogs. loadedCount is the paging offset and reloadPending marks that a filter
 * change needs the stack rebuilt; both are shared across these callbacks and released in
 * onDestroy, while onDetach drops the activity's connection controller reference.
 */
package app.match

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.MenuItem
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.DiffUtil
import app.base.BaseFragment
import app.calls.CallCoinsRepository
import app.permission.AudioCameraPermissionHelper
import app.dialog.AddPhotoDialog
import app.dialog.CoinDialog
import utils.NetworkUtils
import app.presenter3.UserListPresenter
import ads.core.ApiClient
import app.rtm2.ConnectionListener
import app.ui.matchlist.MatchListAdapter
import app.user.RepositoryFactory
import app.helper.ContextWrapperHelper
import app.userlist.ServiceHolder
import app.dialog2.showNoInternetDialog
import app.dialog2.showToast
import app.dialog2.startVideoCall
import app.view4.HomeView
import app.view4.ListView
import com.belnevel.R
import com.belnevel.common.model.AgoraIo
import com.belnevel.common.model.Call
import com.belnevel.common.model.CallConfig
import com.belnevel.common.model.Coin
import com.belnevel.common.model.Historic
import com.belnevel.common.model.Story
import com.belnevel.common.model.User
import com.belnevel.databinding.FragmentMatchBinding
import com.belnevel.filter.view.FilterActivity
import com.belnevel.home.view.HomeActivity
import com.belnevel.nearby.view.NearbyActivity
import com.belnevel.store.coin.view.CoinActivity
import com.yuyakaido.android.cardstackview.CardStackLayoutManager
import com.yuyakaido.android.cardstackview.CardStackListener
import com.yuyakaido.android.cardstackview.Direction
import com.yuyakaido.android.cardstackview.StackFrom
import com.yuyakaido.android.cardstackview.SwipeAnimationSetting
import com.yuyakaido.android.cardstackview.SwipeableMethod

class MatchFragment :
    BaseFragment<FragmentMatchBinding, HomeView>(
        R.layout.fragment_match,
        FragmentMatchBinding::bind
    ),
    ListView, CardStackListener, MatchListAdapter.AdCallbacks, ConnectionListener {
    private val tag: String = MatchFragment::class.java.simpleName

    /**
     * Owns the card list; it is nulled in onDestroy and in onConnectionReady, after which the
     * swipe handlers that check it return early or do nothing.
     */
    private var cardAdapter: MatchListAdapter? = null
    @JvmField var cardStackManager: CardStackLayoutManager? = null

    /**
     * Created anew each time showRange runs; the field keeps only the latest one, so onDestroy can
     * dismiss it.
     */
    private var coinDialog: CoinDialog? = null
    private var matchDialog: AddPhotoDialog? = null
    /**
     * Must be registered before the fragment reaches STARTED, as the Activity Result API requires,
     * so initViews assigns it rather than a later click handler.
     */
    private lateinit var resultLauncherFilter: ActivityResultLauncher<Intent>
    var permissionLauncher: ActivityResultLauncher<Array<String>>? = null

    var adHelper: AudioCameraPermissionHelper? = null

    private var mainHandler: Handler? = Handler(Looper.getMainLooper())
    private var cardTimer: ProfileCountdownTimer? = null

    private var attachedContext: Context? = null
    private var homeActivity: HomeActivity? = null

    /**
     * Running offset of cards already received; appendItems and showMoreItems add each page's
     * itemCount, and onCardSwiped passes it to loadMatches when more cards are needed.
     */
    private var loadedCount: Int? = 0
    /**
     * Set to true when FilterActivity returns RESULT_OK; the next appendItems or clearItems
     * consumes it by emptying the current stack.
     */
    private var reloadPending: Boolean? = false

    private lateinit var presenter: HomeView
    override fun getPresenter(): HomeView = presenter

    /**
     * Wires the dependency chain by hand: ApiClient feeds ServiceHolder, and a RepositoryFactory
     * feeds CallCoinsRepository; both go into the presenter together with this fragment as its
     * view.
     */
    override fun initPresenter() {
        val apiClient = ApiClient(requireContext())
        val serviceHolder = ServiceHolder(apiClient)
        val repositoryFactory = RepositoryFactory(ContextWrapperHelper(requireContext(), 4))
        val callCoinsRepository = CallCoinsRepository(repositoryFactory)
        presenter = UserListPresenter(this, serviceHolder, callCoinsRepository)
    }

    override fun initViews() {
        setNavigationIcon(R.drawable.ic_pin_search, true)

        activity?.isFinishing

        //Card list
        cardAdapter = MatchListAdapter(OpenProfileViewLambda(this))
        // Only three cards render at once, each lower card scaled by 0.95 and offset by 8; a drag
        // counts as a swipe past a ratio of 0.3, and only horizontal swipes are allowed, while the
        // card can still be moved vertically.
        cardStackManager = CardStackLayoutManager(requireContext(), this).apply {
            setStackFrom(StackFrom.None)
            setVisibleCount(3)
            setTranslationInterval(8.0f)
            setScaleRatio(0.95f)
            setSwipeThreshold(0.3f)
            setMaxDegree(20.0f)
            setDirections(Direction.HORIZONTAL)
            setCanScrollHorizontal(true)
            setCanScrollVertical(true)
            setSwipeableMethod(SwipeableMethod.AutomaticAndManual)
        }
        val interpolator = LinearInterpolator()
        cardStackManager?.setOverlayInterpolator(interpolator)
        binding?.matchCardStackView?.layoutManager = cardStackManager
        cardAdapter?.listener = this
        binding?.matchCardStackView?.adapter = cardAdapter
        (binding?.matchCardStackView?.itemAnimator as? DefaultItemAnimator)?.apply {
            supportsChangeAnimations = false
        }

        // Starts paging from the first index before the initial request, so later pages are offset
        // from zero.
        loadedCount = INITIAL_INDEX
        loadMatches()

        //Actions for cards
        binding?.matchFabReturn?.setOnClickListener { cardBackAction() }
        binding?.matchFabNope?.setOnClickListener { swipeCardLeft() }
        binding?.matchFabLike?.setOnClickListener { cardLikeAction() }
        // The call button does not swipe; it starts a video call with the user on the top card.
        binding?.matchFabCall?.setOnClickListener { updateUserThumb() }

        //Profile image dialog
        matchDialog = AddPhotoDialog(requireActivity()).apply {
            setupDialog(OpenProfileEditLambda(this@MatchFragment))
        }

        //Filter change result
        resultLauncherFilter = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                reloadPending = true
            }
        }

        //Calling permission
        adHelper = AudioCameraPermissionHelper(requireActivity(), requireContext())

        //Calling permission result
        permissionLauncher = registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()
        ) { permissions ->
            if (adHelper?.arePermissionsGranted() == true) {
                updateUserThumb()
            } else {
                showToast(getString(R.string.permission_denied_some))
            }
        }
    }

    override fun onDestroyView() {
        // Detaches the adapter before the view goes away, because the adapter lives in a fragment
        // field that outlives the view.
        binding?.matchCardStackView?.adapter = null
        super.onDestroyView()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        attachedContext = context
        if (context is HomeActivity) {
            homeActivity = context
            // Registers this fragment as the activity's connection listener, so onConnectionReady
            // can be delivered here.
            context.connectionController = this
        }
    }

    override fun isAdEnabled(): Boolean? = activity?.isDestroyed

    override fun onDestroy() {
        //On card stack
        cardStackManager = null
        cardAdapter?.listener = null
        cardAdapter = null

        loadedCount = null
        reloadPending = null

        //Alert dialog
        coinDialog?.dialog?.dismiss()
        coinDialog = null
        matchDialog?.dialog?.dismiss()
        matchDialog = null

        // The presenter is torn down before the handler and timer are cleared; any callbacks they
        // post after this point no longer find an adapter.
        presenter.onDestroy()

        //Runnable
        mainHandler?.removeCallbacksAndMessages(null)
        mainHandler = null

        //Timer
        cardTimer?.cancel()
        cardTimer = null
        super.onDestroy()
    }

    override fun onDetach() {
        super.onDetach()
        attachedContext = null
        // Clears the controller only if it still points to this instance, so a listener registered
        // later by another fragment is left in place.
        if (homeActivity?.connectionController === this) {
            homeActivity?.connectionController = null
        }
        homeActivity = null

    }

    override fun getMenuResId(): Int? = R.menu.menu_match

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_match_filter -> {
                openFilter()
                return true
            }

            // Opens the nearby screen, then falls through to return false, so the event still
            // reaches other menu handlers.
            android.R.id.home -> {
                navigateToNearby()
            }
        }
        return false
    }
    
    override fun onResume() {
        super.onResume()
        // Re-enables the call button that updateUserThumb turned off, for example after coming
        // back from the call screen.
        binding?.matchFabCall?.isEnabled = true
    }

    private fun openFilter() {
        val intent = Intent(requireActivity(), FilterActivity::class.java)
        resultLauncherFilter.launch(intent)
    }

    private fun navigateToNearby() {
        val intent = Intent(requireActivity(), NearbyActivity::class.java)
        startActivity(intent)
    }

    /**
     * When the stack is non-empty, the adapter's items are replaced with a new empty list through
     * DiffUtil, so every card is dispatched as a removal rather than a full data set reset.
     */
    fun reloadCards() {
        val isEmpty = cardAdapter?.getItems()?.isEmpty() == true
        if (isEmpty) {
            return
        }

        val oldList = cardAdapter?.getItems()!!
        val items = mutableListOf<Any>().apply { clear() }
        DiffUtil.calculateDiff(LikesDiffCallback(oldList, items)).apply {
            cardAdapter?.items = items
            dispatchUpdatesTo(cardAdapter!!)
        }
    }

    /**
     * Sets a 200 ms accelerating left animation and then triggers a programmatic swipe, which
     * reaches onCardSwiped like a manual one.
     */
    fun swipeCardLeft() {
        val nopeAnimationSettings = SwipeAnimationSetting.Builder()
            .setDirection(Direction.Left)
            .setDuration(200)
            .setInterpolator(AccelerateInterpolator())
            .build()
        cardStackManager!!.setSwipeAnimationSetting(nopeAnimationSettings)
        binding?.matchCardStackView?.swipe()
    }

    fun cardLikeAction() {
        val likeAnimationSettings = SwipeAnimationSetting.Builder()
            .setDirection(Direction.Right)
            .setDuration(200)
            .setInterpolator(AccelerateInterpolator())
            .build()
        cardStackManager?.setSwipeAnimationSetting(likeAnimationSettings)
        binding?.matchCardStackView?.swipe()
    }

    /**
     * Brings back the last swiped card; onCardRewound then trims selectedIds to match.
     */
    private fun cardBackAction() {
        binding?.matchCardStackView?.rewind()
    }

    fun updateUserThumb() {
        // Runs only when the top position points to a real card, for example 4 of 10, and not once
        // every card is gone (10 of 10).
        if (cardAdapter?.itemCount!! > 0 && cardStackManager?.topPosition!! < cardAdapter?.itemCount!!) {
            // Disabled to block repeat taps while the call request is pending; onResume,
            // showRange, appendItems or a missing id turns it back on.
            binding?.matchFabCall?.isEnabled = false
            cardAdapter?.apply {
                val index = cardStackManager?.topPosition!!
                val id = getUserIdAt(index)
                if (id != null) {
                    // A non-User item at the top position yields an empty thumbnail string rather
                    // than a failure.
                    presenter.startCallWithUser(id, (items[cardStackManager?.topPosition!!] as? User)?.userThumb.orEmpty())
                } else {
                    binding?.matchFabCall?.isEnabled = true
                }
            }
        }
    }

    override fun onCardDragged(direction: Direction, ratio: Float) {
        // Overlays exist only on user cards, so other view types such as ads are not touched while
        // dragging.
        if (cardAdapter?.getItemViewType(cardStackManager?.topPosition!!) == cardAdapter?.viewTypeUser) {
            val topView = cardStackManager?.topView

            // ratio runs from 0 to 1 in the drag's direction, so the dragged side's image shows
            // with draggedAlpha (0.8 at a ratio of 0.5) and the other side's stays hidden.
            val draggedAlpha = if (ratio > 0f) 0.3f + ratio else 0.0f
            val otherAlpha = if (ratio < 0f) -ratio else 0.0f

            if (direction == Direction.Left) {
                val nopeImg = topView?.findViewById<ImageView>(R.id.item_match_img_nope)
                nopeImg?.alpha = draggedAlpha
                val likeImg = topView?.findViewById<ImageView>(R.id.item_match_img_like)
                likeImg?.alpha = otherAlpha
            }

            if (direction == Direction.Right) {
                val likeImg = topView?.findViewById<ImageView>(R.id.item_match_img_like)
                likeImg?.alpha = draggedAlpha
                val nopeImg = topView?.findViewById<ImageView>(R.id.item_match_img_nope)
                nopeImg?.alpha = otherAlpha
            }

            // The rewind button stays disabled during a drag; onCardCanceled or onCardAppeared
            // enables it again.
            if (binding?.matchFabReturn?.isEnabled == true) {
                binding?.matchFabReturn?.isEnabled = false
            }
        }
    }

    /**
     * Every swipe first goes through the activity's secondary interstitial request, then records
     * the choice, then decides whether to load more cards or show the empty state.
     */
    override fun onCardSwiped(direction: Direction) {
        // Ad
        homeActivity
            ?.apply {
                secondaryInterstitialAd?.apply {
                    val adUnitId = getString(R.string.admob_app_id_interstitialad_match)
                    onAdRequest(9, adUnitId, 7, 10) { showLoadingDialog() }
                }
            }

        //User swiped anyway (like or nope), set user dismiss
        if (cardAdapter == null) return
        val shouldLoadMoreImages: Boolean
        if (direction == Direction.Left) {
            cardStackManager?.apply {
                // After a swipe the layout manager has already moved on, so the swiped card is at
                // topPosition - 1; after swiping the fourth card, topPosition is 4 and index 3 is
                // used.
                val index = topPosition
                if (cardAdapter?.itemCount!! > 0 && index - 1 < cardAdapter?.itemCount!!) {
                    binding?.matchFabReturn?.visibility = View.VISIBLE
                    val id = cardAdapter?.getUserIdAt(index - 1)
                    if (id != null) {
                        // Left swipes report code 2 with no name or photo; right swipes below
                        // report code 1 with the card's user name and thumbnail.
                        presenter.showUserInfo(id, 2, null, null)
                    }
                }
            }
        }
        if (direction == Direction.Right) {
            val index = cardStackManager?.topPosition!!
            if (cardAdapter?.itemCount!! > 0 && index - 1 < cardAdapter?.itemCount!!) {
                binding?.matchFabReturn?.visibility = View.VISIBLE
                val id = cardAdapter?.getUserIdAt(index - 1)
                if (id != null) {
                    presenter.showUserInfo(
                        id,
                        1,
                        (cardAdapter?.items?.get(index - 1) as? User)?.userName,
                        (cardAdapter?.items?.get(index - 1) as? User)?.userThumb
                    )
                }
            }
        }

        //User list, load new items
        shouldLoadMoreImages =
            cardStackManager?.let { it.topPosition == cardAdapter?.itemCount!! - 3 } == true
        when (shouldLoadMoreImages) {
            true -> {
                loadMatches(true, loadedCount)
            }

            else -> {
                // The stack is fully used (topPosition equals itemCount) and the presenter's count
                // is below its page index, so no more pages are expected and the empty state is
                // shown.
                if (cardStackManager?.topPosition == cardAdapter?.itemCount && presenter.getItemCount() < presenter.getPageIndex()
                ) {
                    clearItems()
                }
            }
        }
    }

    /**
     * A drag that did not reach the threshold hides both overlays and turns the rewind button back
     * on.
     */
    override fun onCardCanceled() {
        if (cardAdapter?.getItemViewType(cardStackManager?.topPosition!!) == cardAdapter?.viewTypeUser) {
            val topView = cardStackManager?.topView

            val nopeImg = topView?.findViewById<ImageView>(R.id.item_match_img_nope)
            nopeImg?.alpha = 0.0f
            val likeImg = topView?.findViewById<ImageView>(R.id.item_match_img_like)
            likeImg?.alpha = 0.0f
        }
        if (binding?.matchFabReturn?.isEnabled == false) {
            binding?.matchFabReturn?.isEnabled = true
        }
    }

    override fun onCardRewound() {
        // Drops the most recent selection so selectedIds stays in step with the stack after a
        // rewind; an empty list is left alone.
        cardAdapter?.selectedIds?.apply {
            if (isNotEmpty()) removeAt(size - 1)
        }
    }

    /**
     * Recycled views may keep overlay alpha from an earlier drag, so both overlays are reset
     * whenever a user card appears.
     */
    override fun onCardAppeared(view: View, position: Int) {
        if (cardAdapter?.getItemViewType(position) == cardAdapter?.viewTypeUser) {
            val nopeImg = view.findViewById<ImageView>(R.id.item_match_img_nope)
            nopeImg?.alpha = 0.0f
            val likeImg = view.findViewById<ImageView>(R.id.item_match_img_like)
            likeImg?.alpha = 0.0f
            if (binding?.matchFabReturn?.isEnabled == false) {
                val swipeRatio = cardStackManager?.cardStackState?.ratio
                // Rewind is re-enabled only when no drag is in progress (ratio exactly 0).
                if (swipeRatio != null && swipeRatio == 0.0f) {
                    binding?.matchFabReturn?.isEnabled = true
                }
            }
        }
    }

    override fun onCardDisappeared(view: View, position: Int) {}

    override fun showTitle(userName: String, userPhoto: String) {
        matchDialog?.loadThumb(userPhoto)
        matchDialog?.setTitle(getString(R.string.add_a_profile_picture))
        matchDialog?.setSubtitle(getString(R.string.user_only_accept_profile_contact_with_photo, userName))
        matchDialog?.setCancelable(true)
        matchDialog?.show()
    }

    /**
     * Re-enables the call button, then shows a coin dialog; choosing continue opens CoinActivity
     * with the coin value under key_coin_quantity.
     */
    override fun showRange(charCode: String, maxCall: Int?, coin: Int?) {
        binding?.matchFabCall?.isEnabled = true
        coinDialog = CoinDialog(requireContext()).apply {
            setupDialog(R.layout.dialog_coin_without) { responseType ->
                if (responseType == CoinDialog.Action.CONTINUE) {
                    Intent(requireActivity(), CoinActivity::class.java).apply {
                        putExtra("key_coin_quantity", coin)
                        startActivity(this)
                    }
                }
            }
        }
        coinDialog?.loadThumb(charCode)
        coinDialog?.setTitle(coin)
        coinDialog?.setSubtitle(maxCall)
        coinDialog?.setCancelable(true)
        coinDialog?.show()
    }

    override fun showMoreItems(items: List<Any>, itemCount: Int) {
        binding?.matchEmpty?.visibility = View.GONE

        // An empty page adds nothing; it only shows the empty state when the stack is already used
        // up and no more pages are expected.
        if (items.isEmpty()) {
            if (cardStackManager?.topPosition == cardAdapter?.itemCount && presenter.getItemCount() < presenter.getPageIndex()
            ) {
                clearItems()
            }
            return
        }

        // The offset grows by the presenter-reported itemCount, not by the size of the merged
        // list.
        loadedCount = loadedCount!! + itemCount

        // Append the new cards to the current ones, without duplicates
        val oldList = cardAdapter?.getItems()!!
        // Merging by equality keeps order and drops repeats: old [A, B] with page [B, C] gives [A,
        // B, C], so DiffUtil dispatches only C as an insert.
        val newList = (oldList + items).distinct()
        DiffUtil.calculateDiff(LikesDiffCallback(oldList, newList)).apply {
            cardAdapter?.items = newList
            dispatchUpdatesTo(cardAdapter!!)
        }

        //User list
        presenter.getItemCount()
        presenter.getPageIndex()
    }

    /**
     * Replaces the whole list instead of appending: it resets the buttons and swipe mode, and
     * consumes reloadPending by emptying the stack and restarting the offset.
     */
    override fun appendItems(items: List<Any>, itemCount: Int) {
        binding?.apply {
            matchEmpty.visibility = View.GONE
            matchFabNope.visibility = View.VISIBLE
            matchFabLike.visibility = View.VISIBLE
            matchFabCall.visibility = View.VISIBLE

            matchFabNope.isEnabled = true
            matchFabLike.isEnabled = true
            matchFabCall.isEnabled = true
        }
        cardStackManager?.setSwipeableMethod(SwipeableMethod.AutomaticAndManual)

        //Reload cards
        if (reloadPending == true) {
            loadedCount = 0
            reloadPending = false

            reloadCards()
        }
        // With a pending reload and itemCount 10, loadedCount goes from its old value to 0 and
        // then to 10.
        loadedCount = loadedCount!! + itemCount
        cardAdapter?.items = items
        cardAdapter?.notifyDataSetChanged()

        //User list
        presenter.getItemCount()
        presenter.getPageIndex()
    }

    /**
     * Shows the empty state and hides and disables the swipe buttons; a pending filter reload also
     * clears the existing cards first.
     */
    override fun clearItems() {
        if (reloadPending == true) {
            reloadCards()
        }

        binding?.apply {
            matchFabReturn.visibility = View.INVISIBLE
            matchFabLike.visibility = View.GONE
            matchFabNope.visibility = View.GONE
            matchFabCall.visibility = View.GONE
            matchFabNope.isEnabled = false
            matchFabLike.isEnabled = false
            matchFabCall.isEnabled = false
            matchEmpty.visibility = View.VISIBLE
        }
        // The empty state's filter button opens the same launcher as the menu item, so a filter
        // change sets reloadPending again.
        binding?.matchEmptyBtnFilter?.setOnClickListener { openFilter() }
    }

    override fun startCall(
        user: User,
        callConfig: CallConfig,
        callIo: AgoraIo,
        callHistoric: Historic,
        callCoin: Coin,
        callCall: Call,
        callStory: Story
    ) {
        // Does not start the call screen while the activity is finishing.
        if (activity?.isFinishing == true) {
            return
        }

        activity?.also {
            it.startVideoCall(
                requireActivity(),
                user,
                callConfig,
                callIo,
                callHistoric,
                callCoin,
                callCall,
                callStory
            )
        }
    }

    /**
     * Requests a page only while attached, since attachedContext is null after onDetach; offline,
     * a dialog is shown whose callback switches to the empty state.
     */
    fun loadMatches(isCardSwiped: Boolean? = false, itemCount: Int? = INITIAL_INDEX) {
        attachedContext?.apply {
            if (NetworkUtils.isNetworkAvailable(this)) {
                presenter.showStatus(isCardSwiped, itemCount)
            } else {
                activity?.also {
                    it.showNoInternetDialog { _, _ -> clearItems() }
                }
            }
        }
    }

    override fun setLoading(isLoading: Boolean) {
        binding?.apply {
            matchProgressbar.visibility = when (isLoading) {
                true -> View.VISIBLE
                else -> View.GONE
            }
        }
    }

    /**
     * showToast and showMessage both show a long toast through the activity, and both do nothing
     * once the fragment is detached.
     */
    override fun showToast(message: String) {
        activity?.apply { showToast(message, Toast.LENGTH_LONG) }
    }

    override fun showMessage(message: String) {
        activity?.apply { showToast(message, Toast.LENGTH_LONG) }
    }

    override fun onAdViewsBound(preview: ImageView, progressBar: TextView) {
        // Cancels any running countdown first, so only one timer drives the ad preview views at a
        // time.
        cardTimer?.cancel()
        cardTimer = ProfileCountdownTimer(progressBar, this, preview).apply { start() }
    }

    /**
     * Shows loading and releases the adapter; from then on the card handlers that need it return
     * early or do nothing.
     */
    override fun onConnectionReady() {
        presenter.showLoading()
        cardAdapter?.listener = null
        cardAdapter = null
    }

    companion object {
        const val INITIAL_INDEX = 0
    }
}
