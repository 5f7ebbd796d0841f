package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

/**
 * Mix media (style 19) calls of the stand-in server: live channels ("mix19_channels" {id, name,
 * audio_only, logo, logo_square, save_time, stream, forum_id, content_url}), their daily schedule
 * ("mix19_schedule" {channel_id, title, start, end "HH:mm", member_id}, the same every day), the
 * on-demand columns ("mix19_columns"), chat rooms (one a channel, id = the channel's) with their
 * messages ("mix19_messages" {chatroom_id, user_id, message, time, liked_by}), a channel's topics
 * (the posts of its forum) and the anchor on duty. A stream is a short silent WAV it writes into
 * its files.
 */
final class MixMedia19Api {

    static final String STREAM = "mix19_live.wav";
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");

    private MixMedia19Api() {
    }

    static void register(StandInServer server) {
        writeSilence(new File(server.state().uploadDir(), STREAM));
        server.handle("mix19_channel", (r, s) -> channels(s));
        server.handle("mix19_channel_detail", MixMedia19Api::channelDetail);
        server.handle("mix19_program", (r, s) -> programs(s, channel(s, r), r.getInt("zone", 0)));
        server.handle("mix19_column", (r, s) -> s.list("mix19_columns").deepCopy());
        server.handle("mix19_channel_curr_topic", MixMedia19Api::chatRoom);
        server.handle("mix19_chat_messages", MixMedia19Api::messages);
        server.handle("mix19_send_message", MixMedia19Api::send);
        server.handle("mix19_live_praise", MixMedia19Api::praise);
        server.handle("mix19_topic_list", MixMedia19Api::topics);
        server.handle("mix19_channel_member", MixMedia19Api::member);
        Handler anchors = server.handler("anchor_list");
        // the anchors a user runs (user_id), else the community's anchor list
        server.handle("anchor_list", (r, s) -> {
            JsonArray all = anchors.handle(r, s).getAsJsonArray();
            String userId = r.get("user_id");
            JsonArray out = new JsonArray();
            all.forEach(a -> {
                if (userId == null || userId.equals(str(a.getAsJsonObject(), "user_id"))) {
                    out.add(a);
                }
            });
            return out;
        });
    }

    /** Channels as lists show them: id, name, logo, audio_only and the programme on air (time, nexttime). */
    private static JsonElement channels(ServerState state) {
        JsonArray answer = new JsonArray();
        for (JsonElement element : state.list("mix19_channels")) {
            JsonObject channel = element.getAsJsonObject();
            JsonObject item = new JsonObject();
            for (String key : new String[]{"id", "name", "logo", "audio_only"}) {
                item.addProperty(key, str(channel, key));
            }
            JsonObject live = live(state, channel);
            item.addProperty("program", live == null ? "" : str(live, "title"));
            item.addProperty("time", live == null ? "" : str(live, "start"));
            item.addProperty("nexttime", live == null ? "" : str(live, "end"));
            answer.add(item);
        }
        return answer;
    }

    /** GET &channel_id: [the channel with cur_program_name, content_url and a 16:9 ratio]. */
    private static JsonElement channelDetail(ApiRequest request, ServerState state) {
        JsonObject channel = channel(state, request);
        JsonObject item = channel.deepCopy();
        JsonObject live = live(state, channel);
        item.addProperty("cur_program_name", live == null ? "" : str(live, "title"));
        item.addProperty("ratioWidth", 16);
        item.addProperty("ratioHeight", 9);
        JsonArray answer = new JsonArray();
        answer.add(item);
        return answer;
    }

