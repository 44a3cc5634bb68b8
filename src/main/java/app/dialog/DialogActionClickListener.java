/*
 * Runs one of eight click actions, chosen by an integer action id, on a target object given at
 * construction and cast to the type that id expects. Ids 0 to 2 send a positive answer to a
 * dialog's response callback and then dismiss the dialog. Id 3 rewinds the last swiped card in the
 * match card stack, and id 4 builds and shows a bottom sheet with a date picker for editing age.
 * Ids 5 and 6 show a toast or close the camera activity, and any other id cancels a bottom sheet
 * dialog. The caller must pair id and target correctly, since a target of the wrong type fails
 * with a ClassCastException on click.
 */
package app.dialog;

import android.app.Dialog;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.DatePicker;

import androidx.recyclerview.widget.RecyclerView;

import com.belnevel.databinding.FragmentMatchBinding;
import kotlin.jvm.internal.Intrinsics;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.belnevel.R;
import com.belnevel.common.view.button.LoadingButton;
import com.belnevel.profile.profile.view.ProfileEditActivity;
import com.belnevel.profile.profile.view.ProfileViewActivity;
import com.belnevel.storie.view.StorieCameraActivity;
import com.yuyakaido.android.cardstackview.CardStackLayoutManager;
import gender.filter.TeldaTorFragment;
import app.match.MatchFragment;
import com.yuyakaido.android.cardstackview.Direction;
import com.yuyakaido.android.cardstackview.RewindAnimationSetting;
import app.dialog2.ActivityUiKt;
import app.dialog2.PickerActionClickListener;

import java.util.Calendar;

/**
 * Holds only two final fields, so one instance is bound to one action and one target for its whole
 * life.
 */
