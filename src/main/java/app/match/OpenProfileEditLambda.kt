package app.match

import android.content.Intent
import app.dialog.AddPhotoDialog
import com.belnevel.profile.profile.view.ProfileEditActivity

class OpenProfileEditLambda(val fragment: MatchFragment) : Function1<AddPhotoDialog.Action, Unit> {
    override fun invoke(responseType: AddPhotoDialog.Action) {
       // SHOWCASE is a no-op; only EDIT starts the profile editor screen.
       when (responseType) {
            AddPhotoDialog.Action.SHOWCASE -> {}
            AddPhotoDialog.Action.EDIT -> {
                val intent =
                    Intent(fragment.requireActivity(), ProfileEditActivity::class.java)
                fragment.startActivity(intent)
            }
        }
    }
}
