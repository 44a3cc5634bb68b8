/*
 * Handles three click actions keyed by caseId: a sheet callback with one-hot flags, a visit row,
 * and a coin purchase during a video call. Any caseId other than 0 and 1 takes the purchase
 * branch. The visit branch flattens the visit and its optional user into nine callback arguments.
 */
package app.dialog2;

import android.view.View;

import app.billing.purchase.BillingManager;
import app.call2.VideoCallTalkingFragment;
import app.visits.VisitAdapter;
import kotlin.Unit;
import com.android.billingclient.api.ProductDetails;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.belnevel.common.model.User;
import com.belnevel.common.model.Visit;
import kotlin.jvm.functions.Function9;
import kotlin.jvm.internal.Intrinsics;

public final class VisitActionClickListener implements View.OnClickListener {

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
               // Only the second and eighth flags are true. A CancelSheetStep around the sheet is
               // the last argument.
               callback.invoke(no, yes, no, no, no, no, no, yes, new CancelSheetStep(bottomSheetDialog));
               break;
           case 1:
               VisitAdapter visitAdapter = (VisitAdapter) this.first;
               Visit visit = (Visit) this.second;
               Intrinsics.checkNotNullParameter(visitAdapter, "this$0");
               Intrinsics.checkNotNullParameter(visit, "$visit");
               // User fields become null when the visit has no user. The visible flag and visible
               // time always come from the visit itself.
               Function9<String, String, String, Integer, String, Boolean, Boolean, Boolean, Integer, Unit> onVisitClick = visitAdapter.getCallback();
               User user = visit.getUser();
               String idUser = user != null ? user.getUserId() : null;
               User user2 = visit.getUser();
               String nameUser = user2 != null ? user2.getUserName() : null;
               User user3 = visit.getUser();
               String thumbUser = user3 != null ? user3.getUserThumb() : null;
               User user4 = visit.getUser();
               Integer ageUser = user4 != null ? Integer.valueOf(user4.getUserAge()) : null;
               User user5 = visit.getUser();
               String languageUser = user5 != null ? user5.getUserLanguage() : null;
               User user6 = visit.getUser();
               Boolean verifiedUser = user6 != null ? Boolean.valueOf(user6.getUserVerified()) : null;
               User user7 = visit.getUser();
               onVisitClick.invoke(idUser, nameUser, thumbUser, ageUser, languageUser, verifiedUser, user7 != null ? Boolean.valueOf(user7.getUserOnline()) : null, visit.getVisitVisible(), visit.getVisitVisibleTime());
               break;
           default:
               VideoCallTalkingFragment videoCallTalkingFragment = (VideoCallTalkingFragment) this.first;
               ProductDetails product = (ProductDetails) this.second;
               Intrinsics.checkNotNullParameter(videoCallTalkingFragment, "this$0");
               // Without a billing manager the click does nothing. Otherwise the stored product is
               // handed to launchPurchase.
               BillingManager billingManager = videoCallTalkingFragment.getCoinBilling();
               if (billingManager != null) {
                   billingManager.launchPurchase(product);
                   break;
               }
               break;
       }
   }

   /**
    * Arguments arrive in the order (first, second, caseId).
    */
   public VisitActionClickListener(Object obj, Object obj2, int i) {
        this.caseId = i;
        this.first = obj;
        this.second = obj2;
   }
}
