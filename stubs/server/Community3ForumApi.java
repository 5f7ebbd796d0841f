package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

/**
 * Community (style 3) calls of the stand-in server: user info, forums (a forum of fid "0" is a
 * module, one whose fid is a module's id its sub-forum; one with a category_id is an anchor's), follows
 * ("cares" {user_id, forum_id}), fans, post and topic lists, the comments a user wrote or got with
 * their moderation status, tags, channels and programmes. Lists page by count and offset.
 */
final class Community3ForumApi {

    private Community3ForumApi() {
    }

    static void register(StandInServer server) {
        server.handle("bbs_userinfo_index", Community3ForumApi::userInfo);
        server.handle("anchor_list", (r, s) -> page(r, forums(r, s, f -> has(f, "category_id")
                && (r.get("category_id") == null || r.get("category_id").equals(str(f, "category_id"))))));
        server.handle("anchor_category_list", (r, s) -> s.list("anchor_categories").deepCopy());
        server.handle("bbs_interaction_forum_list", (r, s) -> {
            JsonArray all = forums(r, s, f -> r.get("fid", "0").equals(str(f, "fid")));
            return r.get("count") == null ? all : page(r, all);
        });
        server.handle("bbs_forum_detail", Community3ForumApi::forumDetail);
        server.handle("bbs_care_careForum", Community3ForumApi::caredForums);
        server.handle("bbs_care_showFans", Community3ForumApi::fans);
        server.handle("bbs_care_care", (r, s) -> care(r, s, true));
        server.handle("bbs_care_deleteCare", (r, s) -> care(r, s, false));
        server.handle("bbs_topic_list", Community3ForumApi::topicList);
        Handler postComments = server.handler("bbs_get_commentlist");
        server.handle("bbs_get_commentlist", (r, s) -> r.get("show_my") != null || postComments == null
                ? myComments(r, s, false) : postComments.handle(r, s));
        server.handle("getMyPostComment", (r, s) -> myComments(r, s, true));
        server.handle("manage_audit_comment", Community3ForumApi::audit);
        server.handle("bbs_get_taglist", (r, s) -> page(r, s.list("tags")));
        server.handle("bbs_channel_index", Community3ForumApi::channels);
        server.handle("bbs_program", (r, s) -> page(r, filter(s.list("programs"),
                p -> str(p, "channel_id").equals(r.require("channel_id")))));
    }

    /** The signed-in user: name, avatar, the manager flag and the ids of the forums they manage. */
    private static JsonElement userInfo(ApiRequest request, ServerState state) {
        JsonObject user = state.requireUser(request);
        JsonObject answer = new JsonObject();
        for (String key : new String[]{"user_name", "isVerify", "is_manager"}) {
            answer.addProperty(key, str(user, key));
        }
        answer.add("avatar", user.has("avatar") ? user.get("avatar").deepCopy() : new JsonObject());
        JsonArray ids = new JsonArray();
        for (JsonElement forum : filter(state.list("forums"), f -> managers(f).contains(str(user, "id")))) {
            ids.add(str(forum.getAsJsonObject(), "id"));
        }
        answer.add("forum_ids", ids);
        return answer;
    }

    /** GET &forum_id: the forum with is_my_care and its managers' avatars. */
    private static JsonElement forumDetail(ApiRequest request, ServerState state) {
        JsonObject forum = state.require("forums", request.require("forum_id"), "版块");
        JsonObject answer = forumView(state, forum, state.user(request));
        answer.addProperty("is_my_care", answer.get("is_care").getAsString());
        JsonArray managers = new JsonArray();
        for (String id : managers(forum)) {
            JsonObject user = state.find("users", "id", id);
            if (user != null) {
                JsonObject manager = new JsonObject();
                manager.addProperty("user_name", str(user, "user_name"));
                manager.add("avatar", user.get("avatar").deepCopy());
                managers.add(manager);
            }
        }
        answer.add("managerinfo", managers);
        return answer;
    }