public final class DialogActionClickListener implements View.OnClickListener {
    /**
     * Ids 0 to 6 pick a fixed branch; every other value, negatives included, falls to the default
     * branch, which treats the target as a BottomSheetDialog.
     */
    public final int actionId;
    /**
     * Stored untyped and cast inside each branch, so its runtime type must match what the chosen
     * actionId expects.
     */
    public final Object target;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.actionId) {
            case 0:
                // The callback runs before the dismiss, so the response handler still sees the
                // dialog showing; a null dialog only skips the dismiss.
                ConfirmDialog confirmDialog = (ConfirmDialog) this.target;
                // Throws before any callback runs if the target is null.
                Intrinsics.checkNotNullParameter(confirmDialog, "this$0");
                confirmDialog.getOnResponse().invoke(ConfirmDialog.Action.CONTINUE);
                Dialog modalDialog = confirmDialog.getDialog();
                if (modalDialog != null) {
                    modalDialog.dismiss();
                    return;
                }
                return;
            case 1:
                SimpleDialog simpleDialog = (SimpleDialog) this.target;
                Intrinsics.checkNotNullParameter(simpleDialog, "this$0");
                // Here the callback is read as nullable: if it was never set, the click throws
                // UninitializedPropertyAccessException and the dialog stays open.
                kotlin.jvm.functions.Function1 function1 = simpleDialog.getOnResponse();
                if (function1 != null) {
                    function1.invoke(SimpleDialog.Response.CONTINUE);
                    Dialog modalDialog2 = simpleDialog.getDialog();
                    if (modalDialog2 != null) {
                        modalDialog2.dismiss();
                        return;
                    }
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("onResponse");
                throw null;
            case 2:
                VipInteractionDialog vipInteractionDialog = (VipInteractionDialog) this.target;
                Intrinsics.checkNotNullParameter(vipInteractionDialog, "this$0");
                // Reports the VIP choice and then dismisses, the same order as the other dialog
                // branches.
                vipInteractionDialog.getOnResponse().invoke(VipInteractionDialog.Action.VIP);
                Dialog modalDialog3 = vipInteractionDialog.getDialog();
                if (modalDialog3 != null) {
                    modalDialog3.dismiss();
                    return;
                }
                return;
            case 3:
                MatchFragment matchFragment = (MatchFragment) this.target;
                int i = MatchFragment.INITIAL_INDEX;
                Intrinsics.checkNotNullParameter(matchFragment, "this$0");
                // Without a layout manager nothing happens, because the rewind needs its stack
                // state to tell whether a swipe is under way.
                CardStackLayoutManager cardStackLayoutManager = matchFragment.cardStackManager;
                if (cardStackLayoutManager != null) {
                    CardStackLayoutManager.CardStackState cardStackState = cardStackLayoutManager.getCardStackState();
                    Float swipeRatio = cardStackState != null ? cardStackState.ratio : null;
                    // Throws if the stack state is missing, so a manager without state stops the
                    // click here.
                    Intrinsics.checkNotNull(swipeRatio);
                    // A ratio above zero means a card is still being dragged or animated, so the
                    // rewind is skipped and the two motions never overlap.
                    if (swipeRatio.floatValue() > 0.0f) {
                        return;
                    }
                    FragmentMatchBinding matchBinding = matchFragment.getBinding();
                    View view2 = matchBinding != null ? matchBinding.matchFabReturn : null;
                    if (view2 != null) {
                        // The return button is enabled and then hidden with View.INVISIBLE (4), so
                        // it keeps its layout space while out of sight.
                        view2.setEnabled(true);
                    }
                    FragmentMatchBinding matchBinding2 = matchFragment.getBinding();
                    FloatingActionButton floatingActionButton = matchBinding2 != null ? matchBinding2.matchFabReturn : null;
                    if (floatingActionButton != null) {
                        floatingActionButton.setVisibility(4);
                    }
                    // The rewind setting goes on the manager before the scroll, so the returning
                    // card comes in from the bottom over 200 ms and slows as it lands.
                    RewindAnimationSetting rewindAnimationSetting = new RewindAnimationSetting.Builder().setDirection(Direction.Bottom).setDuration(200).setInterpolator(new DecelerateInterpolator()).build();
                    CardStackLayoutManager cardStackLayoutManager2 = matchFragment.cardStackManager;
                    if (cardStackLayoutManager2 != null) {
                        cardStackLayoutManager2.setRewindAnimationSetting(rewindAnimationSetting);
                    }
                    FragmentMatchBinding matchBinding3 = matchFragment.getBinding();
                    if (matchBinding3 != null) {
                        RecyclerView recyclerView = matchBinding3.matchCardStackView;
                        if (recyclerView != null) {
                            Object layoutManager = recyclerView.getLayoutManager();
                            if (layoutManager instanceof CardStackLayoutManager) {
                                // Scrolling to one before the current top brings back the last
                                // swiped card; a top position of 5, for example, scrolls to 4.
                                recyclerView.smoothScrollToPosition(((CardStackLayoutManager) recyclerView.getLayoutManager()).getTopPosition() - 1);
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            case 4:
                ProfileEditActivity profileEditActivity = (ProfileEditActivity) this.target;
                String[] strArr = ProfileEditActivity.PERMISSIONS;
                Intrinsics.checkNotNullParameter(profileEditActivity, "this$0");
                // Each click creates a new sheet and stores it on the activity, replacing any
                // earlier one, so the following lookups and the show call all use this instance.
                profileEditActivity.ageSheet = (new BottomSheetDialog(profileEditActivity, R.style.Theme_Livepapo_BottomSheetDialogTheme));
                Dialog ageSheet = profileEditActivity.ageSheet;
                if (ageSheet != null) {
                    ageSheet.setContentView(R.layout.sheet_dialog_edit_age);
                }
                Dialog ageSheet2 = profileEditActivity.ageSheet;
                DatePicker datePicker = ageSheet2 != null ? (DatePicker) ageSheet2.findViewById(R.id.sheet_dialog_age_datepicker) : null;
                Dialog ageSheet3 = profileEditActivity.ageSheet;
                // The confirm button is stored on the activity as well, so other activity code can
                // reach it while the sheet is open.
                profileEditActivity.ageSheetButton = (ageSheet3 != null ? (LoadingButton) ageSheet3.findViewById(R.id.sheet_dialog_age_btn_enter) : null);
                if (datePicker != null) {
                    Calendar calendar = Calendar.getInstance();
                    // Calendar field 1 is YEAR, so the earliest selectable birth date is 90 years
                    // before now.
                    calendar.add(1, -90);
                    datePicker.setMinDate(calendar.getTimeInMillis());
                }
                if (datePicker != null) {
                    Calendar calendar2 = Calendar.getInstance();
                    // The latest selectable date is 18 years before now; together with the
                    // minimum, the picker allows only ages from 18 to 90.
                    calendar2.add(1, -18);
                    datePicker.setMaxDate(calendar2.getTimeInMillis());
                }
                LoadingButton loadingButton = profileEditActivity.ageSheetButton;
                if (loadingButton != null) {
                    loadingButton.setEnabled(true);
                }
                LoadingButton loadingButton2 = profileEditActivity.ageSheetButton;
                if (loadingButton2 != null) {
                    // The button passes the picker and the activity to a PickerActionClickListener
                    // with action 2; the picker may be null if the layout lacks that view.
                    loadingButton2.setOnClickListener(new PickerActionClickListener(datePicker, profileEditActivity, 2));
                }
                Dialog dialog = profileEditActivity.ageSheet;
                if (dialog != null) {
                    // The sheet is shown only after its content, date limits and button listener
                    // are set, so it opens fully configured.
                    dialog.show();
                    return;
                }
                return;
            case 5:
                ProfileViewActivity profileViewActivity = (ProfileViewActivity) this.target;
                int i2 = ProfileViewActivity.PROFILE_VIEW_DEFAULT;
                Intrinsics.checkNotNullParameter(profileViewActivity, "this$0");
                String string = profileViewActivity.getString(R.string.you_blocked_this_profile);
                Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.you_blocked_this_profile)");
                // Only shows the blocked-profile message through showToast; no other state
                // changes.
                ActivityUiKt.showToast(profileViewActivity, string, 1);
                return;
            case 6:
                StorieCameraActivity storieCameraActivity = (StorieCameraActivity) this.target;
                int i3 = StorieCameraActivity.DEFAULT_STATE;
                Intrinsics.checkNotNullParameter(storieCameraActivity, "this$0");
                storieCameraActivity.finish();
                return;
            default:
                BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) this.target;
                int i4 = TeldaTorFragment.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(bottomSheetDialog, "$dialog");
                // cancel(), unlike dismiss(), also fires any cancel listener set on the sheet
                // before it closes.
                bottomSheetDialog.cancel();
                return;
        }
    }

    /**
     * Takes the target first and the id second; both stay fixed for the listener's lifetime.
     */
    public DialogActionClickListener(Object target, int actionId) {
        this.actionId = actionId;
        this.target = target;
    }
}
