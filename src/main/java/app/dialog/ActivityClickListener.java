/*
 * Routes one click to one of twelve screen or dialog owners, chosen by the caseIndex that was
 * stored with the owner object. onClick casts target to the type its branch expects, checks that
 * it is not null, then calls into that owner. The calls close a dialog, start or finish an
 * activity, open a chat, launch profile editing, toggle a camera filter, or accept a call
 * invitation. Whoever creates the listener must pass an owner of the type the index's branch casts
 * to.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.view.View;
import android.widget.ImageView;

import com.belnevel.R;
import com.belnevel.common.model.Profile;
import com.belnevel.filter.view.FilterActivity;
import com.belnevel.main.view.MainActivity;
import com.belnevel.message.view.MessageChatActivity;
import com.belnevel.profile.profile.view.ProfileEditActivity;
import com.belnevel.profile.profile.view.ProfileEditModifyActivity;
import com.belnevel.profile.profile.view.ProfileViewActivity;
import com.belnevel.register.email.view.RegisterActivity;
import com.belnevel.storie.view.StorieCameraActivity;
import com.belnevel.storie.view.StoryUploadActivity;
import com.belnevel.video.call.view.VideoCallActivity;
import com.belnevel.video.online.view.VideoOnlineActivity;

import org.wysaid.view.CameraRecordGLSurfaceView;

import app.ui.binding.ProfileEditBinding;
import ads.core.CameraBinding;
import app.dialog2.ActivityUiKt;
import app.historic.HistoricFragment;
import listeners.StoreListener;
import app.match.MatchFragment;
import app.permission.AudioCameraPermissionHelper;
import app.profile.PhotoProfileView;
import app.call2.VideoCallInvitationFragment;
import kotlin.jvm.internal.Intrinsics;

/**
 * Indexes 0 to 10 pick the owners listed in the switch, and any other value, negative ones
 * included, falls to the VideoCallInvitationFragment branch.
 */
public final class ActivityClickListener implements View.OnClickListener {
    // Selects which owner type and action this listener handles.
    public final int caseIndex;
    /**
     * The owner the chosen branch acts on. A type that does not match the branch's cast throws
     * ClassCastException, and null fails the not-null check at the top of each branch.
     */
    public final Object target;

