package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Community (style 3) calls of the stand-in server: comments on posts and a comment's detail. A
 * comment is kept as {id, site_id, post_id, reply_id ("0" for a comment on the post), user_id, content, create_time,
 * status}; answers join the author's name and avatar.
 */
final class Community3Api {

    private Community3Api() {
    }

    static void register(StandInServer server) {
        server.handle("bbs_post_comment", Community3Api::postComment);
        server.handle("bbs_get_commentlist", Community3Api::commentList);
        server.handle("bbs_comment_detail", (r, s) -> withReplies(s, s.require("comments", r.require("comment_id"), "评论")));
    }

    /** POST {post_id, content, reply_id?}: adds the signed-in user's comment or reply. */
    private static JsonElement postComment(ApiRequest request, ServerState state) {
        JsonObject user = state.requireUser(request);
        JsonObject post = state.require("posts", request.require("post_id"), "帖子");
        String content = request.require("content").trim();
        String replyId = request.get("reply_id", "0");
        if (!replyId.equals("0")) {
            JsonObject parent = state.require("comments", replyId, "评论");
            // replies go one level deep: a reply to a reply joins the same comment
            String grandParent = parent.get("reply_id").getAsString();
            replyId = grandParent.equals("0") ? replyId : grandParent;
        }
        JsonObject comment = new JsonObject();
        comment.addProperty("site_id", post.get("site_id").getAsString());
        comment.addProperty("post_id", post.get("id").getAsString());
        comment.addProperty("reply_id", replyId);
        comment.addProperty("user_id", user.get("id").getAsString());
        comment.addProperty("content", content);
        comment.addProperty("create_time", state.now());
        comment.addProperty("status", "1");
        state.insert("comments", comment);
        post.addProperty("comment_num", String.valueOf(post.get("comment_num").getAsInt() + 1));

        JsonObject answer = new JsonObject();
        answer.addProperty("id", comment.get("id").getAsString());
        answer.addProperty("status", "1");
        answer.addProperty("notice", "评论成功");
        return answer;
    }

    /** GET &post_id&count&offset: the post's comments, newest first, each with its replies. */
    private static JsonElement commentList(ApiRequest request, ServerState state) {
        String postId = request.require("post_id");
        List<JsonObject> comments = new ArrayList<>();
        for (JsonElement element : state.list("comments")) {
            JsonObject comment = element.getAsJsonObject();
            if (comment.get("post_id").getAsString().equals(postId) && comment.get("reply_id").getAsString().equals("0")) {
                comments.add(comment);
            }
        }
        comments.sort((a, b) -> Long.compare(b.get("create_time").getAsLong(), a.get("create_time").getAsLong()));
        int offset = Math.max(0, request.getInt("offset", 0));
        int count = request.getInt("count", 20);
        JsonArray answer = new JsonArray();
        for (int i = offset; i < comments.size() && i < offset + count; i++) {
            answer.add(withReplies(state, comments.get(i)));
        }
        return answer;
    }

    /** A comment as answered, with its replies (oldest first) and their count. */
    private static JsonObject withReplies(ServerState state, JsonObject comment) {
        JsonObject item = view(state, comment);
        JsonArray replies = new JsonArray();
        for (JsonElement element : state.list("comments")) {
            if (element.getAsJsonObject().get("reply_id").getAsString().equals(comment.get("id").getAsString())) {
                replies.add(view(state, element.getAsJsonObject()));
            }
        }
        item.addProperty("reply_count", String.valueOf(replies.size()));
        item.add("reply_list", replies);
        return item;
    }

    /** A comment as answered: its fields plus the author's user_name and avatar. */
    private static JsonObject view(ServerState state, JsonObject comment) {
        JsonObject item = comment.deepCopy();
        JsonObject user = state.find("users", "id", comment.get("user_id").getAsString());
        item.addProperty("user_name", user == null ? "" : user.get("user_name").getAsString());
        item.add("avatar", user == null || !user.has("avatar") ? new JsonObject() : user.get("avatar").deepCopy());
        return item;
    }
}
