/*
 * Builds a FragmentTeldaTorCallBinding from the inflated root view of the random video call
 * layout. For each layout ID it calls l_2.D on the root and casts the result to the widget class
 * the binding expects. A null result goes to missing, which aborts construction with a
 * NullPointerException naming the resource. The view under video_random_progress_payment is
 * wrapped in a nested TimerLayoutBinding, which is passed as the last argument.
 * TeldaTorCallFragment passes this object to its BaseFragment constructor together with
 * R.layout.fragment_video_random_call.
 */
package app.videochat

import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.l_2
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.button.MaterialButton
import com.belnevel.R
import com.belnevel.common.view.gift.GiftView
import com.belnevel.common.view.input.CallMessageInput
import com.belnevel.databinding.FragmentTeldaTorCallBinding
import de.hdodenhof.circleimageview.CircleImageView
import ads.core.TimerLayoutBinding

/**
 * Being a (View) -> FragmentTeldaTorCallBinding function object lets it be passed wherever a
 * binding factory function is expected, with no instance to create.
 */
object TeldaTorCallBindingFactory : (View) -> FragmentTeldaTorCallBinding {
    override fun invoke(p1: View): FragmentTeldaTorCallBinding {
        // The root must be a ConstraintLayout; any other root fails here with a ClassCastException
        // before any child lookup runs.
        val rootView = p1 as ConstraintLayout
        // Each lookup casts to a nullable type, so a null result falls through the elvis to
        // missing. A view of the wrong class throws a ClassCastException instead of the
        // NullPointerException.
        val btnBlur = l_2.D(p1, R.id.video_random_call_btn_blur) as Button?
            ?: missing(p1, R.id.video_random_call_btn_blur)
        val btnTypeCall = l_2.D(p1, R.id.video_random_call_btn_type_call) as MaterialButton?
            ?: missing(p1, R.id.video_random_call_btn_type_call)
        // The result is not kept. This lookup only makes a layout without the coins view fail
        // through missing. The loading progress, local preview time and toolbar lookups below work
        // the same way.
        l_2.D(p1, R.id.video_random_call_coins) as TextView?
            ?: missing(p1, R.id.video_random_call_coins)
        val btnFlClose = l_2.D(p1, R.id.video_random_call_fl_close) as FrameLayout?
            ?: missing(p1, R.id.video_random_call_fl_close)
        val giftView = l_2.D(p1, R.id.video_random_call_gift_view) as GiftView?
            ?: missing(p1, R.id.video_random_call_gift_view)
        val imgClose = l_2.D(p1, R.id.video_random_call_img_close) as ImageView?
            ?: missing(p1, R.id.video_random_call_img_close)
        val imgToolbarIcon = l_2.D(p1, R.id.video_random_call_img_toolbar_icon) as CircleImageView?
            ?: missing(p1, R.id.video_random_call_img_toolbar_icon)
        val callMessageInput = l_2.D(p1, R.id.video_random_call_input) as CallMessageInput?
            ?: missing(p1, R.id.video_random_call_input)
        val btnLoading = l_2.D(p1, R.id.video_random_call_loading) as ConstraintLayout?
            ?: missing(p1, R.id.video_random_call_loading)
        val imgUser1 = l_2.D(p1, R.id.video_random_call_loading_img_user1_image) as CircleImageView?
            ?: missing(p1, R.id.video_random_call_loading_img_user1_image)
        val imgUser2 = l_2.D(p1, R.id.video_random_call_loading_img_user2_image) as CircleImageView?
            ?: missing(p1, R.id.video_random_call_loading_img_user2_image)
        l_2.D(p1, R.id.video_random_call_loading_pg_progress) as LottieAnimationView?
            ?: missing(p1, R.id.video_random_call_loading_pg_progress)
        val loadingTitle = l_2.D(p1, R.id.video_random_call_loading_title) as TextView?
            ?: missing(p1, R.id.video_random_call_loading_title)
        // No cast is applied, so whatever type l_2.D returns is passed on unchanged. The same
        // holds for localViewNotUse and progressPayment.
        val viewGone = l_2.D(p1, R.id.video_random_call_loading_view_gone)
            ?: missing(p1, R.id.video_random_call_loading_view_gone)
        val localPreview = l_2.D(p1, R.id.video_random_call_local_preview) as FrameLayout?
            ?: missing(p1, R.id.video_random_call_local_preview)
        l_2.D(p1, R.id.video_random_call_local_preview_time) as TextView?
            ?: missing(p1, R.id.video_random_call_local_preview_time)
        val localViewNotUse = l_2.D(p1, R.id.video_random_call_local_view_not_use)
            ?: missing(p1, R.id.video_random_call_local_view_not_use)
        val remotePreview = l_2.D(p1, R.id.video_random_call_remote_preview) as FrameLayout?
            ?: missing(p1, R.id.video_random_call_remote_preview)
        val rv = l_2.D(p1, R.id.video_random_call_rv) as RecyclerView?
            ?: missing(p1, R.id.video_random_call_rv)
        val rvMsgSystem = l_2.D(p1, R.id.video_random_call_rv_message_system) as TextView?
            ?: missing(p1, R.id.video_random_call_rv_message_system)
        l_2.D(p1, R.id.video_random_call_toolbar) as LinearLayout?
            ?: missing(p1, R.id.video_random_call_toolbar)
        val txtBlur = l_2.D(p1, R.id.video_random_call_txt_blur) as TextView?
            ?: missing(p1, R.id.video_random_call_txt_blur)
        val txtCloseTime = l_2.D(p1, R.id.video_random_call_txt_close_time) as TextView?
            ?: missing(p1, R.id.video_random_call_txt_close_time)
        val txtToolbarName = l_2.D(p1, R.id.video_random_call_txt_toolbar_name) as TextView?
            ?: missing(p1, R.id.video_random_call_txt_toolbar_name)
        val viewBlur = l_2.D(p1, R.id.video_random_call_view_blur) as ConstraintLayout?
            ?: missing(p1, R.id.video_random_call_view_blur)
        val viewBlurTitle = l_2.D(p1, R.id.video_random_call_view_blur_title) as LinearLayout?
            ?: missing(p1, R.id.video_random_call_view_blur_title)
        val progressPayment = l_2.D(p1, R.id.video_random_progress_payment)
            ?: missing(p1, R.id.video_random_progress_payment)
        // The payment view is only wrapped after its own presence check above has passed.
        val binding = TimerLayoutBinding.bind(progressPayment)
        // Arguments are positional, so their order must match the binding's constructor: 22 views
        // followed by the nested TimerLayoutBinding.
        return FragmentTeldaTorCallBinding(
            btnBlur, btnTypeCall, btnFlClose, giftView, imgClose, imgToolbarIcon,
            callMessageInput, btnLoading, imgUser1, imgUser2, loadingTitle, viewGone,
            localPreview, localViewNotUse, remotePreview, rv, rvMsgSystem,
            txtBlur, txtCloseTime, txtToolbarName, viewBlur, viewBlurTitle, binding
        )
    }

    /**
     * The Nothing return type lets this sit on the right of each elvis, so every variable above is
     * typed non-null. getResourceName yields the package:type/entry form, so the message names the
     * missing ID rather than its number.
     */
    private fun missing(view: View, id: Int): Nothing {
        val name = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $name")
    }
}