    /**
     * The channel's programmes of the day zone days from today: live while on air, canplay once
     * begun; each plays the channel's stream.
     */
    static JsonArray programs(ServerState state, JsonObject channel, int zone) {
        LocalDate day = LocalDate.now().plusDays(zone);
        LocalDateTime now = LocalDateTime.now();
        JsonArray answer = new JsonArray();
        List<JsonObject> slots = schedule(state, channel);
        for (int i = 0; i < slots.size(); i++) {
            JsonObject slot = slots.get(i);
            LocalDateTime start = at(day, str(slot, "start"));
            LocalDateTime end = at(day, str(slot, "end"));
            JsonObject program = new JsonObject();
            program.addProperty("id", str(channel, "id") + "-" + day.format(DateTimeFormatter.BASIC_ISO_DATE) + "-" + i);
            program.addProperty("title", str(slot, "title"));
            program.addProperty("name", str(slot, "title"));
            program.addProperty("channel_name", str(channel, "name"));
            program.addProperty("img", str(channel, "logo"));
            program.addProperty("dates", day.format(DAY));
            program.addProperty("start_time", str(slot, "start"));
            program.addProperty("end_time", str(slot, "end"));
            program.addProperty("stime", str(slot, "start"));
            program.addProperty("startTimeStamp", String.valueOf(start.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()));
            program.addProperty("live", !now.isBefore(start) && now.isBefore(end));
            program.addProperty("canplay", !now.isBefore(start));
            program.addProperty("m3u8", state.baseUrl() + "files/" + str(channel, "stream"));
            answer.add(program);
        }
        return answer;
    }

    /** GET &channel_id: the channel's chat room, {info: {chatroom_id}}. */
    private static JsonElement chatRoom(ApiRequest request, ServerState state) {
        JsonObject info = new JsonObject();
        info.addProperty("chatroom_id", str(channel(state, request), "id"));
        JsonObject answer = new JsonObject();
        answer.add("info", info);
        return answer;
    }

    /**
     * GET &chatroom_id: {messages}, oldest first: the newest 20; with old_message_id the 20
     * before that one; with last_message_id all after it.
     */
    private static JsonElement messages(ApiRequest request, ServerState state) {
        String room = request.require("chatroom_id");
        long before = number(request.get("old_message_id", ""), Long.MAX_VALUE);
        long after = number(request.get("last_message_id", ""), 0);
        List<JsonObject> picked = new ArrayList<>();
        for (JsonElement element : state.list("mix19_messages")) {
            JsonObject message = element.getAsJsonObject();
            long id = number(str(message, "id"), 0);
            if (room.equals(str(message, "chatroom_id")) && id < before && id > after) {
                picked.add(message);
            }
        }
        int from = after > 0 ? 0 : Math.max(0, picked.size() - 20);
        JsonObject viewer = state.user(request);
        JsonArray list = new JsonArray();
        for (JsonObject message : picked.subList(from, picked.size())) {
            list.add(messageView(state, message, viewer));
        }
        JsonObject answer = new JsonObject();
        answer.add("messages", list);
        return answer;
    }

    private static JsonObject messageView(ServerState state, JsonObject message, JsonObject viewer) {
        JsonObject item = new JsonObject();
        JsonObject user = state.find("users", "id", str(message, "user_id"));
        JsonArray likes = message.has("liked_by") ? message.getAsJsonArray("liked_by") : new JsonArray();
        item.addProperty("id", str(message, "id"));
        item.addProperty("name", user == null ? "" : str(user, "user_name"));
        item.add("avatar", user == null ? new JsonObject() : user.get("avatar").deepCopy());
        item.addProperty("time", str(message, "time"));
        item.addProperty("message", str(message, "message"));
        item.addProperty("like", viewer != null && likes.contains(viewer.get("id")) ? 1 : 0);
        item.addProperty("likeNum", String.valueOf(likes.size()));
        return item;
    }

    /** POST {chatroom_id, message}: the signed-in user speaks in the room. */
    private static JsonElement send(ApiRequest request, ServerState state) {
        JsonObject user = state.requireUser(request);
        JsonObject message = new JsonObject();
        message.addProperty("chatroom_id", state.require("mix19_channels", request.require("chatroom_id"), "聊天室").get("id").getAsString());
        message.addProperty("user_id", str(user, "id"));
        message.addProperty("message", request.require("message").trim());
        message.addProperty("time", state.now());
        message.add("liked_by", new JsonArray());
        state.insert("mix19_messages", message);
        return messageView(state, message, user);
    }

    /** GET &op=add|del&id: the signed-in user likes (or no longer likes) the message. */
    private static JsonElement praise(ApiRequest request, ServerState state) {
        JsonObject user = state.requireUser(request);
        JsonObject message = state.require("mix19_messages", request.require("id"), "消息");
        if (!message.has("liked_by")) {
            message.add("liked_by", new JsonArray());
        }
        JsonArray likes = message.getAsJsonArray("liked_by");
        likes.remove(user.get("id"));
        if (!"del".equals(request.get("op"))) {
            likes.add(user.get("id"));
        }
        return messageView(state, message, user);
    }

