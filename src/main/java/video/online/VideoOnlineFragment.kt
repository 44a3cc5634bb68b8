/*
 * Shows online users in a two-column grid, with profile opening, paging, pull-to-refresh and paid
 * video calls. initPresenter builds VideoOnlinePresenterImpl over a session-backed repository and
 * a coin repository. initViews wires the adapter, scrolling, refresh and the camera/audio
 * permission launcher, then starts the first load. That load reaches the lateinit presenter, so
 * initPresenter must run before initViews. Every load goes through requestLoad, which checks
 * connectivity first. The presenter then calls back through the list-view methods to fill, append
 * or clear rows, show the coin dialog or open a call.
 */
package video.online

import android.content.Intent
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.GridLayoutManager
import com.belnevel.R
import com.belnevel.common.model.AgoraIo
import com.belnevel.common.model.Call
import com.belnevel.common.model.CallConfig
import com.belnevel.common.model.Coin
import com.belnevel.common.model.Historic
import com.belnevel.common.model.Story
import com.belnevel.common.model.User
import com.belnevel.common.model.VideoOnlineUser
import com.belnevel.databinding.FragmentVideoOnlineBinding
import com.belnevel.store.coin.view.CoinActivity
import app.ads2.SessionPrefs
import app.calls.CallCoinsRepository
import app.camera2.CallbackRouter
import app.camera2.TaggedCallback
import app.dialog.ButtonClickListener
import app.dialog.CoinDialog
import app.dialog2.showNoInternetDialog
import app.dialog2.showToast
import app.dialog2.startVideoCall
import app.permission.AudioCameraPermissionHelper
import app.user.RepositoryFactory
import app.video.online.VideoOnlineListView
import app.video.online.VideoOnlineView
import app.videoonline.VideoOnlineAdapter
import app.base.BaseFragment
import helper.ContextWrapperHelper
import presenter.VideoOnlinePresenterImpl
import app.video4.VideoOnlineRepository
import utils.NetworkUtils

