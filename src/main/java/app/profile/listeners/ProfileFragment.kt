/*
 * Drives the profile screen: a header with photo, name and age, a premium area, and a list of
 * action rows, each identified by a pair of string and drawable resources. The presenter made in
 * createPresenter calls back into the view methods, and the listener classes in this package call
 * the fragment's internal methods in turn. Each resume rechecks connectivity and hands a fresh row
 * set to the presenter. It then removes rows the adapter still holds that no longer apply, because
 * the adapter is filled only once. Profile edits go through a launcher registered in initViews,
 * and the editor's return reruns checkPermissions.
 */
package app.profile.listeners

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.MenuItem
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import com.belnevel.R
import com.belnevel.databinding.FragmentProfileBinding
import com.belnevel.home.view.HomeActivity
import com.belnevel.profile.profile.view.ProfileEditActivity
import com.belnevel.profile.verification.view.ProfileVerificationActivity
import com.belnevel.settings.view.SettingsActivity
import app.profile.ProfileEditView
import app.profile.HistoricListView
import app.profile.lists.ProfileMenuAdapter
import app.profile2.ProfileRepository
import app.profile4.VerificationPresenter
import app.dialog.AddPhotoDialog
import app.dialog.UserVerificationFailureDialog
import app.dialog2.showNoInternetDialog
import app.verification.VerificationRequester
import app.login5.ContextBaseView
import presenter.PresenterFactory
import ui.listener.ClickListener
import com.belnevel.store.vip.view.VipActivity
import e6.ActivityResultLambda
import uf.BaseFragment
import utils.NetworkUtils
import com.bumptech.glide.Glide
import com.google.firebase.crashlytics.FirebaseCrashlytics

