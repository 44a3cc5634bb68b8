// Part of the API server stand-in: the message inbox and the chat. A message sent by one user is in
// the other's inbox and chat; reading, deleting a conversation, images, audio notes and gifts
// (paid in coins) are kept in Db.messages.
package server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

final class ChatRoutes {
    static final int PAGE = 20;
    /** One stored message. Media: 1 text, 2 gift, 3 image, 4 audio. */
    public static final class Msg {
        final String id;
        final String from;
        final String to;
        final String body;
        final String media;
        final String duration;
        final String createdAt;
        final long offset;
        boolean read;
        final Set<String> deletedFor = new HashSet<>();

        Msg(String id, String from, String to, String body, String media, String duration, String createdAt, long offset) {
            this.id = id;
            this.from = from;
            this.to = to;
            this.body = body;
            this.media = media;
            this.duration = duration;
            this.createdAt = createdAt;
            this.offset = offset;
        }

        boolean between(String a, String b) {
            return (from.equals(a) && to.equals(b)) || (from.equals(b) && to.equals(a));
        }

        Map<String, Object> json() {
            Map<String, Object> json = new LinkedHashMap<>();
            json.put("message_id", id);
            json.put("message_from", from);
            json.put("message_to", to);
            json.put("message_send_id", from);
            json.put("message_body", body);
            json.put("message_media", media);
            json.put("message_media_audio_duration", duration);
            json.put("message_read", read ? 1 : 0);
            json.put("created_at", createdAt);
            json.put("message_created_offset", String.valueOf(offset));
            return json;
        }
    }

    private ChatRoutes() {
    }

    static void register(ApiServer server) {
        server.route("messages", ChatRoutes::inbox);
        server.route("messages/chat", ChatRoutes::chat);
        server.route("messages/chat/last", ChatRoutes::chatLast);
        server.route("message/send", call -> send(call, "1", call.str("message_body"), null));
        server.route("message/image/send", ChatRoutes::sendImage);
        server.route("message/audio/send", ChatRoutes::sendAudio);
        server.route("message/gift/send", ChatRoutes::sendGift);
        server.route("message/read", ChatRoutes::read);
        server.route("message/delete", ChatRoutes::delete);
        server.route("translate/message", ChatRoutes::translate);
    }

    private static Reply expired() {
        return Reply.fail(401, "Your session has expired", 2);
    }

    private static List<Msg> visible(ApiServer.Call call, Db.User me) {
        List<Msg> list = new ArrayList<>();
        for (Msg m : call.db.messages) {
            if ((m.from.equals(me.id) || m.to.equals(me.id)) && !m.deletedFor.contains(me.id)) list.add(m);
        }
        return list;
    }

    /** The last message of each conversation, newest first, with the other user and my unread count. */
    static Reply inbox(ApiServer.Call call) {
        Db.User me = call.user();
        if (me == null) return expired();
        Map<String, Msg> last = new LinkedHashMap<>();
        Map<String, Integer> unread = new LinkedHashMap<>();
        for (Msg m : visible(call, me)) {
            String other = m.from.equals(me.id) ? m.to : m.from;
            last.put(other, m);
            if (m.to.equals(me.id) && !m.read) unread.merge(other, 1, Integer::sum);
        }
        List<Map.Entry<String, Msg>> rows = new ArrayList<>(last.entrySet());
        rows.sort((a, b) -> Long.compare(b.getValue().offset, a.getValue().offset));
        int from = Math.max(0, call.num("message_offset", 0));
        List<Map<String, Object>> messages = new ArrayList<>();
        for (int i = from; i < Math.min(rows.size(), from + PAGE); i++) {
            String other = rows.get(i).getKey();
            Map<String, Object> json = rows.get(i).getValue().json();
            // A row opens the chat from my side: from is me, to is the other user.
            json.put("message_from", me.id);
            json.put("message_to", other);
            json.put("message_read", unread.getOrDefault(other, 0));
            Db.User user = call.db.users.get(other);
            json.put("user", user == null ? null : user.json());
            messages.add(json);
        }
        return Reply.ok().put("messages", messages).put("list_config", listConfig());
    }

    private static Map<String, Object> listConfig() {
        Map<String, Object> config = new LinkedHashMap<>();
        config.put("limit", PAGE);
        return config;
    }

    /** A page of the conversation with message_to, newest first; the messages I received are now read. */
    static Reply chat(ApiServer.Call call) {
        Db.User me = call.user();
        if (me == null) return expired();
        String other = call.str("message_to");
        if (other == null) return Reply.fail(422, "The conversation is missing", 422);
        List<Msg> page = new ArrayList<>();
        for (Msg m : visible(call, me)) {
            if (m.between(me.id, other)) page.add(0, m);
        }
        int from = Math.max(0, call.num("message_offset", 0));
        List<Map<String, Object>> messages = new ArrayList<>();
        for (int i = from; i < Math.min(page.size(), from + PAGE); i++) {
            Msg m = page.get(i);
            if (m.to.equals(me.id)) m.read = true;
            messages.add(m.json());
        }
        Map<String, Object> config = new LinkedHashMap<>();
        config.put("audio_enabled", true);
        config.put("image_enabled", true);
        config.put("message_last_time_ms", 3000);
        config.put("aa_enabled", false);
        Map<String, Object> block = new LinkedHashMap<>();
        block.put("block_blocked", false);
        block.put("block_blocked_me", false);
        return Reply.ok().put("messages", messages).put("message_config", config)
                .put("list_config", listConfig()).put("block", block);
    }

