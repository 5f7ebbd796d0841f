package server;

import com.google.gson.JsonElement;

/**
 * Part of the stand-in server (stubs/server) for the app's backend, which can't be had: one api
 * key's call, which computes the answer from the request and the server's state.
 */
public interface Handler {

    /** The answer as JSON (a JSON string is sent as an HTML page); throw {@link ApiError} to refuse the call. */
    JsonElement handle(ApiRequest request, ServerState state);
}