class ProfileFragment :
        BaseFragment<FragmentProfileBinding?, ProfileEditView>(R.layout.fragment_profile, FragmentProfileBinding::bind), HistoricListView {
    private lateinit var adapter: ProfileMenuAdapter
    internal var homeActivity: HomeActivity? = null
    override val menuResId: Int?
        get() = R.menu.menu_profile
    override fun initViews() {
        // The home button shows a gear and opens SettingsActivity in onOptionsItemSelected, while
        // the menu's settings item opens the profile editor instead.
        setHomeIcon(R.drawable.ic_settings_gear, true)
        adapter = ProfileMenuAdapter(ProfileMenuClickHandler(this))
        // Rows are updated and removed in place later, by showCount, showEmpty and onResume. With
        // no item animator, those changes apply without change animations.
        binding?.profileRvList?.itemAnimator = null
        binding?.profileRvList?.layoutManager = LinearLayoutManager(requireContext())
        binding?.profileRvList?.adapter = adapter
        binding?.profileViewTitles?.setOnClickListener(ClickListener(this, ProfileFragment::openProfileEdit))
        binding?.profileImgIcon?.setOnClickListener(ClickListener(this, ProfileFragment::openProfileEdit))
        // The launcher is created here, and openProfileEdit and onDestroy rely on it, so either
        // would throw before initViews has run. Whatever the editor returns, checkPermissions runs
        // again.
        resultLauncherProfileEdit = registerForActivityResult(
                ActivityResultContracts.StartActivityForResult(),
                ActivityResultLambda(this, ProfileFragment::checkPermissions))
        binding?.profilePremiumView?.setOnClickListener({ startActivity(Intent(requireContext(), VipActivity::class.java)) })
        binding?.profilePremiumViewLlButton?.setOnClickListener({ startActivity(Intent(requireContext(), VipActivity::class.java)) })
    }

    /**
     * With no activity attached while offline, nothing happens. Otherwise the dialog's retry path
     * comes back here, so the check repeats until a network is found or the error choice closes
     * the activity.
     */
    fun checkPermissions() {
        if (NetworkUtils.isNetworkAvailable(requireContext())) {
            presenter.setVisible(true)
            presenter.setVisible(false)
        } else {
            val activity: Activity? = activity
            if (activity != null) {
                activity.showNoInternetDialog(ProfileEventHandler(this))
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the launcher registered in initViews.
        resultLauncherProfileEdit.unregister()
    }

    fun openProfileEdit() {
        val intent: Intent = Intent(requireContext(), ProfileEditActivity::class.java)
        resultLauncherProfileEdit.launch(intent)
    }

    /**
     * Builds the verification row. While isOnline() is false, state 2 gives the in-progress label
     * and any other state, such as DEFAULT_STATE 0, gives the plain check label; otherwise the row
     * reads verified. The icon is always ic_verification, which is how showCount finds the row.
     */
    private val verificationItem: Pair<Int, Int>
        private get() {
            if (presenter.isOnline() == false) {
                val label: Int = if (verificationState == 2) {
                    R.string.check_profile_in_progress
                } else {
                    R.string.check_profile
                }
                return Pair(label, R.drawable.ic_verification)
            }
            return Pair(R.string.profile_verified, R.drawable.ic_verification)
        }
    /**
     * Written only by showCount and read by verificationItem to pick the label.
     */
    internal var verificationState = DEFAULT_STATE
        private set
    private lateinit var resultLauncherProfileEdit: ActivityResultLauncher<Intent>
    override fun setLoading(isLoading: Boolean) {
        binding?.profileImgChecked?.setVisibility(if (isLoading) View.VISIBLE else View.GONE)
    }

    override fun onDetach() {
        super.onDetach()
        // Clears the host reference once detached; every use goes through a safe call, so those
        // calls become no-ops.
        homeActivity = null
    }

    override fun showHistoricDetail(name: String?, age: Int) {
        binding?.profileTxtName?.text = getString(R.string.name_and_age, name, age)
    }

    /**
     * The settings menu item is consumed and opens the editor. The home button opens settings, and
     * other ids are left unhandled.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_profile_settings -> {
                openProfileEdit()
                return true
            }
            android.R.id.home -> startActivity(Intent(requireContext(), SettingsActivity::class.java))
            else -> return false
        }
        return false
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back from any screen rechecks connectivity.
        checkPermissions()
        presenter.clearFields()
        val pairs: MutableList<Pair<Int, Int>> = ArrayList()
        pairs.add(verificationItem)
        // Comparing with true also adds the location row when homeActivity is null, so a host
        // other than HomeActivity always shows this prompt.
        if (homeActivity?.isPermissionGranted() != true) {
            pairs.add(Pair(R.string.activate_your_location, R.drawable.ic_location_pin))
        }
        // getPhone() reads the user's e-mail; getEmail() is the profile photo.
        if (presenter.getPhone() == null) {
            pairs.add(Pair(R.string.what_s_your_e_mail_address, R.drawable.ic_email_1))
        }
        // These three rows are always added, so the set holds 4 to 6 rows. For example, with
        // location granted and getPhone() non-null, it holds verification, story, photo and likes.
        pairs.add(Pair(R.string.add_story, R.drawable.ic_video))
        pairs.add(Pair(R.string.add_photo_to_profile, R.drawable.ic_camera))
        pairs.add(Pair(R.string.likes_sent, R.drawable.ic_heart))
        val array: Array<Pair<Int, Int>> = pairs.toTypedArray()
        presenter.updateFields(*array)
        // The rows above never include location when permission is granted. This step removes a
        // location row that an earlier resume left in the adapter.
        if (homeActivity?.isPermissionGranted() == true) {
            try {
                val position: Int = adapter.findPosition(R.drawable.ic_location_pin)
                // Skips a negative position or one past the end, and sends any adapter exception
                // to Crashlytics instead of failing the resume.
                if (position > -1 && position < adapter.itemCount) {
                    adapter.removeItem(position)
                }
            } catch (ex: Exception) {
                FirebaseCrashlytics.getInstance().recordException(ex)
            }
        }
    }

    override fun showHistorics(list: List<HashMap<Any, Any>?>?) {
        // Only the first delivery into an empty adapter is added; later lists are ignored while
        // rows exist.
        if (adapter.itemCount == 0) {
            val size: Int = adapter.items.size
            adapter.items.addAll(list as ArrayList<HashMap<Any, Any>>)
            adapter.notifyItemRangeInserted(size, adapter.items.size)
        }
    }

    override fun showCount(count: Int) {
        try {
            // Stored before the row is rebuilt, because verificationItem reads it. For example,
            // count 2 while offline switches the row to the in-progress label.
            verificationState = count
            val position: Int = adapter.findPosition(R.drawable.ic_verification)
            if (position > -1 && position < adapter.itemCount) {
                adapter.updateItem(verificationItem, position)
            }
        } catch (ex: Exception) {
            FirebaseCrashlytics.getInstance().recordException(ex)
        }
    }

    override fun showEmpty() {
        // The e-mail row is removed only once that value is known; while it is null, the row
        // stays.
        if (presenter.getPhone() == null) {
            return
        }
        try {
            val position: Int = adapter.findPosition(R.drawable.ic_email_1)
            if (position > -1 && position < adapter.itemCount) {
                adapter.removeItem(position)
            }
        } catch (ex: Exception) {
            FirebaseCrashlytics.getInstance().recordException(ex)
        }
    }

    override fun hideEmpty() {
        // Offers verification after a failure; the cancelable dialog routes its response to
        // PermissionResultHandler.
        val dialog: UserVerificationFailureDialog = UserVerificationFailureDialog(requireContext())
        dialog.setupDialog(PermissionResultHandler(this))
        dialog.dialog?.setCancelable(true)
        dialog.show()
    }

    override fun showTitle(url: String?) {
        // Does nothing once the binding is gone. A null URL loads the default thumbnail, and both
        // cases are resized to 150 pixels.
        binding?.profileImgIcon?.let {
            if (url != null) {
                Glide.with(requireContext())
                        .load(url)
                        .override(150)
                        .into(it)
            } else {
                Glide.with(requireContext())
                        .load(R.drawable.thumb_default)
                        .override(150)
                        .into(it)
            }
        }
    }

    override fun showProgress() {
        // Shows profilePremium in place of profilePremiumView and asks the host, if any, to set up
        // its banner ad.
        binding?.profilePremiumView?.visibility = View.GONE
        binding?.profilePremium?.visibility = View.VISIBLE
        homeActivity?.initBannerAd()
    }

    override fun createPresenter() {
        // The repository and the requester each get their own factory and context wrapper, built
        // with matching integers: 1 for the repository, 2 for the requester.
        presenter = VerificationPresenter(this, ProfileRepository(PresenterFactory(ContextBaseView(requireContext(), 1), 1)), VerificationRequester(PresenterFactory(ContextBaseView(requireContext(), 2), 2)))
    }

    /**
     * Assigned in createPresenter; any read before that throws, and the listener classes read it
     * through the fragment.
     */
    override lateinit var presenter: ProfileEditView

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Any other host leaves homeActivity null, which hides the location-permission request and
        // the banner ad.
        if (context is HomeActivity) {
            homeActivity = context
        }
    }

    internal fun openVerification() {
        startActivity(Intent(requireContext(), ProfileVerificationActivity::class.java))
    }

    /**
     * Reached from a verification row tapped while no profile photo is set;
     * PhotoDialogResultHandler can then open the profile editor.
     */
    internal fun showAddPhotoDialog() {
        val dialog: AddPhotoDialog = AddPhotoDialog(requireContext())
        dialog.setupDialog(PhotoDialogResultHandler(this))
        dialog.setTitle(getString(R.string.add_a_profile_picture))
        dialog.setSubtitle(getString(R.string.to_verify_your_profile_you_need_to_add_a_profile_picture))
        dialog.setCancelable(true)
        dialog.show()
    }

    companion object {
        /**
         * The starting verificationState; any value other than 2 gives the plain check label.
         */
        const val DEFAULT_STATE = 0
    }
}
