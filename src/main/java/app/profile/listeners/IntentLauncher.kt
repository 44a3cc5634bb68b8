package app.profile.listeners

import android.content.Intent
import com.belnevel.profile.profile.view.ProfileEditActivity

/** Launch the image picker intent from the profile activity */
class IntentLauncher(private val activity: ProfileEditActivity) : Function1<Intent, Unit> {
    /**
     * Camera intents from the image picker also go through galleryLauncher.
     */
    override fun invoke(intent: Intent) {
        activity.galleryLauncher.launch(intent)
    }
}
