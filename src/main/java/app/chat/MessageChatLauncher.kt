/*
 * Opens MessageChatActivity for a conversation chosen in MessageFragment, passing the partner's
 * profile fields and message ids as extras. It then subtracts the unread count from the home
 * presenter's getVipBalance() value and stores the result through setCoinBalance, floored at zero.
 * It hides the message tab badge when getVipBalance() is no longer positive.
 */
package app.chat

import android.content.Intent
import com.belnevel.R
import com.belnevel.message.view.MessageChatActivity

internal class MessageChatLauncher(
    private val fragment: MessageFragment,
) : (String?, String?, Int?, String?, Boolean?, Boolean?, Int?, String?, String?, String?, Int) -> Unit {
    override fun invoke(
        userName: String?,
        userThumb: String?,
        userAge: Int?,
        userLanguage: String?,
        userVerified: Boolean?,
        userOnline: Boolean?,
        userLvl: Int?,
        messageId: String?,
        fromId: String?,
        toId: String?,
        unreadCount: Int,
    ) {
        fragment.startActivity(
            Intent(fragment.requireActivity(), MessageChatActivity::class.java).apply {
                // These key strings must match the ones MessageChatActivity reads. Nullable values
                // are put as they are, so a missing field arrives as null.
                putExtra("key_message_chat_message_user_name", userName)
                putExtra("key_message_chat_message_user_thumb", userThumb)
                putExtra("key_message_chat_message_user_age", userAge)
                putExtra("key_message_chat_message_user_language", userLanguage)
                putExtra("key_message_chat_message_user_verified", userVerified)
                putExtra("key_message_chat_message_user_online", userOnline)
                putExtra("key_message_chat_message_user_level", userLvl)
                putExtra("key_message_chat_message_id", messageId)
                putExtra("key_message_chat_message_from", fromId)
                putExtra("key_message_chat_message_to", toId)
            },
        )
        // If the fragment has no home activity, this whole step is skipped, and the balance and
        // badge stay unchanged.
        fragment.homeActivity?.let {
            // For example, a balance of 5 with 8 unread gives -3, which is stored as 0; with 3
            // unread, 2 is stored.
            val remainingCount = it.presenter.getVipBalance() - unreadCount
            it.presenter.setCoinBalance(if (remainingCount > -1) remainingCount else 0)
            if (it.presenter.getVipBalance() <= 0) {
                it.binding?.homeBottomNav?.let { bottomNavigation ->
                    it.hideBadge(bottomNavigation, R.id.menu_bottom_message)
                }
            }
        }
    }
}
