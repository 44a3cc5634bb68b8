/*
 * Routes a click to one of eight handlers, chosen by an action code fixed at construction, and
 * runs it against an untyped target. Each case casts the target to its expected class, so a
 * mismatched pair throws ClassCastException. The two dialog cases report a cancel or close answer
 * through onResponse and then dismiss the dialog. Other cases request camera and audio permission
 * from a match screen, open the filter screen for a result, choose between adding and picking a
 * profile photo, submit an email change, gate story creation on the profile state, or open the
 * online video screen from the default branch. Required fields that are unset raise
 * UninitializedPropertyAccessException, naming the property.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;

import com.belnevel.R;
import com.belnevel.filter.view.FilterActivity;
import com.belnevel.nearby.view.NearbyActivity;
import com.belnevel.profile.profile.view.ProfileEditActivity;
import com.belnevel.settings.view.SettingsEmailActivity;
import com.belnevel.storie.view.StorieCameraActivity;
import com.belnevel.storie.view.StoryActivity;
import com.belnevel.video.online.view.VideoOnlineActivity;

import app.dialog2.ActivityUiKt;
import app.match.MatchFragment;
import app.permission.AudioCameraPermissionHelper;
import app.ui.binding.ProfileEditBinding;
import app.ui.binding.SettingsEmailBinding;
import gender.filter.TeldaTorFragment;
import kotlin.jvm.internal.Intrinsics;
import settings.EmailSettingsPresenter;
import app.story4.StoryProfileEditLambda;

public final class NavigationClickListener implements View.OnClickListener {

    /**
     * The object acted on; its runtime type must match the cast in the case chosen by action.
     */
    public final Object target;
    /**
     * Selects the case in onClick; values outside 0 to 6 go to the default branch.
     */
    public final int action;

    public NavigationClickListener(Object target,int action) {
        this.target = target;
        this.action = action;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0:
                ConfirmDialog cDialog = (ConfirmDialog) target;
                Intrinsics.checkNotNullParameter(cDialog, "this$0");

                // 1) Invoke do onResponse com CANCEL
                cDialog.getOnResponse().invoke(ConfirmDialog.Action.CANCEL);

                // 2) Fecha o dialog
                Dialog dialog = cDialog.getDialog();
                if (dialog != null) {
                    dialog.dismiss();
                }
                break;

            case 1:
                VipInteractionDialog vDialog = (VipInteractionDialog) target;
                Intrinsics.checkNotNullParameter(vDialog, "this$0");

                // Same callback-then-dismiss order as case 0, reporting CLOSE.
                vDialog.getOnResponse().invoke(VipInteractionDialog.Action.CLOSE);
                Dialog vipDialog = vDialog.getDialog();
                if (vipDialog != null) {
                    vipDialog.dismiss();
                }
                break;

            case 2:
                MatchFragment mFragment = (MatchFragment) target;
                Intrinsics.checkNotNullParameter(mFragment, "this$0");

                // Verifica se a permissão de câmera e áudio já foi concedida
                AudioCameraPermissionHelper audioCameraPermissionHelper = mFragment.getAdHelper();
                if (audioCameraPermissionHelper == null) {
                    // The exception names permissionCameraAudio, which is the property reported to
                    // the caller.
                    Intrinsics.throwUninitializedPropertyAccessException("permissionCameraAudio");
                }

                // The presenter's isCallRunning result is what is passed as the first argument of
                // requestPermissionsWithLauncher.
                boolean hasPermissions = mFragment.getPresenter().isCallRunning();
                ActivityResultLauncher<String[]> permissionLauncher =
                        (ActivityResultLauncher<String[]>) mFragment.getPermissionLauncher();
                if (permissionLauncher == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("resultLauncherCameraAudio");
                }

                // The user thumbnail is updated only when the helper returns true; on false the
                // click ends here.
                if (audioCameraPermissionHelper.requestPermissionsWithLauncher(
                        hasPermissions,
                        permissionLauncher)) {
                    mFragment.updateUserThumb();
                }
                break;

            case 3:
                ComponentActivity dAct = (NearbyActivity) target;
                Intrinsics.checkNotNullParameter(dAct, "this$0");

                Intent intent = new Intent(dAct, FilterActivity.class);
                // 33 is the request code carried back with the filter screen's result to this
                // activity.
                dAct.startActivityForResult(intent, 33);
                break;
            case 4:
                ProfileEditActivity pEditActivity = (ProfileEditActivity) target;
                Intrinsics.checkNotNullParameter(pEditActivity, "this$0");
                ProfileEditBinding photoBinding = pEditActivity.binding;
                if (photoBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                }
                // An empty photo image shows the add-photo sheet; any drawable already set opens
                // the picker instead, with arguments 0 and 1.
                if (photoBinding.photoImage.getDrawable() == null) {
                    pEditActivity.showPhotoAddSheet(1);
                } else {
                    pEditActivity.openPicker(0,1);
                }
                break;

            case 5:
                SettingsEmailActivity sEmailActivity = (SettingsEmailActivity) target;
                Intrinsics.checkNotNullParameter(sEmailActivity, "this$0");

                EmailSettingsPresenter presenter = sEmailActivity.presenter;
                if (presenter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("presenter");
                }
                SettingsEmailBinding emailBinding = sEmailActivity.binding;
                if (emailBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                }
                // The current email input text, turned into a string by String.valueOf, is the
                // value the presenter receives.
                presenter.updateEmail(String.valueOf(emailBinding.emailInput.getText()));
                break;

            case 6:
                StoryActivity sActivity = (StoryActivity) target;
                Intrinsics.checkNotNullParameter(sActivity, "this$0");

                // A missing profile picture blocks story creation and shows a prompt instead.
                if (sActivity.getStoryState().getProfilePicture() == null) {
                    // Configurar o listener e chamar 'show'
                    if (sActivity.addPhotoDialog != null) {
                        // Each step re-checks addPhotoDialog, so a null dialog makes the whole
                        // branch do nothing.
                        sActivity.addPhotoDialog.setupDialog(new StoryProfileEditLambda(sActivity));
                    }
                    if (sActivity.addPhotoDialog != null) {
                        sActivity.addPhotoDialog.setTitle(sActivity.getString(R.string.add_a_profile_picture));
                    }
                    if (sActivity.addPhotoDialog != null) {
                        sActivity.addPhotoDialog.setSubtitle(sActivity.getString(R.string.to_create_a_story_you_need_to_add_a_profile_picture));
                    }
                    if (sActivity.addPhotoDialog != null) {
                        sActivity.addPhotoDialog.setCancelable(true);
                    }
                    if (sActivity.addPhotoDialog != null) {
                        sActivity.addPhotoDialog.show();
                    }
                } else {
                    // Verifica se há mais de 3, depois lança a câmera
                    Integer photoCount = sActivity.getStoryState().getPhotoCount();
                    // A null photo count throws NullPointerException here rather than being
                    // treated as zero.
                    Intrinsics.checkNotNull(photoCount);
                    // For example, a count of 4 launches the camera, while a count of 3 shows the
                    // check-your-profile toast.
                    if (photoCount.intValue() > 3) {
                        Intent storieIntent = new Intent(sActivity, StorieCameraActivity.class);
                        // The camera screen's result is delivered to the activity through
                        // cameraLauncher, not through onActivityResult.
                        sActivity.cameraLauncher.launch(storieIntent);
                    } else {
                        ActivityUiKt.showToast(
                                sActivity, sActivity.getString(R.string.check_your_profile), 1);
                    }
                }
                break;
            default:
                TeldaTorFragment fragment = (TeldaTorFragment) target;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // Reached for any code other than 0 to 6; requireContext throws if the fragment is
                // detached.
                Intent online = new Intent(fragment.requireContext(), VideoOnlineActivity.class);
                fragment.startActivity(online);
                break;
        }
    }
}