class VideoOnlineFragment : BaseFragment<FragmentVideoOnlineBinding, VideoOnlineView>(R.layout.fragment_video_online, FragmentVideoOnlineBinding::bind),
  VideoOnlineListView, VideoOnlineAdapter.OnItemSelectedListener, VideoOnlineAdapter.OnFilterChangedListener, VideoOnlineAdapter.DestroyedChecker {

  /**
   * Public so RefreshHandler can read the selection and rows; it is only usable after initViews
   * has run.
   */
  lateinit var adapter: VideoOnlineAdapter
  private lateinit var presenter: VideoOnlineView
  var scrollListener: EndlessScrollListener? = null
  private var coinDialog: CoinDialog? = null
  lateinit var permissionCameraAudio: AudioCameraPermissionHelper
  lateinit var resultLauncherCameraAudio: ActivityResultLauncher<Array<String>>
  /**
   * When set, the next appendOnlineUsers empties the adapter before adding, so the new page
   * replaces the old rows instead of extending them. It is reset after one use.
   */
  var clearPending = false

  companion object {

    /**
     * Passed as lastPosition together with wasAdded false, meaning a load from the start rather
     * than a next page.
     */
    const val NO_POSITION = 0

    /**
     * Shared entry point for a full reload, used by initViews, RefreshHandler and
     * VideoOnlineEventHandler.
     */
    fun reload(fragment: VideoOnlineFragment) {
      fragment.requestLoad(false, NO_POSITION)
    }
  }

  override fun initViews() {
    adapter = VideoOnlineAdapter(ProfileNavigator(this))

    // The scroll listener reads item counts and the last visible position from this same manager,
    // so it must be the one set on the RecyclerView.
    val linearLayoutManager = GridLayoutManager(requireContext(), 2)
    scrollListener = EndlessScrollListener(linearLayoutManager, adapter)

    binding?.videoOnlineRv?.layoutManager = linearLayoutManager
    binding?.videoOnlineRv?.addOnScrollListener(EndlessScrollListener(linearLayoutManager, adapter))
    binding?.videoOnlineRv?.adapter = adapter

    adapter.itemSelectedListener = this
    adapter.filterListener = this
    adapter.destroyedChecker = this

    binding?.videoOnlineEmptyBtnRandom?.setOnClickListener(ButtonClickListener(this, 5))
    reload(this)

    binding?.videoOnlineProgressSrl?.setOnRefreshListener(
      TaggedCallback(this, 15))

    //Permissions
    permissionCameraAudio = AudioCameraPermissionHelper(requireActivity(), requireContext())
    // registerForActivityResult must be called before the fragment reaches STARTED, otherwise it
    // throws, so initViews has to run during creation.
    resultLauncherCameraAudio = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions(),
      CallbackRouter(this, 19) as ActivityResultCallback<Map<String, Boolean>>)
  }

  override fun initPresenter() {
    val sessionPrefs = SessionPrefs(requireContext(), 2)
    val repository = VideoOnlineRepository(sessionPrefs)
    val repositoryCoins = RepositoryFactory(ContextWrapperHelper(requireContext(), 4))
    presenter = VideoOnlinePresenterImpl(this, repository, CallCoinsRepository(repositoryCoins))
  }

  override fun getPresenter(): VideoOnlineView = presenter

  override fun showMessage(message: String) {
    activity?.showToast(message, 1)
  }

  override fun showError(error: String) {
    Toast.makeText(requireContext(), error, Toast.LENGTH_LONG).show()
  }

  override fun setLoading(loading: Boolean) {
    binding?.videoOnlineProgressSrl?.isRefreshing = loading
  }

  override fun isLoadingEnabled(): Boolean? {
    return true
  }

  /**
   * Returns null when the fragment is not attached to an activity.
   */
  override fun isDestroyed(): Boolean? {
    return activity?.isDestroyed
  }

  /**
   * Both arguments go straight to onVideoStatusChanged. reload passes (false, 0), while
   * onItemSelected passes (true, position) for the next page.
   */
  fun requestLoad(wasAdded: Boolean?, lastPosition: Int?) {
    if (NetworkUtils.isNetworkAvailable(requireActivity())) {
      getPresenter().onVideoStatusChanged(wasAdded, lastPosition)
    } else {
      // Offline, nothing is requested; VideoOnlineEventHandler decides whether to retry this same
      // path or finish the activity.
      activity?.showNoInternetDialog(VideoOnlineEventHandler(this))
    }
  }

  /**
   * Adapter listeners are detached before the view goes away, so callbacks arriving afterwards no
   * longer reach this fragment.
   */
  override fun onDestroyView() {
    adapter.destroyedChecker = null
    adapter.filterListener = null
    adapter.itemSelectedListener = null
    super.onDestroyView()
  }

  /**
   * Reaching an item at or past the presenter's online count asks for more. For example, with 20
   * online, position 20 loads and position 19 does not.
   */
  override fun onItemSelected(position: Int) {
    if (position >= getPresenter().getOnlineCount()) {
      requestLoad(true, position)
    }
  }

  override fun onFilterChanged(idUserCall: String?, thumbUserCall: String?) {
    // The call starts only when requestPermissionsWithLauncher returns true and an id is present;
    // otherwise nothing starts here.
    if (permissionCameraAudio.requestPermissionsWithLauncher(getPresenter().isCallRunning(), resultLauncherCameraAudio)) {
      idUserCall?.let { getPresenter().startCallWithUser(it, thumbUserCall.orEmpty()) }
    }
  }

  override fun showOnlineUsers(list: List<VideoOnlineUser>) {
    binding?.videoOnlineEmpty?.visibility = View.GONE
    adapter.addUsers(list)
  }

  override fun appendOnlineUsers(list: List<VideoOnlineUser>) {
    binding?.videoOnlineEmpty?.visibility = View.GONE

    if (clearPending) {
      adapter.clearUsers()
      clearPending = false
    }
    adapter.addUsers(list)
  }

  override fun showCallInfo(thumb: String?, min: Int?, coin: Int?) {
    coinDialog = CoinDialog(requireActivity())
    // Only the action with ordinal 1 opens the coin store, passing the same coin count shown in
    // the dialog title; other actions do nothing here.
    val responseButton: (CoinDialog.Action) -> Unit = { response ->
      if (response.ordinal == 1) {
        val intent = Intent(requireActivity(), CoinActivity::class.java)
        intent.putExtra("key_coin_quantity", coin)
        startActivity(intent)
      }
    }

    coinDialog!!.setupDialog(R.layout.dialog_coin_without, responseButton)
    coinDialog?.loadThumb(thumb)
    coinDialog?.setTitle(coin)
    coinDialog?.setSubtitle(min)
    coinDialog?.setCancelable(true)
    coinDialog?.show()
  }

  /**
   * Rows are cleared before the empty view is shown, and the random button gets the same listener
   * that initViews sets.
   */
  override fun showEmptyState() {
    adapter.clearUsers()
    binding?.videoOnlineEmpty?.visibility = View.VISIBLE
    binding?.videoOnlineEmptyBtnRandom?.setOnClickListener(ButtonClickListener(this, 5))
  }

  override fun openCall(user: User?, call: CallConfig?, agora: AgoraIo?, historic: Historic?, nicks: Coin?, vip: Call?, story: Story?) {
    // A missing or finishing activity drops the request, so no call screen is launched from an
    // activity that is going away.
    if (activity == null || activity!!.isFinishing) {
      return
    }
    // call, agora and historic must be non-null here or this line throws; user, nicks, vip and
    // story may be null.
    activity?.startVideoCall(requireActivity(), user, call!!, agora!!, historic!!, nicks, vip, story)
  }
}
