package server;

import static server.Community4Api.array;
import static server.Community4Api.number;
import static server.Community4Api.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Community (style 4) vote calls of the stand-in server, keys "community4/…". A vote is a post of
 * "community4_posts" with is_activity "2" and {vote {type (1 text, 2 picture, 3 advanced), times,
 * daily_times, is_multi_select, max, min, show_progress, is_bind_mobile}, options [{id, title,
 * brief, indexpic, pics, videos}], ballots [{user_id, option_ids[], time}]}; counts are computed
 * from the ballots. Advanced options are made first, in "community4_adv_options" {id, user_id,
 * title, brief, indexpic, pics[], videos {m3u8, img}}, and a vote takes them by id.
 */
final class Community4VoteApi {

    private static final String POSTS = "community4_posts";
    private static final String OPTIONS = "community4_adv_options";

    private Community4VoteApi() {
    }

    static void register(StandInServer server) {
        server.handle("community4/bbs_vote_index", Community4VoteApi::index);
        server.handle("community4/bbs_vote_create", Community4VoteApi::cast);
        server.handle("community4/bbs_vote_addAdvancedOptions", Community4VoteApi::addOption);
        server.handle("community4/bbs_vote_advancedOptionDetail", (r, s) -> s.require(OPTIONS, r.require("id"), "选项").deepCopy());
        server.handle("community4/bbs_vote_updateAdvancedOption", Community4VoteApi::updateOption);
        server.handle("community4/bbs_vote_deleteAdvancedOption", Community4VoteApi::deleteOption);
    }

    /** The vote part of a bbs_post_create with is_activity "2": at least two options of the vote's type. */
    static void fill(ApiRequest request, ServerState state, JsonObject post) {
        JsonObject vote = new JsonObject();
        String type = request.get("vote_type", "1");
        vote.addProperty("type", type);
        vote.addProperty("times", String.valueOf(Math.max(1, request.getInt("times", 1))));
        vote.addProperty("daily_times", String.valueOf(Math.max(1, request.getInt("daily_times", 1))));
        boolean multi = "1".equals(request.get("is_multi_select"));
        vote.addProperty("is_multi_select", multi ? "1" : "0");
        vote.addProperty("max", String.valueOf(multi ? request.getInt("max", 2) : 1));
        vote.addProperty("min", String.valueOf(multi ? request.getInt("min", 1) : 1));
        vote.addProperty("show_progress", "1");
        vote.addProperty("is_bind_mobile", "0");
        JsonArray options = new JsonArray();
        if ("3".equals(type)) {
            for (String id : request.list("option_ids")) {
                options.add(state.require(OPTIONS, id.trim(), "选项").deepCopy());
            }
        } else {
            List<String> titles = request.list("option[title]");
            List<ApiRequest.Upload> pictures = request.uploads("indexpic");
            for (int i = 0; i < titles.size(); i++) {
                JsonObject option = new JsonObject();
                option.addProperty("id", String.valueOf(i + 1));
                option.addProperty("title", titles.get(i));
                if ("2".equals(type) && i < pictures.size()) {
                    option.add("indexpic", state.saveUpload(pictures.get(i)));
                }
                options.add(option);
            }
        }
        if (options.size() < 2) {
            throw new ApiError("FEW_OPTIONS", "选项数不可低于两个");
        }
        post.add("vote", vote);
        post.add("options", options);
        post.add("ballots", new JsonArray());
    }

    /** Distinct users who voted. */
    static int voters(JsonObject post) {
        Set<String> users = new LinkedHashSet<>();
        for (JsonElement ballot : array(post, "ballots")) {
            users.add(text(ballot.getAsJsonObject(), "user_id"));
        }
        return users.size();
    }

