/*
 * Runs a screen that starts a random video session, shows the coin balance in the options menu and
 * offers a bottom sheet for choosing between BOTH, MEN and WOMEN. The presenter built in
 * initPresenter provides, for each option, an availability flag (getOnline, getVerified,
 * getPhotoOnly) and a coin cost (getAgeMin, getDistance, getAgeMax), and it calls back into
 * onSearchChanged, setCoinCount, onUsersLoaded and the other view methods. startRandomVideo checks
 * the network, permissions, option availability and balance in that order, then opens the video
 * activity. The paths share genderFilter, coinCount with its string twin coinQuantity, and the
 * coinDialog built in onLoadStart. homeActivity is set only when the host is a HomeActivity, and
 * the menu, load and destroy callbacks all need it.
 */
package gender.filter

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher as p_2
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import app.auth.session.ContextualView
import app.calls.CallCoinsRepository
import app.dialog.DialogActionClickListener
import app.dialog.DualButtonDialog
import app.dialog.NavigationClickListener
import app.dialog.SheetClickListener
import app.dialog.ViewClickListener
import app.dialog2.SheetDialogClickListener
import app.dialog2.showNoInternetDialog
import app.permission.AudioCameraPermissionHelper
import app.ui.binding.FragmentVideoBinding
import app.ui.binding.PresenterFactory
import app.user.RepositoryFactory
import app.userlist2.UserListListener
import app.userlist2.UserListView
import app.video.CallSettingsHolder
import app.teldator.TeldaTorPresenter
import base.BaseFragment
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.belnevel.R
import com.belnevel.common.model.User
import com.belnevel.home.view.HomeActivity
import com.belnevel.store.coin.view.CoinActivity
import com.belnevel.video.random.view.TeldaTorActivity
import helper.ContextWrapperHelper
import java.io.Serializable
import randomvideo.VideoRandomView
import ui.listener.ActionClickListener
import utils.NetworkUtils

class TeldaTorFragment : BaseFragment<FragmentVideoBinding, UserListView>(R.layout.fragment_video, FragmentVideoBinding::bind), UserListListener, VideoRandomView {
    private var coinMenuItem: MenuItem? = null
    /**
     * The text form of the balance, shown in the menu and the sheet and passed as an extra to the
     * coin store and the video activity; setCoinCount keeps it in step with coinCount.
     */
    private var coinQuantity: String = DEFAULT_VALUE.toString()
    /**
     * The numeric balance that startRandomVideo compares with the cost of the chosen option.
     */
    private var coinCount: Int = DEFAULT_VALUE
    private lateinit var valueView: TextView
    private lateinit var presenter: UserListView
    /**
     * Holds the search value last delivered to onSearchChanged; while it is null, none of the coin
     * checks in startRandomVideo match.
     */
    var genderFilter: String? = null
    /**
     * Built in onLoadStart; until then showNoCoinsDialog does nothing, because of the safe calls.
     */
    var coinDialog: DualButtonDialog? = null
    private lateinit var homeActivity: HomeActivity
    private lateinit var cameraAudioPermission: AudioCameraPermissionHelper
    /**
     * Registered in onLoadStart and handed to the permission helper each time startRandomVideo
     * runs.
     */
    private lateinit var cameraAudioLauncher: p_2<Array<String>>