    /** GET &channel_id&count&offset (&except_activity): the topics of the channel's forum, newest first. */
    private static JsonElement topics(ApiRequest request, ServerState state) {
        String forum = str(channel(state, request), "forum_id");
        String except = request.get("except_activity");
        JsonObject viewer = state.user(request);
        List<JsonObject> posts = new ArrayList<>();
        for (JsonElement element : state.list("posts")) {
            JsonObject post = element.getAsJsonObject();
            if (forum.equals(str(post, "forum_id")) && "0".equals(str(post, "post_fid"))
                    && (except == null || !except.equals(str(post, "is_activity")))) {
                posts.add(post);
            }
        }
        posts.sort((a, b) -> Long.compare(number(str(b, "create_time"), 0), number(str(a, "create_time"), 0)));
        int offset = Math.max(0, request.getInt("offset", 0));
        int count = request.getInt("count", 20);
        JsonArray answer = new JsonArray();
        for (int i = offset; i < posts.size() && i < offset + count; i++) {
            answer.add(Community3ForumApi.postView(state, posts.get(i), viewer));
        }
        return answer;
    }

    /** GET &channel_id&date&program_id: {member_id}, the anchor on duty for that programme. */
    private static JsonElement member(ApiRequest request, ServerState state) {
        String[] id = request.require("program_id").split("-");
        List<JsonObject> slots = schedule(state, channel(state, request));
        int index = id.length == 3 ? (int) number(id[2], -1) : -1;
        if (index < 0 || index >= slots.size()) {
            throw new ApiError("NOT_FOUND", "节目不存在");
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("member_id", str(slots.get(index), "member_id"));
        return answer;
    }

    private static JsonObject channel(ServerState state, ApiRequest request) {
        return state.require("mix19_channels", request.require("channel_id"), "频道");
    }

    private static List<JsonObject> schedule(ServerState state, JsonObject channel) {
        List<JsonObject> slots = new ArrayList<>();
        for (JsonElement element : state.list("mix19_schedule")) {
            if (str(element.getAsJsonObject(), "channel_id").equals(str(channel, "id"))) {
                slots.add(element.getAsJsonObject());
            }
        }
        return slots;
    }

    /** Today's programme on air, as its schedule slot, or null. */
    private static JsonObject live(ServerState state, JsonObject channel) {
        LocalDateTime now = LocalDateTime.now();
        for (JsonObject slot : schedule(state, channel)) {
            if (!now.isBefore(at(now.toLocalDate(), str(slot, "start"))) && now.isBefore(at(now.toLocalDate(), str(slot, "end")))) {
                return slot;
            }
        }
        return null;
    }

    /** The day at "HH:mm"; "24:00" is the next midnight. */
    private static LocalDateTime at(LocalDate day, String time) {
        return "24:00".equals(time) ? day.plusDays(1).atStartOfDay() : day.atTime(LocalTime.parse(time));
    }

    /** One second of 8 kHz 8-bit mono silence as a WAV file. */
    private static void writeSilence(File file) {
        int rate = 8000;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes("RIFF".getBytes());
        little(out, 36 + rate, 4);
        out.writeBytes("WAVEfmt ".getBytes());
        little(out, 16, 4);
        little(out, 1, 2);
        little(out, 1, 2);
        little(out, rate, 4);
        little(out, rate, 4);
        little(out, 1, 2);
        little(out, 8, 2);
        out.writeBytes("data".getBytes());
        little(out, rate, 4);
        for (int i = 0; i < rate; i++) {
            out.write(0x80);
        }
        try {
            Files.write(file.toPath(), out.toByteArray());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void little(ByteArrayOutputStream out, int value, int bytes) {
        for (int i = 0; i < bytes; i++) {
            out.write(value >> (8 * i) & 0xFF);
        }
    }

    private static long number(String text, long fallback) {
        try {
            return Long.parseLong(text);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static String str(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }
}