    /** GET &post_id&order_type=asc|desc: the vote's settings, the asking user's state and the options with their counts. */
    private static JsonElement index(ApiRequest request, ServerState state) {
        JsonObject post = vote(request, state);
        JsonObject user = state.user(request);
        JsonObject answer = post.getAsJsonObject("vote").deepCopy();
        JsonArray ballots = array(post, "ballots");
        int total = 0;
        for (JsonElement ballot : ballots) {
            total += ballot.getAsJsonObject().getAsJsonArray("option_ids").size();
        }
        String status = status(state, post);
        if (user != null) {
            String userId = user.get("id").getAsString();
            int left = (int) number(answer, "times") - mine(ballots, userId, false);
            int leftToday = Math.min(left, (int) number(answer, "daily_times") - mine(ballots, userId, true));
            answer.addProperty("times", String.valueOf(left));
            answer.addProperty("daily_times", String.valueOf(leftToday));
            if ("2".equals(status) && leftToday <= 0) {
                status = "4";
            }
        }
        answer.addProperty("vote_status", status);
        answer.addProperty("total_num", String.valueOf(total));
        answer.addProperty("voter_num", String.valueOf(voters(post)));
        answer.addProperty("start_time", text(post, "start_time"));
        answer.addProperty("end_time", text(post, "end_time"));
        answer.addProperty("create_time", text(post, "create_time"));
        List<JsonObject> options = new ArrayList<>();
        for (JsonElement element : array(post, "options")) {
            JsonObject option = element.getAsJsonObject().deepCopy();
            int count = 0;
            for (JsonElement ballot : ballots) {
                if (Community4Api.contains(ballot.getAsJsonObject().getAsJsonArray("option_ids"), text(option, "id"))) {
                    count++;
                }
            }
            option.addProperty("num", String.valueOf(count));
            option.addProperty("total_num", String.valueOf(total));
            option.addProperty("vote_rate", (total == 0 ? 0 : Math.round(count * 100f / total)) + "%");
            options.add(option);
        }
        boolean asc = "asc".equals(request.get("order_type"));
        options.sort((a, b) -> asc ? Long.compare(number(a, "num"), number(b, "num")) : Long.compare(number(b, "num"), number(a, "num")));
        JsonArray list = new JsonArray();
        options.forEach(list::add);
        answer.add("option", list);
        answer.addProperty("option_num", String.valueOf(list.size()));
        return answer;
    }

    /** GET &post_id&id=ids: the signed-in user's ballot, within the vote's time, choice limits and times. */
    private static JsonElement cast(ApiRequest request, ServerState state) {
        String userId = state.requireUser(request).get("id").getAsString();
        JsonObject post = vote(request, state);
        if (!"2".equals(status(state, post))) {
            throw new ApiError("NOT_VOTING", "不在投票时间内");
        }
        JsonObject vote = post.getAsJsonObject("vote");
        JsonArray ballots = array(post, "ballots");
        if (mine(ballots, userId, false) >= number(vote, "times")) {
            throw new ApiError("NO_TIMES", "投票次数已用完");
        }
        if (mine(ballots, userId, true) >= number(vote, "daily_times")) {
            throw new ApiError("NO_TIMES_TODAY", "今日投票次数已用完");
        }
        Set<String> chosen = new LinkedHashSet<>();
        for (String id : request.list("id")) {
            if (!id.trim().isEmpty()) {
                chosen.add(id.trim());
            }
        }
        boolean multi = "1".equals(text(vote, "is_multi_select"));
        if (chosen.isEmpty() || (!multi && chosen.size() > 1)
                || (multi && (chosen.size() < number(vote, "min") || chosen.size() > number(vote, "max")))) {
            throw new ApiError("BAD_CHOICE", "请选择投票选项");
        }
        JsonArray ids = new JsonArray();
        for (String id : chosen) {
            boolean known = false;
            for (JsonElement option : array(post, "options")) {
                known |= id.equals(text(option.getAsJsonObject(), "id"));
            }
            if (!known) {
                throw new ApiError("NOT_FOUND", "选项不存在");
            }
            ids.add(id);
        }
        JsonObject ballot = new JsonObject();
        ballot.addProperty("user_id", userId);
        ballot.add("option_ids", ids);
        ballot.addProperty("time", state.now());
        ballots.add(ballot);
        JsonObject answer = new JsonObject();
        answer.addProperty("error", "0");
        answer.addProperty("message", "投票成功");
        return answer;
    }

