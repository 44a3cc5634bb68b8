/*
 * Builds a LoadingCallBinding from an inflated layout root by looking up its required child views
 * by id, one after another. The fragment base class takes it as a View-to-binding function. If any
 * lookup fails, it stops at that first gap and throws an exception that names the missing id's
 * resource.
 */
package app.videochat

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.LoadingCallBinding
import com.airbnb.lottie.LottieAnimationView
import com.belnevel.R
import de.hdodenhof.circleimageview.CircleImageView

object LoadingCallBindingFactory : Function1<View, LoadingCallBinding> {

    override fun invoke(view: View): LoadingCallBinding {
        // Id of the first required view that could not be found
        var missingId = R.id.video_random_loading_call_img_image
        // missingId is moved forward just before each lookup, so when a lookup returns null it
        // already holds the failing id. For example, if the title text view is absent, the chain
        // stops with missingId equal to video_random_loading_call_txt_title.
        val teldaTorLoadingCallImgImage = view.findViewById<ImageView>(R.id.video_random_loading_call_img_image)
        if (teldaTorLoadingCallImgImage != null) {
            missingId = R.id.video_random_loading_call_img_user1_image
            val teldaTorLoadingCallImgUser1Image =
                view.findViewById<CircleImageView>(R.id.video_random_loading_call_img_user1_image)
            if (teldaTorLoadingCallImgUser1Image != null) {
                missingId = R.id.video_random_loading_call_img_user2_image
                val teldaTorLoadingCallImgUser2Image =
                    view.findViewById<CircleImageView>(R.id.video_random_loading_call_img_user2_image)
                if (teldaTorLoadingCallImgUser2Image != null) {
                    missingId = R.id.video_random_loading_call_pg_progress
                    val teldaTorLoadingCallPgProgress =
                        view.findViewById<LottieAnimationView>(R.id.video_random_loading_call_pg_progress)
                    if (teldaTorLoadingCallPgProgress != null) {
                        missingId = R.id.video_random_loading_call_txt_title
                        val teldaTorLoadingCallTxtTitle =
                            view.findViewById<TextView>(R.id.video_random_loading_call_txt_title)
                        if (teldaTorLoadingCallTxtTitle != null) {
                            missingId = R.id.video_random_loading_call_view_gone
                            val teldaTorLoadingCallViewGone =
                                view.findViewById<View>(R.id.video_random_loading_call_view_gone)
                            if (teldaTorLoadingCallViewGone != null) {
                                val rootView = view as ConstraintLayout
                                // Six views must be present, but only the two avatar images, the
                                // title and the gone view are passed to the binding.
                                return LoadingCallBinding(
                                    teldaTorLoadingCallImgUser1Image,
                                    teldaTorLoadingCallImgUser2Image,
                                    teldaTorLoadingCallTxtTitle,
                                    teldaTorLoadingCallViewGone
                                )
                            }
                        }
                    }
                }
            }
        }
        // This point is reached only when one of the six lookups returned null. getResourceName
        // turns the id into its resource entry name so the message points at the layout entry.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
