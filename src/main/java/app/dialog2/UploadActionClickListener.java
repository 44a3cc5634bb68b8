/*
 * Dispatches view clicks on caseId to four actions: a sheet callback with one-hot flags, a VIP
 * offer's continue response with the chosen product, a nearby-user row, and story submission. Any
 * other caseId runs the submission branch. Submission checks the network first. When online, it
 * disables the button and sends the media URI and text to the presenter.
 */
package app.dialog2;

import android.view.View;
import android.widget.Button;

import app.dialog.VipOfferDialog;
import app.story4.StoryUploadFinishLambda;
import com.android.billingclient.api.ProductDetails;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.belnevel.common.model.User;
import com.belnevel.storie.view.StoryUploadActivity;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function9;
import nearby.NearbyUserAdapter;
import kotlin.jvm.internal.Intrinsics;
import app.story3.SubmitPresenter;
import utils.NetworkUtils;
import viewbinding.ProfileVerificationStartImageBinding;

public final class UploadActionClickListener implements View.OnClickListener {

   public final int caseId;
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
               // Only the third and eighth flags are true. A CancelSheetOp around the sheet is the
               // last argument.
               callback.invoke(no, no, yes, no, no, no, no, yes, new CancelSheetOp(bottomSheetDialog));
               break;
           case 1:
               VipOfferDialog vipOfferDialog = (VipOfferDialog) this.first;
               ProductDetails product = (ProductDetails) this.second;
               Intrinsics.checkNotNullParameter(vipOfferDialog, "this$0");
               // A null action listener throws, naming the property onResponse, before anything is
               // sent.
               Function2 listener = vipOfferDialog.getActionListener();
               if (listener == null) {
                   Intrinsics.throwUninitializedPropertyAccessException("onResponse");
                   throw null;
               }
               // The product is passed as stored and is not null-checked here.
               listener.invoke(VipOfferDialog.OfferAction.CONTINUE, product);
               break;
           case 2:
               NearbyUserAdapter nearbyUserAdapter = (NearbyUserAdapter) this.first;
               User user = (User) this.second;
               Intrinsics.checkNotNullParameter(nearbyUserAdapter, "this$0");
               Intrinsics.checkNotNullParameter(user, "$user");
               // The seven user fields are read directly from the user, which must be non-null.
               nearbyUserAdapter.getCallback().invoke(user.getUserId(), user.getUserName(), user.getUserThumb(), user.getUserAge(), user.getUserLanguage(), user.getUserVerified(), user.getUserOnline());
               break;
           default:
               StoryUploadActivity storyUploadActivity = (StoryUploadActivity) this.first;
               String str = (String) this.second;
               int defaultValue = StoryUploadActivity.DEFAULT_VALUE;
               Intrinsics.checkNotNullParameter(storyUploadActivity, "this$0");
               // When offline, only the no-internet dialog is shown, with a
               // StoryUploadFinishLambda for the activity. Nothing is submitted and the button
               // stays enabled.
               if (!NetworkUtils.Companion.isNetworkAvailable(storyUploadActivity)) {
                   ActivityUiKt.showNoInternetDialog(storyUploadActivity, new StoryUploadFinishLambda(storyUploadActivity));
                   break;
               } else {
                   // The button is disabled before the presenter is checked, so a missing
                   // presenter throws with the button already disabled.
                   ProfileVerificationStartImageBinding profileVerificationStartImageBinding = storyUploadActivity.binding;
                   if (profileVerificationStartImageBinding != null) {
                       ((Button) profileVerificationStartImageBinding.button).setEnabled(false);
                       SubmitPresenter presenter = storyUploadActivity.presenter;
                       if (presenter != null) {
                           // String.valueOf gives the word null for a missing media URI, and a
                           // null text becomes the empty string.
                           presenter.submitReport(String.valueOf(storyUploadActivity.mediaUri), str == null ? "" : str);
                       } else {
                           Intrinsics.throwUninitializedPropertyAccessException("presenter");
                           throw null;
                       }
                   } else {
                       Intrinsics.throwUninitializedPropertyAccessException("binding");
                       throw null;
                   }
               }
               break;
       }
   }

   public UploadActionClickListener(Object obj, Object obj2, int i) {
        this.caseId = i;
        this.first = obj;
        this.second = obj2;
   }
}
