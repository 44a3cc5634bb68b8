package app.match

import android.content.Intent
import app.dialog.AddPhotoDialog
import com.belnevel.profile.profile.view.ProfileEditActivity

class OpenProfileEditLambda(val fragment: MatchFragment) : Function1<AddPhotoDialog.Action, Unit> {
    override fun invoke(responseType: AddPhotoDialog.Action) {
       // CLOSE is a no-op; only CONTINUE (add a photo) starts the profile editor screen.
       when (responseType) {
            AddPhotoDialog.Action.CLOSE -> {}
            AddPhotoDialog.Action.CONTINUE -> {
                val intent =
                    Intent(fragment.requireActivity(), ProfileEditActivity::class.java)
                fragment.startActivity(intent)
            }
        }
    }
}
