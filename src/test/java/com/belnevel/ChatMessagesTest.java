/*
 * Sends a text, an image, a gift and an audio note from Bob to Ana, then reads the chat as Ana and
 * the latest state as Bob. Each send waits for its reply before the next one, so the server stores
 * the messages in a known order, and Ana's fetch returns them newest first. Got records every
 * callback the repository uses. chat() builds a fresh repository for each call, so between steps
 * the test relies on the stored login and the server's data.
 */
package com.belnevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import app.common.ResultCallback;
import app.message.cache.ContextualView;
import app.messaging.ConversationView;
import app.messaging.MessageActionView;
import app.messaging.MessageListView;
import app.session.MessageRepository;
import com.belnevel.common.model.Block;
import com.belnevel.common.model.ListConfig;
import com.belnevel.common.model.Message;
import com.belnevel.common.model.MessageConfig;
import messagefactory.MessageDataSourceFactory;
import server.Db;

/** Text, image (served back on a URL), audio note and gift reach the other user's chat, which marks them read for the sender. */
public class ChatMessagesTest extends AppTest {

    /** Records what the chat's callbacks receive. */
    static final class Got implements ResultCallback<Object>, ConversationView, MessageListView, MessageActionView {
        final List<Object> items = new ArrayList<>();
        final List<String> errors = new ArrayList<>();
        /**
         * Set only by showMessages, to the message that the last-chat fetch reports alongside its
         * new messages.
         */
        Message last;
        boolean done;

        @Override public void onSuccess(Object result) { items.add(result); }
        @Override public void onProgress(int progress) { }
        @Override public void onComplete() { done = true; }
        @Override public void onError(String message) { errors.add(message); }
        @Override public void onCount(int total) { }
        @Override public void onWarning(String message) { }
        @Override public void onCancel() { }
        @Override public void handleErrorCode(int code) { }
        @Override public void showConversation(List<Message> messages, MessageConfig config, ListConfig listConfig, Block block) { items.addAll(messages); }
        @Override public void showMessages(List<Message> messages, Message message) { items.addAll(messages); last = message; }
        @Override public void onMessageAction(Message message, int position) { items.add(message); }
    }

    private static MessageRepository chat() {
        return new MessageDataSourceFactory(new ContextualView(RuntimeEnvironment.getApplication(), 0)).messageDataSource();
    }

    @Test
    public void everyKindOfMessageReachesTheOtherChatAndIsReadThere() throws Exception {
        Db.User ana = loggedInUser("Ana");
        // Bob is logged in second, and the gift below is charged to his coins, so the sends go out
        // as Bob.
        Db.User bob = loggedInUser("Bob");
        // 60 coins pay for one gift "2" and leave 10, too few for the second gift, which the
        // server refuses.
        bob.coins = 60;
        Got sent = new Got();
        chat().sendText("Hello", ana.id, sent);
        waitFor(() -> sent.items.size() == 1);
        chat().sendImage("aGVsbG8=", ana.id, sent);
        waitFor(() -> sent.items.size() == 2);
        chat().sendGift("2", ana.id, sent);
        waitFor(() -> sent.items.size() == 3);
        chat().sendGift("2", ana.id, sent);
        waitFor(() -> !sent.errors.isEmpty());
        assertEquals("You do not have enough coins", sent.errors.get(0));
        assertEquals(10, bob.coins);
        File note = File.createTempFile("note", ".mp4");
        Files.write(note.toPath(), new byte[] {1, 2, 3});
        // blockingGet runs the returned Rx source to its end on this thread; the callback's reply
        // is still awaited through waitFor below.
        chat().sendAudio(note.getPath(), ana.id, "1500", sent).blockingGet();
        waitFor(() -> sent.items.size() == 4);
        assertEquals("1500", ((Message) sent.items.get(3)).getMessageMediaAudioDuration());

        loginAs(ana);
        Got chat = new Got();
        chat().fetchChat(null, ana.id, bob.id, null, 0, chat);
        waitFor(() -> chat.done);
        // Four messages, not five: the refused gift left no message.
        assertEquals(4, chat.items.size());
        Message newest = (Message) chat.items.get(0);
        assertEquals("4", newest.getMessageMedia());
        assertEquals("Hello", ((Message) chat.items.get(3)).getMessageBody());
        // The three bytes of the temp file, stored under the key that matches the audio message's
        // media value "4".
        assertEquals(3, server.db.media.get("audio4").length);
        // The image is kept, and its message carries the loopback URL that serves it.
        try (java.io.InputStream image = new java.net.URL(((Message) chat.items.get(2)).getMessageBody()).openStream()) {
            assertEquals("hello", new String(image.readAllBytes()));
        }

        loginAs(bob);
        Got receipt = new Got();
        chat().fetchLastChat(null, bob.id, ana.id, 0, null, receipt);
        waitFor(() -> receipt.done);
        // No items means no new messages for Bob, and the read flag of 1 on the last message shows
        // that Ana's fetch marked them read.
        assertTrue(receipt.items.isEmpty());
        assertEquals(1, receipt.last.getMessageRead());
    }

    /**
     * Stores a fresh server token and a local user that holds only the id.
     */
    private void loginAs(Db.User user) {
        cache.ContextCacheBase cache = new cache.ContextCacheBase(RuntimeEnvironment.getApplication());
        cache.saveToken(new com.belnevel.common.model.Token(server.db.newToken(user), "Bearer", 3600));
        com.belnevel.common.model.User local = new com.belnevel.common.model.User();
        local.setUserId(user.id);
        cache.saveUser(local);
    }
}
