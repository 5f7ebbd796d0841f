package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * Community (style 3) calls of the stand-in server on posts and topics: detail, praise, create
 * and update with files. A post is kept in "posts" as {id, site_id, forum_id, post_fid ("0" for a
 * topic or a trend, else the topic's id), user_id, title, keywords, content, create_time,
 * comment_num, praise_num, share_num, is_activity ("3" for a trend), complete_status, pics[],
 * video {m3u8, img}, praised_by[] (user ids), plus a topic's start_time, end_time, tag_id,
 * channel_id/channel_name and program_id/program_name}. {@link #view} is how lists and the
 * detail answer one (the list itself is {@code bbs_topic_list} of {@link Community3ForumApi}).
 */
final class Community3PostApi {

    private Community3PostApi() {
    }

    static void register(StandInServer server) {
        server.handle("bbs_post_detail", (r, s) -> view(s, s.require("posts", r.require("post_id"), "帖子"), s.user(r)));
        server.handle("bbs_post_praise", Community3PostApi::praise);
        server.handle("bbs_post_create", Community3PostApi::create);
        server.handle("bbs_post_update", Community3PostApi::update);
    }

    /** GET &post_id[&op=del]: the signed-in user praises the post, or takes the praise back. */
    private static JsonElement praise(ApiRequest request, ServerState state) {
        String userId = state.requireUser(request).get("id").getAsString();
        JsonObject post = state.require("posts", request.require("post_id"), "帖子");
        JsonArray praisedBy = array(post, "praised_by");
        int count = number(post, "praise_num");
        int at = indexOf(praisedBy, userId);
        if ("del".equals(request.get("op"))) {
            if (at >= 0) {
                praisedBy.remove(at);
                count = Math.max(0, count - 1);
            }
        } else if (at < 0) {
            praisedBy.add(userId);
            count++;
        }
        post.addProperty("praise_num", String.valueOf(count));
        JsonObject answer = new JsonObject();
        answer.addProperty("praise_num", String.valueOf(count));
        answer.addProperty("is_praised", "del".equals(request.get("op")) ? "0" : "1");
        return answer;
    }

    /** POST the text of a post, trend or topic; files follow with bbs_post_update (complete_status 0). */
    private static JsonElement create(ApiRequest request, ServerState state) {
        JsonObject user = state.requireUser(request);
        String content = request.get("content", "").trim();
        if (content.isEmpty()) {
            throw new ApiError("NO_CONTENT", "请输入内容");
        }
        JsonObject post = new JsonObject();
        post.addProperty("site_id", "1");
        post.addProperty("forum_id", request.get("forum_id", "0"));
        post.addProperty("post_fid", request.get("post_fid", "0"));
        post.addProperty("user_id", user.get("id").getAsString());
        post.addProperty("title", request.get("title", ""));
        post.addProperty("content", content);
        post.addProperty("brief", content.length() > 60 ? content.substring(0, 60) : content);
        post.addProperty("create_time", state.now());
        post.addProperty("comment_num", "0");
        post.addProperty("praise_num", "0");
        post.addProperty("share_num", "0");
        post.addProperty("complete_status", request.get("complete_status", "1"));
        for (String field : new String[]{"keywords", "is_activity", "start_time", "end_time", "tag_id",
                "channel_id", "channel_name", "program_id", "program_name"}) {
            if (request.get(field) != null) {
                post.addProperty(field, request.get(field));
            }
        }
        JsonObject tag = request.get("tag_id") == null ? null : state.find("tags", "id", request.get("tag_id"));
        if (tag != null && post.get("title").getAsString().isEmpty()) {
            post.addProperty("title", tag.get("name").getAsString());
        }
        state.insert("posts", post);
        JsonObject answer = new JsonObject();
        answer.addProperty("order_id", post.get("id").getAsString());
        answer.addProperty("notice", "发布成功");
        return answer;
    }

    /** Multipart {post_id, photos[i] | videofiles[] + videoimages[]}: the author adds the files. */
    private static JsonElement update(ApiRequest request, ServerState state) {
        JsonObject user = state.requireUser(request);
        JsonObject post = state.require("posts", request.require("post_id"), "帖子");
        if (!post.get("user_id").getAsString().equals(user.get("id").getAsString())) {
            throw new ApiError("NO_PRIVILEGE", "只能修改自己的帖子");
        }
        List<ApiRequest.Upload> videos = request.uploads("videofiles");
        if (!videos.isEmpty()) {
            JsonObject file = state.saveUpload(videos.get(0));
            JsonObject video = new JsonObject();
            video.addProperty("m3u8", url(file));
            List<ApiRequest.Upload> covers = request.uploads("videoimages");
            if (!covers.isEmpty()) {
                video.add("img", picture(state, covers.get(0)));
            }
            post.add("video", video);
        } else {
            JsonArray pics = new JsonArray();
            for (ApiRequest.Upload photo : request.uploads("photos")) {
                pics.add(picture(state, photo));
            }
            if (pics.size() == 0) {
                throw new ApiError("NO_FILE", "没有上传文件");
            }
            post.add("pics", pics);
        }
        post.addProperty("complete_status", "1");
        JsonObject answer = new JsonObject();
        answer.addProperty("id", post.get("id").getAsString());
        answer.addProperty("notice", "发布成功");
        return answer;
    }

    /**
     * A post as lists and the detail answer it: the forum calls' view of it plus content_text,
     * comment_count (rows of a user's post read it), the video flag and list (videos), and the
     * first picture as indexpic.
     */
    static JsonObject view(ServerState state, JsonObject post, JsonObject asking) {
        JsonObject item = Community3ForumApi.postView(state, post, asking);
        item.remove("praised_by");
        item.addProperty("content_text", post.get("content").getAsString());
        item.addProperty("comment_count", post.has("comment_num") ? post.get("comment_num").getAsString() : "0");
        boolean hasVideo = post.has("video") && post.get("video").isJsonObject();
        item.addProperty("is_have_video", hasVideo ? "1" : "0");
        if (hasVideo) {
            JsonArray videos = new JsonArray();
            videos.add(post.get("video").deepCopy());
            item.add("videos", videos);
        }
        if (!post.has("indexpic") && post.has("pics") && post.getAsJsonArray("pics").size() > 0) {
            item.add("indexpic", post.getAsJsonArray("pics").get(0).deepCopy());
        }
        return item;
    }

    /** Keeps the upload; a picture also gets imgwidth/imgheight when it can be read as one. */
    private static JsonObject picture(ServerState state, ApiRequest.Upload upload) {
        JsonObject picture = state.saveUpload(upload);
        try {
            BufferedImage image = ImageIO.read(new ByteArrayInputStream(upload.data));
            if (image != null) {
                picture.addProperty("imgwidth", String.valueOf(image.getWidth()));
                picture.addProperty("imgheight", String.valueOf(image.getHeight()));
            }
        } catch (IOException e) {
            // not a picture the JDK reads: no size
        }
        return picture;
    }

    static String url(JsonObject file) {
        return file.get("host").getAsString() + file.get("dir").getAsString()
                + file.get("filepath").getAsString() + file.get("filename").getAsString();
    }

    private static JsonArray array(JsonObject object, String field) {
        if (!object.has(field) || !object.get(field).isJsonArray()) {
            object.add(field, new JsonArray());
        }
        return object.getAsJsonArray(field);
    }

    private static int number(JsonObject object, String field) {
        try {
            return Integer.parseInt(object.get(field).getAsString());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static int indexOf(JsonArray array, String value) {
        for (int i = 0; i < array.size(); i++) {
            if (array.get(i).getAsString().equals(value)) {
                return i;
            }
        }
        return -1;
    }
}