    /**
     * Binds the coin badge. valueView is first set here, so setCoinCount must not run before the
     * menu is created, or the lateinit access throws.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_video, menu)
        coinMenuItem = menu?.findItem(R.id.menu_video_coin)
        coinMenuItem?.setActionView(R.layout.view_item_coin)
        val view: View? = coinMenuItem?.actionView
        // The !! throws if the menu item ends up without an action view.
        valueView = view!!.findViewById(R.id.view_item_coin_value)
        val imageCoinView: ImageView = view.findViewById(R.id.view_item_coin_icon)
        valueView.setTextColor(Color.BLACK)

        // Shows the last known balance, which is "0" until setCoinCount has run.
        valueView.text = coinQuantity

        // The number and the icon share listener code 8, so a tap on either does the same thing.
        valueView.setOnClickListener(SheetClickListener(this, 8))
        imageCoinView.setOnClickListener(SheetClickListener(this, 8))

        coinMenuItem?.isVisible = true
        homeActivity.restartGoldCoin()
        homeActivity.presenter.setLoading(true)
        homeActivity.presenter.setLoading(false)

        super.onCreateOptionsMenu(menu, inflater)
    }

    /**
     * Wires the screen once loading starts: layout, clicks, host registration, the no-coins dialog
     * and the permission launcher.
     */
    override fun onLoadStart() {
        initLayout()

        // videoEnabled is Boolean?, so null counts as disabled and the video clicks stay unwired.
        if (videoEnabled == true) {
            setupVideoClicks()
        }
        homeActivity.setupVideoFragment(this)
        getPresenter().setOnline(true)
        getPresenter().setOnline(false)
        getPresenter().showEmptyState()
        getPresenter().refreshList()
        getPresenter().hideEmptyState()

        val builder = requireActivity().let { DualButtonDialog(it) }
        builder.setOnClickListener(CoinDialogResponseListener(this))
        coinDialog = builder
        // Not cancelable, so the dialog can be closed only through its own buttons and
        // CoinDialogResponseListener.
        coinDialog?.dialog?.setCancelable(false)

        binding?.videoFabHistoric?.setOnClickListener(app.dialog.ActionClickListener(this, 11))

        cameraAudioPermission = AudioCameraPermissionHelper(requireActivity(), requireContext())
        // The lambda reduces the grant map to whether any permission was granted.
        cameraAudioLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()){ result ->
            result.values.any { it }
        } as p_2<Array<String>>
    }

    /**
     * The background image and the animation share action 12; the gender button opens the flow
     * behind code 10. onRefresh calls this again to rebind the clicks.
     */
    fun setupVideoClicks (){
        binding?.let { fragment ->
            fragment.videoImgBackgroud.setOnClickListener(ActionClickListener(this@TeldaTorFragment, 12))
            fragment.videoViewLottieAnimation.setOnClickListener(ActionClickListener(this@TeldaTorFragment, 12))
        }
        binding?.videoBtnGenderPreferences?.setOnClickListener(ViewClickListener(this, 10))
    }

    fun openCoinStore() {
        val intent = Intent(requireContext(), CoinActivity::class.java)
        // The balance goes across as a String, not an Int.
        intent.putExtra("key_coin_quantity", coinQuantity)
        startActivity(intent)
    }

    /**
     * Each gate returns early. Example: genderFilter MEN, getDistance() 5, coinCount 3 means 3 <
     * 5, so the no-coins dialog opens; if getAgeMin() is also above 0, its both button is hidden
     * first.
     */
    fun startRandomVideo() {
        if (!NetworkUtils.isNetworkAvailable(requireContext())) {
            activity?.let { activityNoNull -> activityNoNull.showNoInternetDialog(NoInternetListener(this)) }
            return
        } else if (!cameraAudioPermission.requestPermissionsWithLauncher(getPresenter().isLoading(), cameraAudioLauncher)){ return }
        else if (getPresenter().getOnline() == false && getPresenter().getSearchText() == BOTH){ showGenderSheet() ; return }
        else if (getPresenter().getVerified() == false && getPresenter().getSearchText() == MEN){ showGenderSheet() ; return }
        else if (getPresenter().getPhotoOnly() == false && getPresenter().getSearchText() == WOMEN){ showGenderSheet() ; return }
        else if (coinCount < (getPresenter().getAgeMin()!!) && genderFilter == BOTH) {
            // In all three cost branches, hiding the both button depends on getAgeMin(), not on
            // the cost of the chosen option.
            if (getPresenter().getAgeMin()!! > DEFAULT_VALUE) { coinDialog?.hideBothButton() }
            showNoCoinsDialog(this)
            return
        }
        else if (coinCount < (getPresenter().getDistance()!!) && genderFilter == MEN) {
            if (getPresenter().getAgeMin()!! > DEFAULT_VALUE) { coinDialog?.hideBothButton() }
            showNoCoinsDialog(this)
            return
        }
        else if (coinCount < (getPresenter().getAgeMax()!!) && genderFilter == WOMEN) {
            if (getPresenter().getAgeMin()!! > DEFAULT_VALUE) { coinDialog?.hideBothButton() }
            showNoCoinsDialog(this)
            return
        }

        else {
            val intent = Intent(requireActivity(), TeldaTorActivity::class.java)
            intent.putExtra("key_video_random_coin_quantity", coinQuantity)
            intent.putExtra("key_video_random_which_genre_to_search", genderFilter)
            // The user list is added only when the presenter has one, cast to Serializable for the
            // intent.
            getPresenter().getUsers()?.let { intent.putExtra("key_video_random_thumbs_list", it as Serializable)}
            startActivity(intent)
        }
    }

    /**
     * The filter is always stored, but the button label changes only when the chosen option is
     * available; otherwise the old label stays.
     */
    override fun onSearchChanged(value: String) {
        genderFilter = value
        if (genderFilter == MEN && getPresenter().getVerified() == true) {
            binding?.videoBtnGenderPreferences?.text = getString(R.string.men)
        } else if (genderFilter == WOMEN && getPresenter().getPhotoOnly() == true) {
            binding?.videoBtnGenderPreferences?.text = getString(R.string.women)
        } else if (genderFilter == BOTH && getPresenter().getOnline() == true){
            binding?.videoBtnGenderPreferences?.text = getString(R.string.both)
        }
    }

    override fun onDestroyView() {
        homeActivity.removeVideoFragment()
        super.onDestroyView()
    }

    /**
     * Leaves only the first checkbox checked; takeIf makes each call change only a box whose state
     * differs from the target.
     */
    fun selectBothGender(pandingRadioButton: CheckBox?, dateRadioButton: CheckBox?, friendshipRadioButton: CheckBox?) {
        pandingRadioButton?.takeIf { !it.isChecked }?.apply { isChecked = true }
        dateRadioButton?.takeIf { it.isChecked }?.apply { isChecked = false }
        friendshipRadioButton?.takeIf { it.isChecked }?.apply { isChecked = false }
        binding?.videoBtnGenderPreferences?.text = getString(R.string.both)
    }

    /**
     * Leaves only the second checkbox checked; showGenderSheet passes the men checkbox in that
     * position.
     */
    fun selectMenGender(pandingRadioButton: CheckBox?, dateRadioButton: CheckBox?, friendshipRadioButton: CheckBox?) {
        pandingRadioButton?.takeIf { it.isChecked }?.apply { isChecked = false }
        dateRadioButton?.takeIf { !it.isChecked }?.apply { isChecked = true }
        friendshipRadioButton?.takeIf { it.isChecked }?.apply { isChecked = false }
        binding?.videoBtnGenderPreferences?.text = getString(R.string.men)
    }

    /**
     * Leaves only the third checkbox checked; showGenderSheet passes the women checkbox there.
     */
    fun selectWomenGender(pandingRadioButton: CheckBox?, dateRadioButton: CheckBox?, friendshipRadioButton: CheckBox?) {
        pandingRadioButton?.takeIf { it.isChecked }?.apply { isChecked = false }
        dateRadioButton?.takeIf { it.isChecked }?.apply { isChecked = false }
        friendshipRadioButton?.takeIf { !it.isChecked }?.apply { isChecked = true }
        binding?.videoBtnGenderPreferences?.text = getString(R.string.women)
    }

    /**
     * Builds a new sheet on every call, so each showing reflects the current flags, costs and
     * balance.
     */
    fun showGenderSheet() {
        val dialog = BottomSheetDialog(requireContext(), R.style.Theme_Livepapo_BottomSheetDialogTheme)
        dialog.setContentView(R.layout.sheet_dialog_video_random_gender)

        val bothChoiceView: View? = dialog.findViewById(R.id.sheet_dialog_video_random_both)
        val bothValueCoin: TextView? = dialog.findViewById(R.id.sheet_dialog_video_random_both_coin_value)
        val bothChoiceRadioButton: CheckBox? = dialog.findViewById(R.id.sheet_dialog_video_random_both_check)

        val womenChoiceView: View? = dialog.findViewById(R.id.sheet_dialog_video_random_women)
        val womenValueCoin: TextView? = dialog.findViewById(R.id.sheet_dialog_video_random_women_coin_value)
        val womenChoiceRadioButton: CheckBox? = dialog.findViewById(R.id.sheet_dialog_video_random_women_check)

        val menChoiceView: View? = dialog.findViewById(R.id.sheet_dialog_video_random_men)
        val menValueCoin: TextView? = dialog.findViewById(R.id.sheet_dialog_video_random_men_coin_value)
        val menChoiceRadioButton: CheckBox? = dialog.findViewById(R.id.sheet_dialog_video_random_men_check)

        val emptyView: View? = dialog.findViewById(R.id.sheet_dialog_empty)
        val emptyRandomBtn: View? = dialog.findViewById(R.id.sheet_dialog_empty_btn_random)

        val coinValue: TextView? = dialog.findViewById(R.id.sheet_dialog_video_random_coin_icon_value)
        val coinBtn: TextView? = dialog.findViewById(R.id.sheet_dialog_video_random_coin_button)

        val outValue = TypedValue()
        // Resolves the theme's selectable item background so the option rows can use it as their
        // touch feedback.
        requireActivity().theme.resolveAttribute(android.R.attr.selectableItemBackground, outValue, true)

        // The empty view appears only when all three options are unavailable.
        if (getPresenter().getOnline() == false && getPresenter().getVerified() == false && getPresenter().getPhotoOnly() == false) {
            emptyView?.visibility = View.VISIBLE
            emptyRandomBtn?.setOnClickListener(DialogActionClickListener(dialog, 7))
        } else {
            emptyView?.visibility = View.GONE
        }

        bothChoiceView?.visibility = View.GONE
        if (getPresenter().getOnline() == true) {
            bothChoiceView?.visibility = View.VISIBLE
        }

        menChoiceView?.visibility = View.GONE
        if (getPresenter().getVerified() == true) {
            menChoiceView?.visibility = View.VISIBLE
        }

        womenChoiceView?.visibility = View.GONE
        if (getPresenter().getPhotoOnly() == true) {
            womenChoiceView?.visibility = View.VISIBLE
        }

        bothChoiceView?.setBackgroundResource(outValue.resourceId)
        womenChoiceView?.setBackgroundResource(outValue.resourceId)
        menChoiceView?.setBackgroundResource(outValue.resourceId)

        // A cost of DEFAULT_VALUE (0) reads as "free"; any other value is printed, and a null cost
        // prints as "null" through Kotlin's nullable toString.
        bothValueCoin?.text = if (getPresenter().getAgeMin() !=null && getPresenter().getAgeMin() == DEFAULT_VALUE) {
            getString(R.string.free)
        } else {
            getPresenter().getAgeMin().toString()
        }

        womenValueCoin?.text = if (getPresenter().getAgeMax() !=null && getPresenter().getAgeMax() == DEFAULT_VALUE) {
            getString(R.string.free)
        } else {
            getPresenter().getAgeMax().toString()
        }

        menValueCoin?.text = if (getPresenter().getDistance() != null && getPresenter().getDistance() == DEFAULT_VALUE) {
            getString(R.string.free)
        } else {
            getPresenter().getDistance().toString()
        }

        coinValue?.text = coinQuantity

        // The preselection uses the same conditions as onSearchChanged, so the sheet agrees with
        // the button label.
        if (genderFilter == MEN && getPresenter().getVerified() == true) {
            selectMenGender(bothChoiceRadioButton, menChoiceRadioButton, womenChoiceRadioButton)
        } else if (genderFilter == WOMEN && getPresenter().getPhotoOnly() == true) {
            selectWomenGender(bothChoiceRadioButton, menChoiceRadioButton, womenChoiceRadioButton)
        } else if (genderFilter == BOTH && getPresenter().getOnline() == true){
            selectBothGender(bothChoiceRadioButton, menChoiceRadioButton, womenChoiceRadioButton)
        }
        bothChoiceView?.setOnClickListener(BothOptionListener(this, bothChoiceRadioButton, menChoiceRadioButton, womenChoiceRadioButton,  dialog))
        womenChoiceView?.setOnClickListener(WomenOptionListener(this, bothChoiceRadioButton, menChoiceRadioButton, womenChoiceRadioButton,  dialog))
        menChoiceView?.setOnClickListener(MenOptionListener(this, bothChoiceRadioButton, menChoiceRadioButton, womenChoiceRadioButton, dialog))

        // Listener code 6 on the coin button, which also receives the dialog.
        coinBtn?.setOnClickListener(SheetDialogClickListener(this, dialog, 6))

        dialog.show()
    }

    override fun onLoadingChanged(loading: Boolean) {
        // When loading ends, the thumbnail card and its title become invisible; while loading, the
        // card gets its click handler (code 7).
        if (!loading) {
            binding?.videoTxtTitleUsers?.visibility = View.INVISIBLE
            binding?.videoCardThumbUsers?.visibility = View.INVISIBLE
        } else {
            binding?.videoCardThumbUsers?.setOnClickListener(NavigationClickListener(this, 7))
        }
    }

    /**
     * A null count shows "null" in both text fields but sets coinCount to 0; for example, 12 gives
     * "12", "12" and 12.
     */
    override fun setCoinCount(count: Int?) {
        valueView.text = count.toString()
        coinQuantity = count.toString()
        coinCount = count ?: 0
    }

    /**
     * A non-null value is loaded by Glide into the background image, and the touch hint turns
     * white to contrast with it; null leaves the image as it is and makes the hint black.
     */
    override fun onFilterChanged(s: String?) {
        if (s != null) {
            binding?.let {
                Glide.with(requireActivity())
                    .load(s)
                    .into(it.videoImgBackgroud)
            }
            binding?.videoTxtTouch?.setTextColor(ContextCompat.getColor(requireActivity(), R.color.white))
        } else {
            binding?.videoTxtTouch?.setTextColor(ContextCompat.getColor(requireActivity(), R.color.black))
        }
    }

    override fun onUsersLoaded(list: List<User>) {
        // shows the thumbnail of one randomly picked user
        val users = list as ArrayList<User>
        if (users.isEmpty()) return
        // nextInt(size) picks an index from 0 to size-1, so any user can be chosen.
        val user = users[kotlin.random.Random.nextInt(users.size)]
        binding?.videoImgThumbUsers?.let {
            Glide.with(requireContext())
                .load(user.userThumb)
                .override(100, 120)
                .into(it)
        }
    }

    /**
     * The error string is handed to Glide as the thumbnail source, sized like a user thumbnail.
     */
    override fun onError(s: String) {
        binding?.videoImgThumbUsers?.let {
            Glide.with(requireContext())
                .load(s)
                .override(100, 120)
                .into(it)
        }
    }

    /**
     * The presenter must exist before getPresenter() runs, since the lateinit access throws
     * otherwise.
     */
    override fun initPresenter() {
        presenter = TeldaTorPresenter(
            this,
            CallSettingsHolder(PresenterFactory(ContextualView(requireActivity(), 3))),
            CallCoinsRepository(RepositoryFactory(ContextWrapperHelper(requireActivity(), 4)))
        )
    }
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Any other host leaves homeActivity uninitialised, and the later calls on it would throw.
        if (context is HomeActivity) {
            homeActivity = context
        }
    }

    /**
     * Posts the dismissal to the main thread one second later, so the sheet stays open briefly
     * after a choice.
     */
    fun dismissSheetDelayed(dialog: BottomSheetDialog) {
        Handler(Looper.getMainLooper()).postDelayed({ dialog.dismiss() }, 1000L)
    }
    override fun getPresenter(): UserListView = presenter
    override fun clearPresenter() = getPresenter().clear()
    override fun onRefresh() { setupVideoClicks() }

    companion object {
        /**
         * Serves both as the starting balance and as the cost that marks an option as free.
         */
        const val DEFAULT_VALUE = 0
        /**
         * These values are compared with both genderFilter and getSearchText().
         */
        private const val BOTH = "BOTH"
        private const val MEN = "MEN"
        private const val WOMEN = "WOMEN"
        /**
         * The dialog title gets the current balance from coinCount.
         */
        fun showNoCoinsDialog(fragment: TeldaTorFragment) {
            fragment.coinDialog?.setTitle(fragment.coinCount)
            // Opens the dialog built in onLoadStart, with no effect while coinDialog or its dialog
            // is null.
            fragment.coinDialog?.dialog?.show()
        }
    }
}
