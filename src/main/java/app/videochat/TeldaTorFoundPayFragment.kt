/*
 * Presents a match that costs coins: the peer's name, the country image or a default thumbnail,
 * and an accept button labelled with the presenter's maxCount value. It starts no player, timer or
 * RTM listener. Accept and cancel are handed to click listeners. onAttach must store the
 * TeldaTorActivity before setupView runs, and onDestroyView drops the activity, callback and
 * payHandler references.
 */
package app.videochat

import android.content.Context
import base.BaseFragment
import base.BaseView2
import cache.Cache
import listener.CallCallback
import com.belnevel.R
import com.belnevel.video.random.view.TeldaTorActivity
import databinding.FragmentVideoRandomFoundPayBinding
import app.list.ListProviderFactory
import app.dialog.ImageDialog
import app.dialog.ViewClickListener
import app.dialog2.capitalize
import image.ImageLoader
import listener.ActionClickListener
import app.auth.session.ContextualView
import app.view3.Presenter
import app.view3.SimpleView
import app.videocall.VideoCallBinder
import videorepository.ListProviderWrapper

class TeldaTorFoundPayFragment : BaseFragment<FragmentVideoRandomFoundPayBinding, BaseView2>(
    R.layout.fragment_video_random_found_pay, FragmentVideoRandomFoundPayBinding::bind
), Presenter {

    var callback: CallCallback? = null
    var videoActivity: TeldaTorActivity? = null
    private lateinit var presenter: SimpleView
    /**
     * Holds an ImageDialog reference that onDestroyView clears along with the other references.
     */
    var payHandler: ImageDialog? = null

    override fun setupView() {
        val userName = videoActivity?.presenter?.photoUrl
        // The !! requires videoActivity, its presenter and photoUrl to be non-null here; otherwise
        // setupView throws a NullPointerException.
        binding?.teldaTorFoundTxtName?.text = activity?.capitalize(userName!!)

        if (videoActivity?.presenter?.country != null) {
            binding?.teldaTorFoundImgThumb?.let {
                ImageLoader.with(requireContext())
                    .load(videoActivity?.presenter?.country)
                    .into(it)
            }
        } else {
            binding?.teldaTorFoundImgThumb?.let {
                ImageLoader.with(requireContext())
                    .load(R.drawable.thumb_default)
                    .into(it)
            }
        }

        // The maxCount value is the format argument of the accept label's string resource.
        binding?.teldaTorFoundBtnAccept?.text =
            getString(R.string.accepted_for_O_coins, videoActivity?.presenter?.maxCount)
        binding?.teldaTorFoundBtnAccept?.setOnClickListener(ViewClickListener(this, 9))
        binding?.teldaTorFoundBtnCancel?.setOnClickListener(ActionClickListener(this, 12))
    }

    override fun onDestroyView() {
        // Here the base teardown runs before the references are cleared.
        super.onDestroyView()
        videoActivity = null
        callback = null
        payHandler = null
    }

    override fun createPresenter() {
        presenter = VideoCallBinder(
            this,
            ListProviderWrapper(
                ListProviderFactory(
                    ContextualView(requireContext(), 3),
                    ImageLoader.instance,
                    Cache.instance
                )
            )
        )
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Each reference is stored only when the host has the matching type. The null checks here
        // and in PayResponseHandler therefore depend on the host.
        if (context is TeldaTorActivity) {
            videoActivity = context
        }
        if (context is CallCallback) {
            callback = context
        }
    }

    override fun retainInstance(): Boolean {
        return true
    }

    override fun presenterView(): BaseView2 {
        return presenter
    }

    companion object {
        const val INITIAL_STATE = 0
    }
}
