package server;

/**
 * A refused call. The stand-in server answers it with HTTP 200 and the error shape the app's
 * ValidateHelper detects: {"ErrorCode":"…","ErrorText":"…"}.
 */
public class ApiError extends RuntimeException {

    public final String code;

    public ApiError(String code, String text) {
        super(text);
        this.code = code;
    }
}
