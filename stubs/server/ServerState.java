package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Instant;

/**
 * The stand-in server's data: named collections of JSON objects (users, posts, comments …), first
 * read from the seed file, then changed by the calls clients make. Uploaded files are kept in a
 * folder the server serves under {@code files/}. Handlers run one at a time, holding this object.
 */
public class ServerState {

    private final JsonObject data;
    private final String baseUrl;
    private final File uploadDir;
    private int uploads;

    /** The seed text; "${base}" in it stands for the server's base URL (e.g. in image hosts). */
    ServerState(String seed, String baseUrl, File uploadDir) {
        this.baseUrl = baseUrl;
        this.uploadDir = uploadDir;
        this.data = JsonParser.parseString(seed.replace("${base}", baseUrl)).getAsJsonObject();
    }

    /** http://host:port/ */
    public String baseUrl() {
        return baseUrl;
    }

    /** A collection by name; created empty when the seed has none. */
    public JsonArray list(String name) {
        JsonElement list = data.get(name);
        if (list == null || !list.isJsonArray()) {
            list = new JsonArray();
            data.add(name, list);
        }
        return list.getAsJsonArray();
    }

    /** The object of the collection whose field has the value, or null. */
    public JsonObject find(String name, String field, String value) {
        for (JsonElement element : list(name)) {
            JsonObject object = element.getAsJsonObject();
            if (object.has(field) && !object.get(field).isJsonNull() && object.get(field).getAsString().equals(value)) {
                return object;
            }
        }
        return null;
    }

    /** The object with that id, or an error answer naming what is missing. */
    public JsonObject require(String name, String id, String what) {
        JsonObject object = id == null ? null : find(name, "id", id);
        if (object == null) {
            throw new ApiError("NOT_FOUND", what + "不存在");
        }
        return object;
    }

    /** Adds the object with the next free numeric id (kept as text) and returns it. */
    public JsonObject insert(String name, JsonObject object) {
        long max = 0;
        for (JsonElement element : list(name)) {
            try {
                max = Math.max(max, Long.parseLong(element.getAsJsonObject().get("id").getAsString()));
            } catch (RuntimeException e) {
                // ids that are not numbers take no part
            }
        }
        object.addProperty("id", String.valueOf(max + 1));
        list(name).add(object);
        return object;
    }

    /** The signed-in user of the call (access_token as parameter or header), or null. */
    public JsonObject user(ApiRequest request) {
        String token = request.get("access_token");
        if (token == null || token.isEmpty()) {
            token = request.header("access_token");
        }
        return token == null || token.isEmpty() ? null : find("users", "access_token", token);
    }

    /** The signed-in user, or an error answer asking to sign in. */
    public JsonObject requireUser(ApiRequest request) {
        JsonObject user = user(request);
        if (user == null) {
            throw new ApiError("NO_LOGIN", "请先登录");
        }
        return user;
    }

    /** Now in Unix seconds, as text. */
    public String now() {
        return String.valueOf(Instant.now().getEpochSecond());
    }

    /** Keeps an uploaded file and returns its picture object {host, dir, filepath, filename}. */
    public JsonObject saveUpload(ApiRequest.Upload upload) {
        String name = (++uploads) + "_" + upload.filename.replaceAll("[^A-Za-z0-9._-]", "_");
        try {
            Files.write(new File(uploadDir, name).toPath(), upload.data);
        } catch (IOException e) {
            throw new ApiError("UPLOAD_FAILED", "上传失败");
        }
        return picture(name);
    }

    /** The picture object {host, dir, filepath, filename} of a file the server keeps under files/. */
    public JsonObject picture(String name) {
        JsonObject picture = new JsonObject();
        picture.addProperty("host", baseUrl);
        picture.addProperty("dir", "files/");
        picture.addProperty("filepath", "");
        picture.addProperty("filename", name);
        return picture;
    }

    File uploadDir() {
        return uploadDir;
    }
}
