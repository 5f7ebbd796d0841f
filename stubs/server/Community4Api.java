package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Community (style 4) calls of the stand-in server, keys "community4/…": events and votes. A post
 * is kept in "community4_posts" as {id, forum_id, is_activity ("1" event, "2" vote), user_id,
 * title, content, create_time, start_time, end_time (Unix seconds), indexpic, enrolled_by[] (user
 * ids), plus an event's sign-up settings (type_id, act_address, act_baidu_latitude/longitude,
 * enroll_deadline, person_limit, act_attention, custom[], single_text[], multiple_text[], radio[]
 * and checkbox[] as {title, options[]}, attachment[])}. Event categories and the standard sign-up
 * fields are "community4_types" {id, category ("2" categories, "3" fields), name, is_default}.
 */
final class Community4Api {

    private static final String POSTS = "community4_posts";
    private static final String CHOICE_SEPARATOR = "{/#?#/}";

    private Community4Api() {
    }

    static void register(StandInServer server) {
        server.handle("community4/bbs_post_index", Community4Api::postIndex);
        server.handle("community4/bbs_type_list", Community4Api::typeList);
        server.handle("community4/bbs_post_create", Community4Api::create);
        server.handle("community4/bbs_post_update", Community4Api::update);
        server.handle("community4/bbs_post_detail", Community4Api::detail);
        Community4VoteApi.register(server);
    }

    /**
     * GET &offset&is_activity[&my_enroll=1][&time_status][&forum_id]: newest first, a page of
     * {@link #PAGE}; time_status 1 not started, 2 going on, 3 ended.
     */
    private static JsonElement postIndex(ApiRequest request, ServerState state) {
        String kind = request.get("is_activity", "1");
        String timeStatus = request.get("time_status");
        String forumId = request.get("forum_id");
        String mine = "1".equals(request.get("my_enroll")) ? state.requireUser(request).get("id").getAsString() : null;
        List<JsonObject> posts = new ArrayList<>();
        for (JsonElement element : state.list(POSTS)) {
            JsonObject post = element.getAsJsonObject();
            if (!kind.equals(text(post, "is_activity"))
                    || (timeStatus != null && !timeStatus.equals(timeStatus(state, post)))
                    || (forumId != null && !forumId.equals(text(post, "forum_id")))
                    || (mine != null && !contains(array(post, "enrolled_by"), mine))) {
                continue;
            }
            posts.add(post);
        }
        posts.sort((a, b) -> Long.compare(number(b, "create_time"), number(a, "create_time")));
        JsonArray page = new JsonArray();
        int offset = Math.max(0, request.getInt("offset", 0));
        for (int i = offset; i < posts.size() && i < offset + PAGE; i++) {
            page.add(view(state, posts.get(i)));
        }
        return page;
    }

    static final int PAGE = 20;

    /** GET &category: "2" the event categories {id, name, title}, "3" the sign-up fields {id, name, is_default}. */
    private static JsonElement typeList(ApiRequest request, ServerState state) {
        String category = request.require("category");
        JsonArray answer = new JsonArray();
        for (JsonElement element : state.list("community4_types")) {
            JsonObject type = element.getAsJsonObject();
            if (category.equals(text(type, "category"))) {
                JsonObject item = type.deepCopy();
                item.remove("category");
                item.addProperty("title", text(type, "name"));
                answer.add(item);
            }
        }
        return answer;
    }