    /** GET &count&offset&_member_id?: the forums the member (else the signed-in user) follows. */
    private static JsonElement caredForums(ApiRequest request, ServerState state) {
        String member = request.get("_member_id");
        String userId = member != null ? member : str(state.requireUser(request), "id");
        Set<String> cared = caredIds(state, userId);
        return page(request, forums(request, state, f -> cared.contains(str(f, "id"))));
    }

    /** GET &count&offset&user_id: the users following any forum that user runs. */
    private static JsonElement fans(ApiRequest request, ServerState state) {
        String userId = request.require("user_id");
        Set<String> fanIds = new LinkedHashSet<>();
        for (JsonElement care : state.list("cares")) {
            JsonObject forum = state.find("forums", "id", str(care.getAsJsonObject(), "forum_id"));
            if (forum != null && userId.equals(str(forum, "user_id"))) {
                fanIds.add(str(care.getAsJsonObject(), "user_id"));
            }
        }
        JsonArray answer = new JsonArray();
        for (String id : fanIds) {
            JsonObject user = state.find("users", "id", id);
            if (user != null) {
                JsonObject fan = new JsonObject();
                fan.addProperty("user_id", id);
                fan.addProperty("user_name", str(user, "user_name"));
                fan.add("avatar", user.get("avatar").deepCopy());
                answer.add(fan);
            }
        }
        return page(request, answer);
    }