    /**
     * The messages the other user sent after message_last_date, newest first (now read), and my last
     * message to them with its read state.
     */
    static Reply chatLast(ApiServer.Call call) {
        Db.User me = call.user();
        if (me == null) return expired();
        String other = call.str("message_to");
        String lastDate = call.str("message_last_date");
        List<Map<String, Object>> messages = new ArrayList<>();
        Msg mine = null;
        for (Msg m : visible(call, me)) {
            if (!m.between(me.id, other)) continue;
            if (m.from.equals(me.id)) {
                mine = m;
            } else if (lastDate == null || m.createdAt.compareTo(lastDate) > 0) {
                m.read = true;
                messages.add(0, m.json());
            }
        }
        Reply reply = Reply.ok().put("messages", messages);
        if (mine != null) reply.put("message", mine.json());
        return reply;
    }

    private static Reply send(ApiServer.Call call, String media, String body, String duration) {
        Db.User me = call.user();
        if (me == null) return expired();
        String to = call.str("message_to");
        if (to == null || !call.db.users.containsKey(to)) return Reply.fail(404, "The user does not exist", 404);
        if (body == null || body.trim().isEmpty()) return Reply.fail(422, "The message is empty", 422);
        Msg m = new Msg("m" + (call.db.messages.size() + 1), me.id, to, body, media, duration,
                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()), call.db.messages.size() + 1);
        call.db.messages.add(m);
        return Reply.ok().put("message", m.json());
    }

    /** The image comes as base64 text: it is kept, and the message's body is the loopback URL that serves it. */
    static Reply sendImage(ApiServer.Call call) {
        String text = call.str("message_media");
        byte[] image;
        try {
            image = Base64.getMimeDecoder().decode(text == null ? "" : text);
        } catch (IllegalArgumentException e) {
            return Reply.fail(422, "The image is not valid", 422);
        }
        String name = "image" + (call.db.messages.size() + 1) + ".jpg";
        Reply reply = send(call, "3", image.length == 0 ? null : "http://" + call.headers.get("host") + "/media/" + name, null);
        if (reply.success) call.db.media.put(name, image);
        return reply;
    }

    /** Multipart: the recording in the file part, the recipient and its length in the fields. */
    static Reply sendAudio(ApiServer.Call call) {
        if (call.files.isEmpty()) return Reply.fail(422, "The audio is missing", 422);
        String name = call.files.keySet().iterator().next();
        call.db.media.put("audio" + (call.db.messages.size() + 1), call.files.get(name));
        return send(call, "4", "audio" + (call.db.messages.size() + 1) + ".mp4", call.str("message_media_audio_duration"));
    }

    /** A gift costs its value in coins (its price in `gifts`); the body of the message is the gift id. */
    static Reply sendGift(ApiServer.Call call) {
        Db.User me = call.user();
        if (me == null) return expired();
        String gift = call.str("gift_id");
        int price = StoreRoutes.giftValue(gift);
        if (price < 0) return Reply.fail(422, "The gift is missing", 422);
        if (me.coins < price) return Reply.fail(402, "You do not have enough coins", 100);
        Reply reply = send(call, "2", gift, null);
        if (reply.success) me.coins -= price;
        return reply;
    }

    /** The other user (message_from) read my conversation up to message_id. */
    static Reply read(ApiServer.Call call) {
        Db.User me = call.user();
        if (me == null) return expired();
        String other = call.str("message_from");
        boolean found = false;
        for (Msg m : call.db.messages) {
            if (m.from.equals(other) && m.to.equals(me.id)) {
                m.read = true;
                found = true;
            }
        }
        return found ? Reply.ok() : Reply.fail(404, "The message does not exist", 404);
    }

    /** Removes the conversation with message_to from my inbox and chat; the other user keeps it. */
    static Reply delete(ApiServer.Call call) {
        Db.User me = call.user();
        if (me == null) return expired();
        String other = call.str("message_to");
        boolean found = false;
        for (Msg m : call.db.messages) {
            if (m.between(me.id, other)) {
                m.deletedFor.add(me.id);
                found = true;
            }
        }
        return found ? Reply.ok() : Reply.fail(404, "The conversation does not exist", 404);
    }

    /** No translation service here: the text comes back as it was, in the asked language. */
    static Reply translate(ApiServer.Call call) {
        if (call.user() == null) return expired();
        Map<String, Object> translate = new LinkedHashMap<>();
        translate.put("translate_message", call.str("message"));
        translate.put("translate_original", call.str("message"));
        translate.put("translate_language", call.str("language"));
        return Reply.ok().put("translate", translate);
    }
}
