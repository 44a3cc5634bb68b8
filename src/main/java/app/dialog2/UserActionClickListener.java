/*
 * Handles two click actions picked by caseId. Case 0 calls a sheet's three-argument callback with
 * (false, true) and a CancelSheetTask around the sheet. Every other caseId passes a blocked user's
 * seven profile fields to the adapter's click callback.
 */
package app.dialog2;

import android.view.View;

import app.settings.lists.BlockedUserAdapter;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.belnevel.common.model.User;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

public final class UserActionClickListener implements View.OnClickListener {

   public final int caseId;
   public final Object first;
   public final Object second;

   @Override // android.view.View.OnClickListener
   public final void onClick(View view) {
       switch (this.caseId) {
           case 0:
               Function3 callback = (Function3) this.first;
               BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) this.second;
               Intrinsics.checkNotNullParameter(callback, "$callback");
               Intrinsics.checkNotNullParameter(bottomSheetDialog, "$dialog");
               callback.invoke(Boolean.FALSE, Boolean.TRUE, new CancelSheetTask(bottomSheetDialog));
               break;
           default:
               BlockedUserAdapter blockedUserAdapter = (BlockedUserAdapter) this.first;
               User user = (User) this.second;
               Intrinsics.checkNotNullParameter(blockedUserAdapter, "this$0");
               Intrinsics.checkNotNullParameter(user, "$user");
               // The adapter and user are null-checked first. The fields are read directly from
               // the user, with the id first and the online status last.
               blockedUserAdapter.getOnUserClick().invoke(user.getUserId(), user.getUserName(), user.getUserThumb(), user.getUserAge(), user.getUserLanguage(), user.getUserVerified(), user.getUserOnline());
               break;
       }
   }

   /**
    * Arguments arrive in the order (first, second, caseId).
    */
   public UserActionClickListener(Object obj, Object obj2, int i) {
        this.caseId = i;
        this.first = obj;
        this.second = obj2;
   }
}
