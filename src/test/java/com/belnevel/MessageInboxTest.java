/*
 * Sends a message from Bob to Ana, loads Ana's inbox through MessagePresenter and checks the row.
 * It then deletes the conversation as Ana and confirms it is gone for her but still listed for
 * Bob. A second test empties the server's tokens and expects the session error. Inbox records what
 * the presenter shows, and load() starts a load and waits until the presenter dismisses or pauses
 * the view.
 */
package com.belnevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.chat.view.MessageListView;
import app.message.cache.ContextualView;
import app.message.cache.MessageMemoryCache;
import app.messages.MessagePresenter;
import app.messaging.MessageServiceHolder;
import com.belnevel.common.model.Message;
import messagefactory.MessageDataSourceFactory;
import server.Db;

/** A message one user sends is in the other's inbox; deleting the conversation hides it for me only. */
public class MessageInboxTest extends AppTest {

    /** The inbox screen as the presenter sees it. */
    static final class Inbox implements MessageListView {
        final List<Message> shown = new ArrayList<>();
        final List<String> errors = new ArrayList<>();
        boolean done;

        @Override public void setEnabledState(boolean value) { }
        @Override public void showMessageList(List<Message> messages) { shown.clear(); shown.addAll(messages); }
        @Override public void addMessages(List<Message> messages) { shown.addAll(messages); }
        @Override public void showError(String errorMessage) { errors.add(errorMessage); }
        @Override public void setLoadingState(boolean value) { }
        @Override public void dismiss() { done = true; }
        /**
         * A pause ends the load with nothing shown, as in the expired-session case.
         */
        @Override public void pause() { shown.clear(); done = true; }
    }

    private MessagePresenter presenter(Inbox view) {
        // Clears the singleton message cache, so each presenter starts without rows kept by an
        // earlier one.
        MessageMemoryCache.Companion.getInstance().clear();
        return new MessagePresenter(view, new MessageServiceHolder(
                new MessageDataSourceFactory(new ContextualView(RuntimeEnvironment.getApplication(), 0))));
    }

    private Inbox load() {
        Inbox view = new Inbox();
        presenter(view).updateState(true, false, 0);
        waitFor(() -> view.done);
        return view;
    }

    @Test
    public void sentMessageReachesTheOtherInboxAndDeleteHidesItForMeOnly() {
        Db.User ana = loggedInUser("Ana");
        // Bob is logged in second, so the message goes out as Bob.
        Db.User bob = loggedInUser("Bob");
        List<Object> sent = new ArrayList<>();
        new MessageDataSourceFactory(new ContextualView(RuntimeEnvironment.getApplication(), 0))
                .getRemote().sendText("Hi Ana", ana.id, new app.common.ResultCallback<Message>() {
                    @Override public void onSuccess(Message result) { sent.add(result); }
                    @Override public void onComplete() { }
                    @Override public void onError(String message) { sent.add(message); }
                    @Override public void onProgress(int progress) { }
                });
        waitFor(() -> !sent.isEmpty());
        assertEquals("Hi Ana", ((Message) sent.get(0)).getMessageBody());

        loginAs(ana);
        Inbox inbox = load();
        assertEquals(1, inbox.shown.size());
        Message row = inbox.shown.get(0);
        assertEquals("Hi Ana", row.getMessageBody());
        assertEquals(bob.id, row.getMessageTo());
        assertEquals(1, row.getMessageRead());
        assertNotNull(row.getUser());
        assertEquals("Bob", row.getUser().getUserName());

        Inbox deleting = new Inbox();
        presenter(deleting).deleteMessage(row);
        // Each poll runs a whole fresh load, so the loop retries until the delete has reached the
        // server and a reload comes back empty.
        waitFor(() -> load().shown.isEmpty());
        assertTrue(deleting.errors.isEmpty());

        loginAs(bob);
        // Bob's inbox still holds the conversation, so the delete only hid it for Ana.
        assertEquals(1, load().shown.size());
    }

    @Test
    public void expiredSessionShowsTheServerError() {
        loggedInUser("Ana");
        // With the tokens gone, the stored token is unknown to the server, which answers with the
        // session error checked below.
        server.db.tokens.clear();
        Inbox inbox = load();
        // The load shows no rows and reports the server's message through showError.
        assertTrue(inbox.shown.isEmpty());
        assertEquals("Your session has expired", inbox.errors.get(0));
    }

    /** Logs this device in as an existing server user. */
    private void loginAs(Db.User user) {
        // Replaces the stored login with a fresh server token for this user and a local user that
        // holds only the id.
        cache().saveToken(new com.belnevel.common.model.Token(server.db.newToken(user), "Bearer", 3600));
        com.belnevel.common.model.User local = new com.belnevel.common.model.User();
        local.setUserId(user.id);
        cache().saveUser(local);
    }

    private static cache.ContextCacheBase cache() {
        return new cache.ContextCacheBase(RuntimeEnvironment.getApplication());
    }
}