    /** GET &care_type=1&uorf_id: follows or unfollows the forum for the signed-in user. */
    private static JsonElement care(ApiRequest request, ServerState state, boolean follow) {
        String userId = str(state.requireUser(request), "id");
        String forumId = state.require("forums", request.require("uorf_id"), "版块").get("id").getAsString();
        JsonArray cares = state.list("cares");
        for (int i = cares.size() - 1; i >= 0; i--) {
            JsonObject care = cares.get(i).getAsJsonObject();
            if (str(care, "user_id").equals(userId) && str(care, "forum_id").equals(forumId)) {
                cares.remove(i);
            }
        }
        if (follow) {
            JsonObject care = new JsonObject();
            care.addProperty("user_id", userId);
            care.addProperty("forum_id", forumId);
            state.insert("cares", care);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("care", follow ? "关注成功" : "已取消关注");
        answer.addProperty("is_care", follow ? "1" : "0");
        return answer;
    }

    /**
     * GET &count&offset with filters: is_activity (trends "3"), except_activity, is_care=1 (forums
     * the user follows), is_hot=1, parent_forum (that forum and its sub-forums), post_fid; newest
     * first, or by order_field (descending).
     */
    private static JsonElement topicList(ApiRequest request, ServerState state) {
        JsonObject user = state.user(request);
        if ("1".equals(request.get("is_care")) && user == null) {
            throw new ApiError("NO_LOGIN", "请先登录");
        }
        Set<String> cared = user == null ? new LinkedHashSet<>() : caredIds(state, str(user, "id"));
        String parent = request.get("parent_forum");
        List<JsonObject> posts = new ArrayList<>();
        for (JsonElement element : state.list("posts")) {
            JsonObject post = element.getAsJsonObject();
            String activity = str(post, "is_activity");
            JsonObject forum = state.find("forums", "id", str(post, "forum_id"));
            boolean keep = (request.get("is_activity") == null || request.get("is_activity").equals(activity))
                    && (request.get("except_activity") == null || !request.get("except_activity").equals(activity))
                    && (!"1".equals(request.get("is_care")) || cared.contains(str(post, "forum_id")))
                    && (!"1".equals(request.get("is_hot")) || "1".equals(str(post, "is_hot")))
                    && (request.get("post_fid") == null || request.get("post_fid").equals(str(post, "post_fid")))
                    && (parent == null || parent.equals(str(post, "forum_id")) || forum != null && parent.equals(str(forum, "fid")));
            if (keep) {
                posts.add(post);
            }
        }
        String field = request.get("order_field", "create_time");
        posts.sort(Comparator.comparingLong((JsonObject p) -> number(str(p, field))).reversed());
        JsonArray answer = new JsonArray();
        for (JsonObject post : posts) {
            answer.add(Community3PostApi.view(state, post, user));
        }
        return page(request, answer);
    }

    /**
     * GET &count&offset: the signed-in user's own comments (mine=false), or, with mine=true, the
     * comments on posts in the forums the user manages; each with its post_title and status.
     */
    private static JsonElement myComments(ApiRequest request, ServerState state, boolean onMyForums) {
        JsonObject user = state.requireUser(request);
        String userId = str(user, "id");
        List<String> statuses = request.list("status");
        List<JsonObject> comments = new ArrayList<>();
        for (JsonElement element : state.list("comments")) {
            JsonObject comment = element.getAsJsonObject();
            JsonObject post = state.find("posts", "id", str(comment, "post_id"));
            JsonObject forum = post == null ? null : state.find("forums", "id", str(post, "forum_id"));
            boolean keep = onMyForums ? forum != null && managers(forum).contains(userId) : userId.equals(str(comment, "user_id"));
            if (keep && (statuses.isEmpty() || statuses.contains(str(comment, "status")))) {
                comments.add(comment);
            }
        }
        comments.sort(Comparator.comparingLong((JsonObject c) -> number(str(c, "create_time"))).reversed());
        JsonArray answer = new JsonArray();
        for (JsonObject comment : comments) {
            JsonObject item = comment.deepCopy();
            JsonObject author = state.find("users", "id", str(comment, "user_id"));
            JsonObject post = state.find("posts", "id", str(comment, "post_id"));
            item.addProperty("user_name", author == null ? "" : str(author, "user_name"));
            item.add("avatar", author == null ? new JsonObject() : author.get("avatar").deepCopy());
            item.addProperty("post_title", post == null ? "" : str(post, "title"));
            answer.add(item);
        }
        return page(request, answer);
    }

    /** GET &id&status (1 pass, 2 reject): a manager of the comment's forum sets its status. */
    private static JsonElement audit(ApiRequest request, ServerState state) {
        String userId = str(state.requireUser(request), "id");
        JsonObject comment = state.require("comments", request.require("id"), "评论");
        String status = request.require("status");
        if (!status.equals("1") && !status.equals("2")) {
            throw new ApiError("BAD_STATUS", "审核状态不对");
        }
        JsonObject post = state.require("posts", str(comment, "post_id"), "帖子");
        JsonObject forum = state.find("forums", "id", str(post, "forum_id"));
        if (forum == null || !managers(forum).contains(userId)) {
            throw new ApiError("NO_PRIVILEGE", "没有审核权限");
        }
        comment.addProperty("status", status);
        JsonObject answer = new JsonObject();
        answer.addProperty("id", str(comment, "id"));
        answer.addProperty("status", Integer.parseInt(status));
        return answer;
    }

    /** GET &count&offset&member_id: {data: [{channel: {id, name}}]}. */
    private static JsonElement channels(ApiRequest request, ServerState state) {
        JsonArray data = new JsonArray();
        for (JsonElement channel : page(request, state.list("channels"))) {
            JsonObject item = new JsonObject();
            item.add("channel", channel.deepCopy());
            data.add(item);
        }
        JsonObject answer = new JsonObject();
        answer.add("data", data);
        return answer;
    }

    /**
     * A post as lists and details answer it: its fields plus user_info, forum_info (with the
     * viewer's is_care), forum_title, post_num (posts under a topic), is_praised, is_have_indexpic.
     */
    static JsonObject postView(ServerState state, JsonObject post, JsonObject viewer) {
        JsonObject item = post.deepCopy();
        JsonObject author = state.find("users", "id", str(post, "user_id"));
        JsonObject userInfo = new JsonObject();
        userInfo.addProperty("user_id", str(post, "user_id"));
        userInfo.addProperty("user_name", author == null ? "" : str(author, "user_name"));
        userInfo.add("avatar", author == null ? new JsonObject() : author.get("avatar").deepCopy());
        item.add("user_info", userInfo);
        JsonObject forum = state.find("forums", "id", str(post, "forum_id"));
        if (forum != null) {
            JsonObject forumInfo = forumView(state, forum, viewer);
            item.add("forum_info", forumInfo);
            item.addProperty("forum_title", str(forum, "title"));
        }
        int joined = filter(state.list("posts"), p -> str(p, "post_fid").equals(str(post, "id"))).size();
        item.addProperty("post_num", String.valueOf(joined));
        boolean praised = viewer != null && post.has("praised_by") && post.getAsJsonArray("praised_by").contains(viewer.get("id"));
        item.addProperty("is_praised", praised ? "1" : "0");
        boolean pictures = post.has("indexpic") || post.has("pics") && post.getAsJsonArray("pics").size() > 0;
        item.addProperty("is_have_indexpic", pictures ? "1" : "0");
        if (post.has("pics")) {
            item.addProperty("pics_num", String.valueOf(post.getAsJsonArray("pics").size()));
        }
        return item;
    }

    /** A forum as lists answer it: its fields plus all_post_num, cares_num and the viewer's is_care. */
    static JsonObject forumView(ServerState state, JsonObject forum, JsonObject viewer) {
        JsonObject item = forum.deepCopy();
        String id = str(forum, "id");
        item.addProperty("name", str(forum, "title"));
        item.addProperty("all_post_num", String.valueOf(filter(state.list("posts"), p -> str(p, "forum_id").equals(id)).size()));
        item.addProperty("cares_num", String.valueOf(filter(state.list("cares"), c -> str(c, "forum_id").equals(id)).size()));
        boolean cared = viewer != null && caredIds(state, str(viewer, "id")).contains(id);
        item.addProperty("is_care", cared ? "1" : "0");
        return item;
    }

    private static JsonArray forums(ApiRequest request, ServerState state, Predicate<JsonObject> which) {
        JsonObject viewer = state.user(request);
        JsonArray answer = new JsonArray();
        for (JsonElement forum : filter(state.list("forums"), which)) {
            answer.add(forumView(state, forum.getAsJsonObject(), viewer));
        }
        return answer;
    }

    private static Set<String> caredIds(ServerState state, String userId) {
        Set<String> ids = new LinkedHashSet<>();
        for (JsonElement care : filter(state.list("cares"), c -> str(c, "user_id").equals(userId))) {
            ids.add(str(care.getAsJsonObject(), "forum_id"));
        }
        return ids;
    }

    private static List<String> managers(JsonObject forum) {
        List<String> ids = new ArrayList<>();
        if (forum.has("manager_ids")) {
            forum.getAsJsonArray("manager_ids").forEach(id -> ids.add(id.getAsString()));
        }
        return ids;
    }

    /** The items from offset, at most count (default 20). */
    private static JsonArray page(ApiRequest request, JsonArray items) {
        int offset = Math.max(0, request.getInt("offset", 0));
        int count = request.getInt("count", 20);
        JsonArray page = new JsonArray();
        for (int i = offset; i < items.size() && i < offset + count; i++) {
            page.add(items.get(i));
        }
        return page;
    }

    private static JsonArray filter(JsonArray items, Predicate<JsonObject> keep) {
        JsonArray out = new JsonArray();
        for (JsonElement item : items) {
            if (keep.test(item.getAsJsonObject())) {
                out.add(item);
            }
        }
        return out;
    }

    private static boolean has(JsonObject object, String key) {
        return !str(object, key).isEmpty();
    }

    private static String str(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static long number(String text) {
        try {
            return Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
