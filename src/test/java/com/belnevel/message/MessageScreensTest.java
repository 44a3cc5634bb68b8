/*
 * Tests the inbox tab of HomeActivity and MessageChatActivity against the server database. A text
 * is sent as one user, then loginAs switches the session cache to the other user, so the next
 * screen loads as that user. The open helper builds the chat intent from the sender and receiver
 * ids and waits until the input is visible. The send helper types into MessageInput and clicks its
 * send button.
 */
package com.belnevel.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.chat.ui.MessageAdapter;
import app.common.ResultCallback;
import app.message.cache.ContextualView;
import com.belnevel.AppTest;
import com.belnevel.R;
import com.belnevel.common.model.Message;
import com.belnevel.common.view.input.MessageInput;
import com.belnevel.home.view.HomeActivity;
import com.belnevel.message.view.MessageChatActivity;
import messagefactory.MessageDataSourceFactory;
import server.Db;

/** The inbox tab and the chat screen, through the screens. */
public class MessageScreensTest extends AppTest {

    @Test
    public void inboxTabListsTheConversations() {
        Db.User ana = loggedInUser("Ana");
        // The later loggedInUser call leaves the session on the second user, so the text below is
        // sent by that user, whose name the inbox row shows.
        loggedInUser("Bob");
        List<Object> sent = new ArrayList<>();
        // The text goes straight through the remote data source; both success and error add to the
        // list, so the wait ends either way.
        new MessageDataSourceFactory(new ContextualView(RuntimeEnvironment.getApplication(), 0))
                .getRemote().sendText("Hi Ana", ana.id, new ResultCallback<Message>() {
                    @Override public void onSuccess(Message result) { sent.add(result); }
                    @Override public void onComplete() { }
                    @Override public void onError(String message) { sent.add(message); }
                    @Override public void onProgress(int progress) { }
                });
        waitFor(() -> !sent.isEmpty());
        // Switching the cache to the receiving user makes the inbox load that user's
        // conversations.
        loginAs(ana);

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((BottomNavigationView) home.findViewById(R.id.home_bottom_nav)).setSelectedItemId(R.id.menu_bottom_message);
        // The tab's fragment is added after the selection, so its list view exists only some time
        // later.
        waitFor(() -> home.findViewById(R.id.message_rv) != null);
        RecyclerView list = home.findViewById(R.id.message_rv);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        // The row names the other party of the conversation, so the sender's name is expected.
        Message row = ((MessageAdapter) list.getAdapter()).getMessages().get(0);
        assertEquals("Hi Ana", row.getMessageBody());
        assertEquals("Bob", row.getUser().getUserName());
    }

    @Test
    public void aSentTextIsOnTheServerAndInTheOtherChat() {
        Db.User ana = loggedInUser("Ana");
        Db.User bob = loggedInUser("Bob");
        MessageChatActivity chat = open(bob, ana);
        send(chat, "Hello Ana");
        // Waiting on the server's message store, not on the screen, shows that the send reached
        // the server.
        waitFor(() -> server.db.messages.size() == 1);

        loginAs(ana);
        MessageChatActivity other = open(ana, bob);
        // The receiver's chat starts empty and loads from the server, so one item shows that it
        // fetched the conversation.
        waitFor(() -> other.adapter.getItemCount() == 1);
        assertEquals("Hello Ana", ((Message) other.adapter.getItems().get(0).getPayload()).getMessageBody());
    }

    @Test
    public void anEmptyMessageIsNotSent() {
        Db.User ana = loggedInUser("Ana");
        Db.User bob = loggedInUser("Bob");
        MessageChatActivity chat = open(bob, ana);
        send(chat, "");
        // Nothing should change, so the test waits a fixed half second before checking that no
        // item and no server message appeared.
        long until = System.currentTimeMillis() + 500;
        waitFor(() -> System.currentTimeMillis() > until);
        assertEquals(0, chat.adapter.getItemCount());
        assertTrue(server.db.messages.isEmpty());
    }

    /** Opens the chat as MessageChatLauncher does: from me to the other user. */
    private static MessageChatActivity open(Db.User me, Db.User other) {
        // The from id is the current user and the to id is the other user; swapping them opens the
        // same chat from the other side.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageChatActivity.class)
                .putExtra("key_message_chat_message_user_name", other.name)
                .putExtra("key_message_chat_message_from", me.id)
                .putExtra("key_message_chat_message_to", other.id);
        MessageChatActivity chat = Robolectric.buildActivity(MessageChatActivity.class, intent).setup().get();
        MessageInput input = chat.binding.messageChatInput;
        // Tests send only after the input is visible, which marks the screen as ready.
        waitFor(() -> input.messageInput.getVisibility() == View.VISIBLE);
        return chat;
    }

    private static void send(MessageChatActivity chat, String text) {
        MessageInput input = chat.binding.messageChatInput;
        input.messageInput.setText(text);
        input.messageSendButton.performClick();
    }

    /**
     * Stores a token issued by the server database and a local copy of the user in the session
     * cache, so screens built afterwards act as that user.
     */
    private void loginAs(Db.User user) {
        cache.ContextCacheBase cache = new cache.ContextCacheBase(RuntimeEnvironment.getApplication());
        cache.saveToken(new com.belnevel.common.model.Token(server.db.newToken(user), "Bearer", 3600));
        com.belnevel.common.model.User local = new com.belnevel.common.model.User();
        local.setUserId(user.id);
        local.setUserName(user.name);
        local.setUserLevel(user.level);
        cache.saveUser(local);
    }
}
