package com.zenbefen.android.library;

/**
 * One HTTP answer as the request helper hands it over: status code, status message and body.
 */
public class HCNetResponse {

    private final int code;
    private final String message;
    private final String body;

    public HCNetResponse(int code, String message, String body) {
        this.code = code;
        this.message = message;
        this.body = body;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getBody() {
        return body;
    }
}
