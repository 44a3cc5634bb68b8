/*
 * Builds a CallViewBinding from an inflated call screen by looking up each child view by resource
 * ID and casting it to the widget type the binding expects. The lookups run one after another, and
 * the first missing ID stops the whole bind with a NullPointerException that names the resource.
 * So a layout lacking any looked-up ID can never yield a partial binding. The payment progress
 * child is wrapped by TimerLayoutBinding.bind, so the result holds a nested binding rather than a
 * plain view. VideoCallTalkingFragment passes this function to its base class as a method
 * reference.
 */
package app.call2

import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.button.MaterialButton
import com.belnevel.R
import com.belnevel.common.view.gift.GiftView
import com.belnevel.common.view.input.CallMessageInput

import de.hdodenhof.circleimageview.CircleImageView

import app.ui.binding.CallViewBinding
import ads.core.TimerLayoutBinding

/**
 * Stateless singleton: every bind call does fresh lookups on the given root, so it holds no
 * references between calls and can bind any number of views.
 */
object VideoCallBindingFactory {
    /**
     * Precondition: rootView must contain every ID looked up below with a matching widget type. A
     * missing ID throws NullPointerException, while a view of the wrong type fails the generic
     * findViewById cast with a ClassCastException.
     */
    public fun bind(rootView: View): CallViewBinding {
                // The Elvis branch only runs when the lookup returns null, so getResourceName is
                // called only on the failure path and costs nothing when the view exists.
                val videoCallBtnBlur: Button = rootView.findViewById<Button>(R.id.video_call_btn_blur) ?: throw NullPointerException(
                "Missing required view with ID: ${rootView.resources.getResourceName(R.id.video_call_btn_blur)}"
            )

            val videoCallBtnTypeCall: MaterialButton = rootView.findViewById<MaterialButton>(R.id.video_call_btn_type_call) ?: throw NullPointerException(
                "Missing required view with ID: ${rootView.resources.getResourceName(R.id.video_call_btn_type_call)}"
            )

            val videoCallFlClose: FrameLayout = rootView.findViewById<FrameLayout>(R.id.video_call_fl_close) ?: throw NullPointerException(
                "Missing required view with ID: ${rootView.resources.getResourceName(R.id.video_call_fl_close)}"
            )

            val videoCallGiftView: GiftView = rootView.findViewById<GiftView>(R.id.video_call_gift_view) ?: throw NullPointerException(
                "Missing required view with ID: ${rootView.resources.getResourceName(R.id.video_call_gift_view)}"
            )

            val videoCallImgClose: ImageView = rootView.findViewById<ImageView>(R.id.video_call_img_close) ?: throw NullPointerException(
                "Missing required view with ID: ${rootView.resources.getResourceName(R.id.video_call_img_close)}"
            )

            val videoCallImgToolbarIcon: CircleImageView = rootView.findViewById<CircleImageView>(R.id.video_call_img_toolbar_icon) ?: throw NullPointerException(
                "Missing required view with ID: ${rootView.resources.getResourceName(R.id.video_call_img_toolbar_icon)}"
            )

            val videoCallInput: CallMessageInput = rootView.findViewById<CallMessageInput>(R.id.video_call_input) ?: throw NullPointerException(
                "Missing required view with ID: ${rootView.resources.getResourceName(R.id.video_call_input)}"
            )

            val videoCallLoading: ConstraintLayout = rootView.findViewById<ConstraintLayout>(R.id.video_call_loading) ?: throw NullPointerException(
                "Missing required view with ID: ${rootView.resources.getResourceName(R.id.video_call_loading)}"
            )

            val videoCallLoadingProgress: ImageView = rootView.findViewById<ImageView>(R.id.video_call_loading_progress) ?: throw NullPointerException(
                "Missing required view with ID: ${rootView.resources.getResourceName(R.id.video_call_loading_progress)}"
            )

            val videoCallLoadingTitle: TextView = rootView.findViewById<TextView>(R.id.video_call_loading_title) ?: throw NullPointerException(
                "Missing required view with ID: ${rootView.resources.getResourceName(R.id.video_call_loading_title)}"
            )

            val videoCallLocalPreview: FrameLayout = rootView.findViewById<FrameLayout>(R.id.video_call_local_preview) ?: throw NullPointerException(
                "Missing required view with ID: ${rootView.resources.getResourceName(R.id.video_call_local_preview)}"
            )

            val videoCallLocalPreviewTime: TextView = rootView.findViewById<TextView>(R.id.video_call_local_preview_time) ?: throw NullPointerException(
                "Missing required view with ID: ${rootView.resources.getResourceName(R.id.video_call_local_preview_time)}"
            )

            val videoCallLocalViewNotUse: View = rootView.findViewById<View>(R.id.video_call_local_view_not_use) ?: throw NullPointerException(
                "Missing required view with ID: ${rootView.resources.getResourceName(R.id.video_call_local_view_not_use)}"
            )

            // This view is fetched as a plain View because it is the root of an included layout.
            // It cannot use Elvis with a typed cast, so the null check is written out inside let
            // before the nested bind.
            val videoCallProgressPayment: TimerLayoutBinding = rootView.findViewById<View>(R.id.video_call_progress_payment).let {
                if (it == null) {
                    throw NullPointerException(
                        "Missing required view with ID: ${rootView.resources.getResourceName(R.id.video_call_progress_payment)}"
                    )
                }

                // TimerLayoutBinding.bind is only reached with a non-null view, because the branch
                // above throws first.
                TimerLayoutBinding.bind(it)
            }

            val videoCallRemotePreview: FrameLayout = rootView.findViewById<FrameLayout>(R.id.video_call_remote_preview) ?: throw NullPointerException(
                "Missing required view with ID: ${rootView.resources.getResourceName(R.id.video_call_remote_preview)}"
            )

            val videoCallRv: RecyclerView = rootView.findViewById<RecyclerView>(R.id.video_call_rv) ?: throw NullPointerException(
                "Missing required view with ID: ${rootView.resources.getResourceName(R.id.video_call_rv)}"
            )

            val videoCallRvMessageSystem: TextView = rootView.findViewById<TextView>(R.id.video_call_rv_message_system) ?: throw NullPointerException(
                "Missing required view with ID: ${rootView.resources.getResourceName(R.id.video_call_rv_message_system)}"
            )

            val videoCallToolbar: LinearLayout = rootView.findViewById<LinearLayout>(R.id.video_call_toolbar) ?: throw NullPointerException(
                "Missing required view with ID: ${rootView.resources.getResourceName(R.id.video_call_toolbar)}"
            )

            val videoCallTxtBlur: TextView = rootView.findViewById<TextView>(R.id.video_call_txt_blur) ?: throw NullPointerException(
                "Missing required view with ID: ${rootView.resources.getResourceName(R.id.video_call_txt_blur)}"
            )

            val videoCallTxtToolbarName: TextView = rootView.findViewById<TextView>(R.id.video_call_txt_toolbar_name) ?: throw NullPointerException(
                "Missing required view with ID: ${rootView.resources.getResourceName(R.id.video_call_txt_toolbar_name)}"
            )

            val videoCallViewBlur: ConstraintLayout = rootView.findViewById<ConstraintLayout>(R.id.video_call_view_blur) ?: throw NullPointerException(
                "Missing required view with ID: ${rootView.resources.getResourceName(R.id.video_call_view_blur)}"
            )
        val videoCallViewBlurTitle: LinearLayout = rootView.findViewById<LinearLayout>(R.id.video_call_view_blur_title) ?: throw NullPointerException(
            "Missing required view with ID: ${rootView.resources.getResourceName(R.id.video_call_view_blur_title)}"
        )

        // Arguments are positional, so this order must match CallViewBinding's parameter order
        // exactly. Swapping two views of the same type would compile but wire the wrong widgets.
        return CallViewBinding(
            videoCallBtnBlur,
            videoCallBtnTypeCall,
            videoCallFlClose,
            videoCallGiftView,
            videoCallImgToolbarIcon,
            videoCallInput,
            videoCallLoading,
            videoCallLocalPreview,
            videoCallLocalViewNotUse,
            videoCallProgressPayment,
            videoCallRemotePreview,
            videoCallRv,
            videoCallRvMessageSystem,
            videoCallTxtBlur,
            videoCallTxtToolbarName,
            videoCallViewBlur,
            videoCallViewBlurTitle
        )
    }
}