    /** Multipart {title, brief, indexpic[], pics[i], videos[] + screenshot[]}: a new advanced option. */
    private static JsonElement addOption(ApiRequest request, ServerState state) {
        JsonObject option = new JsonObject();
        option.addProperty("user_id", state.requireUser(request).get("id").getAsString());
        option.add("pics", new JsonArray());
        edit(request, state, option);
        state.insert(OPTIONS, option);
        JsonObject answer = new JsonObject();
        answer.addProperty("id", option.get("id").getAsString());
        return answer;
    }

    /** Multipart {id, title, brief, indexpic[0]?, pics[i]?, del_pics_id?, delete_videos?, videos[0] + screenshot[0]?}. */
    private static JsonElement updateOption(ApiRequest request, ServerState state) {
        JsonObject option = own(request, state);
        List<String> gone = request.list("del_pics_id");
        JsonArray pics = new JsonArray();
        for (JsonElement pic : array(option, "pics")) {
            if (!gone.contains(text(pic.getAsJsonObject(), "id"))) {
                pics.add(pic);
            }
        }
        option.add("pics", pics);
        if ("1".equals(request.get("delete_videos"))) {
            option.remove("videos");
        }
        edit(request, state, option);
        return option.deepCopy();
    }

    private static JsonElement deleteOption(ApiRequest request, ServerState state) {
        JsonObject option = own(request, state);
        state.list(OPTIONS).remove(option);
        return option;
    }

    /** Sets the title and brief and adds the files sent. */
    private static void edit(ApiRequest request, ServerState state, JsonObject option) {
        String title = request.require("title").trim();
        if (title.length() > 15) {
            throw new ApiError("TITLE_TOO_LONG", "选项标题限15字");
        }
        option.addProperty("title", title);
        option.addProperty("brief", request.get("brief", ""));
        List<ApiRequest.Upload> cover = request.uploads("indexpic");
        if (!cover.isEmpty()) {
            option.add("indexpic", state.saveUpload(cover.get(0)));
        }
        if (!option.has("indexpic")) {
            throw new ApiError("NO_COVER", "请选择选项封面");
        }
        JsonArray pics = array(option, "pics");
        for (ApiRequest.Upload pic : request.uploads("pics")) {
            JsonObject saved = state.saveUpload(pic);
            saved.addProperty("id", saved.get("filename").getAsString());
            pics.add(saved);
        }
        List<ApiRequest.Upload> videos = request.uploads("videos");
        if (!videos.isEmpty()) {
            JsonObject file = state.saveUpload(videos.get(0));
            JsonObject video = new JsonObject();
            video.addProperty("m3u8", text(file, "host") + text(file, "dir") + text(file, "filename"));
            List<ApiRequest.Upload> shots = request.uploads("screenshot");
            if (!shots.isEmpty()) {
                video.add("img", state.saveUpload(shots.get(0)));
            }
            option.add("videos", video);
        }
    }

    private static JsonObject own(ApiRequest request, ServerState state) {
        JsonObject option = state.require(OPTIONS, request.require("id"), "选项");
        if (!text(option, "user_id").equals(state.requireUser(request).get("id").getAsString())) {
            throw new ApiError("NO_PRIVILEGE", "只能修改自己的选项");
        }
        return option;
    }

    private static JsonObject vote(ApiRequest request, ServerState state) {
        JsonObject post = state.require(POSTS, request.require("post_id"), "投票");
        if (!post.has("vote")) {
            throw new ApiError("NOT_VOTE", "不是投票");
        }
        return post;
    }

    /** 1 not started, 2 voting, 3 ended. */
    private static String status(ServerState state, JsonObject post) {
        long now = Long.parseLong(state.now());
        return now < number(post, "start_time") ? "1" : now <= number(post, "end_time") ? "2" : "3";
    }

    /** The user's ballots, all or today's. */
    private static int mine(JsonArray ballots, String userId, boolean today) {
        LocalDate day = LocalDate.now(ZoneId.systemDefault());
        int count = 0;
        for (JsonElement element : ballots) {
            JsonObject ballot = element.getAsJsonObject();
            if (text(ballot, "user_id").equals(userId) && (!today || day.equals(java.time.Instant
                    .ofEpochSecond(number(ballot, "time")).atZone(ZoneId.systemDefault()).toLocalDate()))) {
                count++;
            }
        }
        return count;
    }
}
