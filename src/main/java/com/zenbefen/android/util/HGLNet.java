package com.zenbefen.android.util;

import com.zenbefen.android.library.HCNetResponse;

import java.io.File;

/**
 * The callbacks of {@link com.zenbefen.android.factory.util.DataRequestUtil}; all of them are
 * called on the main thread.
 */
public class HGLNet {

    /** The answer's body of a request that reached the server. */
    public interface SuccessResponseListener {
        void successResponse(String response);
    }

    /** A request that failed: no connection, a timeout or an HTTP error; gets a message. */
    public interface ErrorResponseListener {
        void errorResponse(String error);
    }

    /** Upload progress in percent, 0 to 100. */
    public interface ProgressResponseListener {
        void progressResponse(int progress);
    }

    /** A finished download. */
    public interface FileResponseListener {
        void successResponse(File file);
    }

    /** Download progress: bytes so far, total bytes (-1 when unknown) and percent. */
    public interface TotalFileResponseListener {
        void totalFileResponse(long current, long total, int progress);
    }

    /** Success with the HTTP code and message besides the body. */
    public interface SuccessResponseWithParamsListener {
        void successResponse(HCNetResponse response);
    }

    /** Failure with the HTTP code (0 when no answer came) and message. */
    public interface ErrorResponseWithParamsListener {
        void errorResponse(HCNetResponse response);
    }
}