    @Override
    public final void onClick(View view) {
        // No branch falls through to the next, because each one ends in a return or a throw.
        switch (this.caseIndex) {
            case 0:
                VipOfferDialog this$0 = (VipOfferDialog) this.target;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                // Dialog.cancel, unlike dismiss, also runs the dialog's cancel listener if one is
                // set, so any cancel response is delivered too. A null dialog makes the click a
                // no-op.
                Dialog dialog = this$0.getDialog();
                if (dialog != null) {
                    dialog.cancel();
                    return;
                }
                return;
            case 1:
                FilterActivity this$02 = (FilterActivity) this.target;
                int i = FilterActivity.INIT_FLAG;
                Intrinsics.checkNotNullParameter(this$02, "this$0");
                // Only the presenter is told; the activity changes none of its own state on this
                // click.
                this$02.getPresenter().onCoinsUpdated();
                return;
            case 2:
                HistoricFragment this$03 = (HistoricFragment) this.target;
                int i2 = HistoricFragment.INITIAL_STATE;
                Intrinsics.checkNotNullParameter(this$03, "this$0");
                // requireContext throws IllegalStateException when the fragment has no context, so
                // this path expects an attached fragment. The null check on getActivity then
                // guards only the finish that removes the history screen from below the new one.
                this$03.startActivity(new Intent(this$03.requireContext(), VideoOnlineActivity.class));
                Activity hostActivity = this$03.getActivity();
                if (hostActivity != null) {
                    hostActivity.finish();
                    return;
                }
                return;
            case 3:
                MainActivity this$04 = (MainActivity) this.target;
                int i3 = MainActivity.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(this$04, "this$0");
                // Registration opens on top of MainActivity without finishing it, so going back
                // returns to the main screen.
                this$04.startActivity(new Intent(this$04, RegisterActivity.class));
                return;
            case 4:
                MatchFragment this$05 = (MatchFragment) this.target;
                int i4 = MatchFragment.INITIAL_INDEX;
                Intrinsics.checkNotNullParameter(this$05, "this$0");
                // A button press performs the left swipe on the match cards.
                this$05.swipeCardLeft();
                return;
            case 5:
                MessageChatActivity this$06 = (MessageChatActivity) this.target;
                int i5 = MessageChatActivity.INIT_FLAG;
                Intrinsics.checkNotNullParameter(this$06, "this$0");
                String str = this$06.messageTo;
                // messageTo must be set before the click, or an
                // UninitializedPropertyAccessException names it and no chat opens. The other six
                // arguments come from the activity's getters and are passed on as they are.
                if (str != null) {
                    this$06.open(str, this$06.getUserName(), this$06.getUserThumb(), this$06.getUserAge(), this$06.getUserLanguage(), this$06.getUserVerified(), this$06.getUserOnline());
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("messageTo");
                    throw null;
                }
            case 6:
                ProfileEditActivity this$07 = (ProfileEditActivity) this.target;
                String[] strArr = ProfileEditActivity.PERMISSIONS;
                Intrinsics.checkNotNullParameter(this$07, "this$0");
                // The presenter builds the Profile from the localized about-me label and the
                // current text of the binding's errorText view. binding must be initialized, or
                // the click throws before anything is launched.
                PhotoProfileView presenter = this$07.getPresenter();
                String string = this$07.getString(R.string.about_me);
                Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.about_me)");
                ProfileEditBinding profileEditBinding = this$07.binding;
                if (profileEditBinding != null) {
                    Profile findProfile = presenter.findProfile(string, profileEditBinding.errorText.getText().toString());
                    // The built Profile goes to ProfileEditModifyActivity under the extra key
                    // key_profile_edit_modify. Launching through profileLauncher lets this
                    // activity receive that screen's result.
                    Intent intent = new Intent(this$07, ProfileEditModifyActivity.class);
                    intent.putExtra("key_profile_edit_modify", findProfile);
                    this$07.getProfileLauncher().launch(intent);
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            case 7:
                ProfileViewActivity this$08 = (ProfileViewActivity) this.target;
                int i6 = ProfileViewActivity.INIT_FLAG;
                Intrinsics.checkNotNullParameter(this$08, "this$0");
                String string2 = this$08.getString(R.string.you_have_been_blocked_by_this_user);
                Intrinsics.checkNotNullExpressionValue(string2, "getString(R.string.you_h\u2026een_blocked_by_this_user)");
                // The click only tells the user they are blocked; nothing else on the profile
                // screen changes.
                ActivityUiKt.showToast(this$08, string2, 1);
                return;
            case 8:
                StorieCameraActivity this$09 = (StorieCameraActivity) this.target;
                int i7 = StorieCameraActivity.INIT_FLAG;
                Intrinsics.checkNotNullParameter(this$09, "this$0");
                // Each click flips filterEnabled. Turning it off passes an empty filter config
                // string to the camera view and tints the filter icon white with MULTIPLY. Turning
                // it on sets the flag before applyFilter runs. If binding is uninitialized, the
                // flag is already false when the exception is thrown.
                if (this$09.filterEnabled) {
                    this$09.filterEnabled = false;
                    CameraBinding cameraBinding = this$09.binding;
                    if (cameraBinding != null) {
                        ((CameraRecordGLSurfaceView) cameraBinding.cameraView).setFilterWithConfig("");
                        CameraBinding cameraBinding2 = this$09.binding;
                        if (cameraBinding2 != null) {
                            ((ImageView) cameraBinding2.filterIcon).setColorFilter(androidx.core.content.ContextCompat.getColor(this$09, R.color.white), PorterDuff.Mode.MULTIPLY);
                            return;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                } else {
                    this$09.filterEnabled = true;
                    this$09.applyFilter();
                    return;
                }
            case 9:
                StoryUploadActivity this$010 = (StoryUploadActivity) this.target;
                int i8 = StoryUploadActivity.INIT_FLAG;
                Intrinsics.checkNotNullParameter(this$010, "this$0");
                // The upload screen closes with no other cleanup in this branch.
                this$010.finish();
                return;
            case 10:
                VideoCallActivity this$011 = (VideoCallActivity) this.target;
                int i9 = VideoCallActivity.INIT_FLAG;
                Intrinsics.checkNotNullParameter(this$011, "this$0");
                StoreListener storeListener = this$011.storeListener;
                // Without a storeListener the click does nothing; otherwise the listener is told
                // of a store error.
                if (storeListener != null) {
                    storeListener.onStoreError();
                    return;
                }
                return;
            default:
                VideoCallInvitationFragment this$012 = (VideoCallInvitationFragment) this.target;
                int i10 = VideoCallInvitationFragment.ZERO;
                Intrinsics.checkNotNullParameter(this$012, "this$0");
                // Both permissionCameraAudio and resultLauncherCameraAudio must be initialized,
                // and either one missing throws UninitializedPropertyAccessException with its
                // name.
                AudioCameraPermissionHelper audioCameraPermissionHelper = this$012.permissionCameraAudio;
                if (audioCameraPermissionHelper != null) {
                    // The presenter's isCallRunning result is what gets passed as the helper's
                    // first argument.
                    boolean isCameraEnabled = this$012.getPresenter().isCallRunning();
                    androidx.activity.result.ActivityResultLauncher launcher = this$012.resultLauncherCameraAudio;
                    if (launcher != null) {
                        // A true result from the helper accepts the invitation at once, while
                        // false ends the click here without accepting.
                        if (!audioCameraPermissionHelper.requestPermissionsWithLauncher(isCameraEnabled, launcher)) {
                            String TAG = this$012.getTAG();
                            Intrinsics.checkNotNullExpressionValue(TAG, "TAG");
                            return;
                        }
                        this$012.acceptIncomingInvitation();
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("resultLauncherCameraAudio");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("permissionCameraAudio");
                throw null;
        }
    }

    public ActivityClickListener(Object obj, int i) {
        // The index and owner are stored as given; a mismatched pair shows up only when a click
        // arrives.
        this.caseIndex = i;
        this.target = obj;
    }
}
