/*
 * One view click handler serves seven actions, and the case number given to the constructor picks
 * which one runs. The two stored objects are cast to the types that case expects, so a mismatched
 * pair fails with ClassCastException only when the view is clicked. Cases 0 and 1 pass flags to
 * sheet callbacks along with an object built around the sheet. The other cases deliver a rating
 * dialog's reply, a profile location, a profile rating mode, a story click, and open the coin
 * store.
 */
package app.dialog2;

import android.view.View;
import android.widget.RatingBar;

import app.dialog.ChoiceDialog;
import app.profile.UserDetailView;
import app.profile.lists.StoryAdapter;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.belnevel.common.model.Location;
import com.belnevel.common.model.Story;
import com.belnevel.profile.profile.view.ProfileEditActivity;
import com.belnevel.profile.profile.view.ProfileViewActivity;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.functions.Function9;
import gender.filter.TeldaTorFragment;
import kotlin.jvm.internal.Intrinsics;
import android.app.Dialog;

public final class DialogActionClickListener implements View.OnClickListener {

   /**
    * Selects the branch in onClick. Values 0 to 5 have their own cases, and every other value,
    * negatives included, runs the default coin-store branch.
    */
   public final int caseId;
   /**
    * An untyped pair whose meaning depends on caseId, such as the callback and its sheet for case
    * 0. onClick casts both without checking their types.
    */
   public final Object first;
   public final Object second;

   @Override // android.view.View.OnClickListener
   public final void onClick(View view) {
       switch (this.caseId) {
           case 0:
               Function9 callback = (Function9) this.first;
               BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) this.second;
               Intrinsics.checkNotNullParameter(callback, "$callback");
               Intrinsics.checkNotNullParameter(bottomSheetDialog, "$dialog");
               Boolean no = Boolean.FALSE;
               Boolean yes = Boolean.TRUE;
               // Of the eight flags, only the seventh and eighth are true. In the other listeners'
               // case 0 the eighth is also true while the true flag among the first seven moves,
               // so its position alone tells the senders apart.
               callback.invoke(no, no, no, no, no, no, yes, yes, new CancelSheetEvent(bottomSheetDialog));
               break;
           case 1:
               Function4 actionCallback = (Function4) this.first;
               BottomSheetDialog actionSheet = (BottomSheetDialog) this.second;
               Intrinsics.checkNotNullParameter(actionCallback, "$callback");
               Intrinsics.checkNotNullParameter(actionSheet, "$dialog");
               // Sends the flags (false, false, true). The picker listener's case 1 sends (true,
               // false, false) to the same kind of four-argument callback.
               actionCallback.invoke(Boolean.FALSE, Boolean.FALSE, Boolean.TRUE, new CancelSheetHandler(actionSheet));
               break;
           case 2:
               ChoiceDialog choiceDialog = (ChoiceDialog) this.first;
               RatingBar ratingBar = (RatingBar) this.second;
               Intrinsics.checkNotNullParameter(choiceDialog, "this$0");
               // An unset onResponse reads as null and throws UninitializedPropertyAccessException
               // before the rating is read.
               Function2 listener = choiceDialog.getOnResponse();
               if (listener == null) {
                   Intrinsics.throwUninitializedPropertyAccessException("onResponse");
                   throw null;
               }
               ChoiceDialog.Choice choice = ChoiceDialog.Choice.CONTINUE;
               float rating = ratingBar.getRating();
               // Math.round on a float yields an int, so 3.5 stars become 4 and 2.4 stars become
               // 2. NaN is rejected before rounding.
               if (!Float.isNaN(rating)) {
                   listener.invoke(choice, Integer.valueOf(Math.round(rating)));
                   // The dialog is dismissed only after the listener returns, and only if a dialog
                   // is attached. With no dialog, the response is still delivered.
                   Dialog modalDialog = choiceDialog.getDialog();
                   if (modalDialog != null) {
                       modalDialog.dismiss();
                       break;
                   }
               } else {
                   throw new IllegalArgumentException("Cannot round NaN value.");
               }
               break;
           case 3:
               ProfileEditActivity profileEditActivity = (ProfileEditActivity) this.first;
               Location location = (Location) this.second;
               Intrinsics.checkNotNullParameter(profileEditActivity, "this$0");
               Intrinsics.checkNotNullParameter(location, "$location");
               profileEditActivity.getPresenter().showLocation(location);
               break;
           case 4:
               ProfileViewActivity profileViewActivity = (ProfileViewActivity) this.first;
               BottomSheetDialog profileSheet = (BottomSheetDialog) this.second;
               int profileViewDefault = ProfileViewActivity.PROFILE_VIEW_DEFAULT;
               Intrinsics.checkNotNullParameter(profileViewActivity, "this$0");
               Intrinsics.checkNotNullParameter(profileSheet, "$dialog");
               // Comparing with areEqual against FALSE means only an explicit false picks mode 1.
               // A true or a null login state both send mode 2.
               if (Intrinsics.areEqual(profileViewActivity.getPresenter().isLoggedIn(), Boolean.FALSE)) {
                   UserDetailView presenter = profileViewActivity.getPresenter();
                   // userId is checked in each branch. When it is null, the exception is thrown
                   // before the sheet is cancelled, so the sheet stays open.
                   String str = profileViewActivity.userId;
                   if (str != null) {
                       presenter.showRating(str, 1);
                   } else {
                       Intrinsics.throwUninitializedPropertyAccessException("userId");
                       throw null;
                   }
               } else {
                   UserDetailView presenter2 = profileViewActivity.getPresenter();
                   String str2 = profileViewActivity.userId;
                   if (str2 != null) {
                       presenter2.showRating(str2, 2);
                   } else {
                       Intrinsics.throwUninitializedPropertyAccessException("userId");
                       throw null;
                   }
               }
               profileSheet.cancel();
               break;
           case 5:
               StoryAdapter storyAdapter = (StoryAdapter) this.first;
               Story story = (Story) this.second;
               Intrinsics.checkNotNullParameter(storyAdapter, "this$0");
               Intrinsics.checkNotNullParameter(story, "$story");
               // The adapter's story callback receives the story object stored at construction.
               storyAdapter.getOnStoryClick().invoke(story);
               break;
           default:
               TeldaTorFragment teldaTorFragment = (TeldaTorFragment) this.first;
               BottomSheetDialog coinSheet = (BottomSheetDialog) this.second;
               int defaultValue = TeldaTorFragment.DEFAULT_VALUE;
               Intrinsics.checkNotNullParameter(teldaTorFragment, "this$0");
               Intrinsics.checkNotNullParameter(coinSheet, "$dialog");
               // Opens the store first, then schedules the sheet's delayed dismissal.
               teldaTorFragment.openCoinStore();
               teldaTorFragment.dismissSheetDelayed(coinSheet);
               break;
       }
   }

   /**
    * Arguments arrive in the order (first, second, caseId), not in field order.
    */
   public DialogActionClickListener(Object obj, Object obj2, int i) {
        this.caseId = i;
        this.first = obj;
        this.second = obj2;
   }
}