    /** POST an event's or a vote's form; its cover follows with bbs_post_update. */
    private static JsonElement create(ApiRequest request, ServerState state) {
        JsonObject user = state.requireUser(request);
        JsonObject post = new JsonObject();
        post.addProperty("forum_id", request.get("forum_id", "0"));
        post.addProperty("is_activity", request.get("is_activity", "1"));
        post.addProperty("user_id", user.get("id").getAsString());
        post.addProperty("title", request.require("title").trim());
        post.addProperty("content", request.get("content", "").trim());
        post.addProperty("create_time", state.now());
        long start = request.getInt("start_time", 0);
        long end = request.getInt("end_time", 0);
        if (end <= start) {
            throw new ApiError("BAD_TIME", "结束时间需大于开始时间");
        }
        post.addProperty("start_time", String.valueOf(start));
        post.addProperty("end_time", String.valueOf(end));
        post.add("enrolled_by", new JsonArray());
        if ("2".equals(text(post, "is_activity"))) {
            Community4VoteApi.fill(request, state, post);
        }
        for (String field : Arrays.asList("type_id", "act_address", "act_baidu_latitude", "act_baidu_longitude",
                "enroll_deadline", "person_limit", "act_attention", "address", "baidu_latitude", "baidu_longitude")) {
            if (request.get(field) != null) {
                post.addProperty(field, request.get(field));
            }
        }
        for (String field : Arrays.asList("custom", "single_text", "multiple_text", "attachment")) {
            post.add(field, strings(request.list(field)));
        }
        for (String field : Arrays.asList("radio", "checkbox")) {
            JsonArray questions = new JsonArray();
            for (String joined : request.list(field)) {
                List<String> parts = new ArrayList<>(Arrays.asList(joined.split(java.util.regex.Pattern.quote(CHOICE_SEPARATOR))));
                JsonObject question = new JsonObject();
                question.addProperty("title", parts.remove(0));
                question.add("options", strings(parts));
                questions.add(question);
            }
            post.add(field, questions);
        }
        state.insert(POSTS, post);
        JsonObject answer = new JsonObject();
        answer.addProperty("order_id", post.get("id").getAsString());
        answer.addProperty("id", post.get("id").getAsString());
        answer.addProperty("notice", "发布成功");
        return answer;
    }

    /** Multipart {post_id, photos[0]}: the author sets the cover. */
    private static JsonElement update(ApiRequest request, ServerState state) {
        JsonObject user = state.requireUser(request);
        JsonObject post = state.require(POSTS, request.require("post_id"), "帖子");
        if (!text(post, "user_id").equals(user.get("id").getAsString())) {
            throw new ApiError("NO_PRIVILEGE", "只能修改自己的帖子");
        }
        List<ApiRequest.Upload> photos = request.uploads("photos");
        if (photos.isEmpty()) {
            throw new ApiError("NO_FILE", "没有上传文件");
        }
        post.add("indexpic", state.saveUpload(photos.get(0)));
        JsonObject answer = new JsonObject();
        answer.addProperty("notice", "发布成功");
        return answer;
    }

    /** GET &post_id: the post with its author as user_info {user_id, user_name, avatar}. */
    private static JsonElement detail(ApiRequest request, ServerState state) {
        JsonObject item = view(state, state.require(POSTS, request.require("post_id"), "帖子"));
        JsonObject user = state.find("users", "id", text(item, "user_id"));
        if (user != null) {
            JsonObject info = new JsonObject();
            info.addProperty("user_id", text(user, "id"));
            info.addProperty("user_name", text(user, "user_name"));
            info.add("avatar", user.get("avatar"));
            item.add("user_info", info);
        }
        return item;
    }

    /** A post as the list answers it, with its time status and participant count. */
    static JsonObject view(ServerState state, JsonObject post) {
        JsonObject item = post.deepCopy();
        item.remove("enrolled_by");
        item.remove("ballots");
        String status = timeStatus(state, post);
        item.addProperty("time_status", status);
        item.addProperty("time_status_text", "1".equals(status) ? "未开始" : "2".equals(status) ? "进行中" : "已结束");
        String joined = String.valueOf(post.has("vote") ? Community4VoteApi.voters(post) : array(post, "enrolled_by").size());
        item.addProperty("enroll_num", joined);
        item.addProperty("enroll_audit_num", joined);
        JsonObject user = state.find("users", "id", text(post, "user_id"));
        if (user != null) {
            item.addProperty("user_name", text(user, "user_name"));
        }
        return item;
    }

    /** "1" before the start, "2" until the end, "3" after. */
    private static String timeStatus(ServerState state, JsonObject post) {
        long now = Long.parseLong(state.now());
        return now < number(post, "start_time") ? "1" : now <= number(post, "end_time") ? "2" : "3";
    }

    static String text(JsonObject object, String field) {
        JsonElement value = object.get(field);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    static long number(JsonObject object, String field) {
        try {
            return Long.parseLong(text(object, field));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static JsonArray array(JsonObject object, String field) {
        if (!object.has(field) || !object.get(field).isJsonArray()) {
            object.add(field, new JsonArray());
        }
        return object.getAsJsonArray(field);
    }

    static boolean contains(JsonArray array, String value) {
        for (JsonElement element : array) {
            if (element.getAsString().equals(value)) {
                return true;
            }
        }
        return false;
    }

    private static JsonArray strings(List<String> values) {
        JsonArray array = new JsonArray();
        values.forEach(array::add);
        return array;
    }
}
