/*
 * Routes a view click to one of four actions chosen by caseId: a sheet callback with one-hot
 * flags, a like row, a chat message row, or a store coin row. Any other caseId falls to the coin
 * branch. The row branches flatten the item and its optional user into separate arguments, and
 * each user field becomes null when the item has no user. The message branch also sets the clicked
 * message's read value to 0 in the adapter's list and redraws that row.
 */
package app.dialog2;

import android.view.View;

import app.chat.ui.MessageAdapter;
import app.store.SmallStoreCoinAdapter;
import app.visits.LikeAdapter;
import kotlin.Unit;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.belnevel.common.model.Like;
import com.belnevel.common.model.Message;
import com.belnevel.common.model.StoreCoin;
import com.belnevel.common.model.User;
import kotlin.jvm.functions.Function11;
import kotlin.jvm.functions.Function9;
import kotlin.jvm.internal.Intrinsics;

public final class MultiActionClickListener implements View.OnClickListener {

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
               Boolean yes = Boolean.TRUE;
               Boolean no = Boolean.FALSE;
               // Only the first and eighth of the eight flags are true. A CancelSheetJob built on
               // the sheet is the last argument.
               callback.invoke(yes, no, no, no, no, no, no, yes, new CancelSheetJob(bottomSheetDialog));
               break;
           case 1:
               LikeAdapter storyAdapter = (LikeAdapter) this.first;
               Like like = (Like) this.second;
               Intrinsics.checkNotNullParameter(storyAdapter, "this$0");
               Intrinsics.checkNotNullParameter(like, "$like");
               // Takes nine arguments: seven user fields, any of them null without a user, then
               // the like's visible flag and visible time. The last two are passed even when the
               // user is absent.
               Function9<String, String, String, Integer, String, Boolean, Boolean, Boolean, Integer, Unit> onLikeClick = storyAdapter.getCallback();
               User user = like.getUser();
               String idUser = user != null ? user.getUserId() : null;
               User user2 = like.getUser();
               String nameUser = user2 != null ? user2.getUserName() : null;
               User user3 = like.getUser();
               String thumbUser = user3 != null ? user3.getUserThumb() : null;
               User user4 = like.getUser();
               Integer ageUser = user4 != null ? Integer.valueOf(user4.getUserAge()) : null;
               User user5 = like.getUser();
               String languageUser = user5 != null ? user5.getUserLanguage() : null;
               User user6 = like.getUser();
               Boolean verifiedUser = user6 != null ? Boolean.valueOf(user6.getUserVerified()) : null;
               User user7 = like.getUser();
               onLikeClick.invoke(idUser, nameUser, thumbUser, ageUser, languageUser, verifiedUser, user7 != null ? Boolean.valueOf(user7.getUserOnline()) : null, like.getLikeVisible(), like.getLikeVisibleTime());
               break;
           case 2:
               MessageAdapter messageAdapter = (MessageAdapter) this.first;
               Message message = (Message) this.second;
               Intrinsics.checkNotNullParameter(messageAdapter, "this$0");
               Intrinsics.checkNotNullParameter(message, "$message");
               // Takes eleven arguments: seven user fields, each null without a user, then the
               // message id, sender, recipient and read value.
               Function11<String, String, Integer, String, Boolean, Boolean, Integer, String, String, String, Integer, Unit> onMessageClick = messageAdapter.getCallback();
               User user8 = message.getUser();
               String nameUser2 = user8 != null ? user8.getUserName() : null;
               User user9 = message.getUser();
               String thumbUser2 = user9 != null ? user9.getUserThumb() : null;
               User user10 = message.getUser();
               Integer ageUser2 = user10 != null ? Integer.valueOf(user10.getUserAge()) : null;
               User user11 = message.getUser();
               String languageUser2 = user11 != null ? user11.getUserLanguage() : null;
               User user12 = message.getUser();
               Boolean verifiedUser2 = user12 != null ? Boolean.valueOf(user12.getUserVerified()) : null;
               User user13 = message.getUser();
               Boolean onlineUser2 = user13 != null ? Boolean.valueOf(user13.getUserOnline()) : null;
               User user14 = message.getUser();
               Integer levelUser2 = user14 != null ? Integer.valueOf(user14.getUserLevel()) : null;
               // The id, sender and recipient must be non-null. checkNotNull throws on the first
               // null one, before the callback runs and before any read state changes.
               String messageId = message.getMessageId();
               Intrinsics.checkNotNull(messageId);
               String messageFrom = message.getMessageFrom();
               Intrinsics.checkNotNull(messageFrom);
               String messageTo = message.getMessageTo();
               Intrinsics.checkNotNull(messageTo);
               // The read value is passed as it was. It is reset to 0 only after this call, so the
               // callback sees the value from before the click.
               onMessageClick.invoke(nameUser2, thumbUser2, ageUser2, languageUser2, verifiedUser2, onlineUser2, levelUser2, messageId, messageFrom, messageTo, message.getMessageRead());
               try {
                   // An empty list skips the update entirely.
                   if (messageAdapter.getMessages().size() > 0) {
                       Object found = null;
                       // Finds the first element equal to the clicked message, and indexOf then
                       // returns that element's position.
                       for (Object item : messageAdapter.getMessages()) {
                           if (Intrinsics.areEqual((Message) item, message)) {
                               found = item;
                               break;
                           }
                       }
                       Message matchedMessage = (Message) found;
                       int index = messageAdapter.getMessages().indexOf(matchedMessage);
                       // When nothing matches, found stays null and index is -1. These null checks
                       // keep set and notifyItemChanged from ever using that index.
                       if (matchedMessage != null) {
                           matchedMessage.setMessageRead(0);
                       }
                       if (matchedMessage != null) {
                           // Writing the element back at its own index and notifying that position
                           // makes the list redraw just that row.
                           messageAdapter.getMessages().set(index, matchedMessage);
                           messageAdapter.notifyItemChanged(index);
                       }
                   }
               } catch (Exception e) {
                   // Exceptions from the list update are caught and not rethrown, and by this
                   // point the callback has already run.
                   Intrinsics.checkNotNullExpressionValue(messageAdapter.getTAG(), "TAG");
                   e.getMessage();
               }
               break;
           default:
               SmallStoreCoinAdapter smallStoreCoinAdapter = (SmallStoreCoinAdapter) this.first;
               StoreCoin storeCoin = (StoreCoin) this.second;
               Intrinsics.checkNotNullParameter(smallStoreCoinAdapter, "this$0");
               Intrinsics.checkNotNullParameter(storeCoin, "$storeCoin");
               // Passes five coin fields in the order id, product details, free, token, promotion.
               smallStoreCoinAdapter.getOnItemClick().invoke(storeCoin.getStoreCoinId(), storeCoin.getProductDetails(), storeCoin.getStoreCoinFree(), storeCoin.getStoreCoinToken(), storeCoin.getStoreCoinPromotion());
               break;
       }
   }

   /**
    * Arguments arrive in the order (first, second, caseId).
    */
   public MultiActionClickListener(Object obj, Object obj2, int i) {
        this.caseId = i;
        this.first = obj;
        this.second = obj2;
   }
}
