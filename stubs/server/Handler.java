package server;

import com.google.gson.JsonElement;

/** One api key's call: computes the answer from the request and the server's state. */
public interface Handler {

    /** The answer as JSON; throw {@link ApiError} to refuse the call. */
    JsonElement handle(ApiRequest request, ServerState state);
}
