/*
 * Runs the screens' HTTP calls off the main thread: each public method wraps its listeners in an
 * Outcome (plain or withParams) and hands it to enqueue, while downLoad builds its own Call.
 * submit registers each Call in the shared CALLS list and runs it on the pool; open builds the
 * HttpURLConnection, writeBody streams a form or multipart body with progress, and the answer is
 * read as UTF-8 text. Every listener call passes through Call.deliver, which posts it to the main
 * looper and drops it if the Call was cancelled by then. CALLS is shared by all instances under
 * its own lock, so cancel with a tag reaches requests made through any instance.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.library.HCNetResponse;
import com.zenbefen.android.util.HGLNet;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * HTTP requests of the screens: GET, form or multipart POST/PUT (a {@link File} value makes the
 * body multipart) and downloads, run on a small thread pool with HttpURLConnection. Every callback
 * comes on the main thread. An instance is tagged with the context it was got for, and
 * {@link #cancel(Object)} drops the answers of every request made under that tag.
 */
public class DataRequestUtil {

    /**
     * Upper bound for connecting; a caller's timeout can only lower it (see open).
     */
    private static final int CONNECT_TIMEOUT = 15000;
    /**
     * Read timeout used when the caller passes 0 or a negative timeout.
     */
    private static final int READ_TIMEOUT = 30000;
    /**
     * At most four requests run at once; further submissions wait in the pool's queue. Daemon
     * threads do not keep the process from exiting.
     */
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(4, runnable -> {
        Thread thread = new Thread(runnable, "DataRequestUtil");
        thread.setDaemon(true);
        return thread;
    });
    /**
     * Requests submitted and not yet finished, across all instances; every access holds its
     * monitor, since workers remove entries while cancel walks the list on another thread.
     */
    private static final List<Call> CALLS = new ArrayList<>();

    /**
     * The context the instance was got for; each Call copies it so cancel can match it by
     * identity.
     */
    private final Object tag;

    private DataRequestUtil(Object tag) {
        this.tag = tag;
    }

    /**
     * Each call gives a new instance; two instances got for the same context share the tag, so one
     * cancel(context) covers both.
     */
    public static DataRequestUtil getInstance(Context context) {
        return new DataRequestUtil(context);
    }

    // ---- GET ----

    public void request(String url, HGLNet.SuccessResponseListener success, HGLNet.ErrorResponseListener error) {
        // Timeout 0 selects the defaults in open; no headers go out beyond the token.
        enqueue("GET", url, 0, null, null, null, plain(success, error));
    }

    public void request(String url, int timeout, Map<String, String> headers,
                        HGLNet.SuccessResponseWithParamsListener success, HGLNet.ErrorResponseWithParamsListener error) {
        // The WithParams listeners receive an HCNetResponse built from code, message and body
        // instead of bare text.
        enqueue("GET", url, timeout, headers, null, null, withParams(success, error));
    }

    // ---- POST ----

    public void post(String url, HGLNet.SuccessResponseListener success, HGLNet.ErrorResponseListener error,
                     Map<String, ?> params) {
        // params may mix text and File values; one File anywhere turns the whole body multipart
        // (see writeBody).
        enqueue("POST", url, 0, null, params, null, plain(success, error));
    }

    public void post(String url, int timeout, Map<String, String> headers,
                     HGLNet.SuccessResponseListener success, HGLNet.ErrorResponseListener error, Map<String, ?> params) {
        enqueue("POST", url, timeout, headers, params, null, plain(success, error));
    }

    public void post(String url, int timeout, Map<String, String> headers,
                     HGLNet.SuccessResponseWithParamsListener success, HGLNet.ErrorResponseWithParamsListener error,
                     Map<String, ?> params) {
        enqueue("POST", url, timeout, headers, params, null, withParams(success, error));
    }

    public void postWithProgress(String url, HGLNet.SuccessResponseListener success, HGLNet.ErrorResponseListener error,
                                 HGLNet.ProgressResponseListener progress, Map<String, ?> params) {
        // Progress covers only the upload of the body, in whole percent, delivered on the main
        // thread.
        enqueue("POST", url, 0, null, params, progress, plain(success, error));
    }

    public void postWithProgress(String url, int timeout, HGLNet.SuccessResponseListener success,
                                 HGLNet.ErrorResponseListener error, HGLNet.ProgressResponseListener progress,
                                 Map<String, ?> params) {
        enqueue("POST", url, timeout, null, params, progress, plain(success, error));
    }

    // ---- PUT ----

    public void put(String url, HGLNet.SuccessResponseListener success, HGLNet.ErrorResponseListener error,
                    Map<String, ?> params) {
        enqueue("PUT", url, 0, null, params, null, plain(success, error));
    }

    public void putWithProgress(Context context, String url, int timeout, Map<String, String> headers,
                                HGLNet.SuccessResponseWithParamsListener success,
                                HGLNet.ErrorResponseWithParamsListener error,
                                HGLNet.ProgressResponseListener progress, Map<String, ?> params) {
        // Same path as the POST variants with a PUT method; writeBody builds the body exactly as
        // for POST.
        enqueue("PUT", url, timeout, headers, params, progress, withParams(success, error));
    }

    // ---- download ----

    /** Saves the answer of a GET as dir/fileName; total progress is reported as it arrives. */
    public void downLoad(Context context, final String url, final String dir, final String fileName,
                         final Map<String, String> headers, final HGLNet.FileResponseListener fileListener,
                         final HGLNet.ErrorResponseListener error, final HGLNet.ProgressResponseListener progress,
                         final HGLNet.TotalFileResponseListener totalListener) {
        // The download keeps its own Call because its result is a File, not the text Outcome that
        // enqueue delivers.
        final Call call = new Call(tag);
        submit(call, () -> {
            try {
                HttpURLConnection connection = open(call, "GET", url, 0, headers);
                // Any code outside 200 to 299 becomes an IOException here, so the error listener
                // gets text such as "HTTP 404 Not Found" rather than a body.
                int code = connection.getResponseCode();
                if (code < 200 || code >= 300) {
                    throw new IOException("HTTP " + code + " " + connection.getResponseMessage());
                }
                // -1 when the server sends no length; progress then stays at 0 (see below).
                long total = connection.getContentLengthLong();
                File folder = new File(dir);
                // A folder that is missing and cannot be made stops the download before any byte
                // is read.
                if (!folder.isDirectory() && !folder.mkdirs()) {
                    throw new IOException("cannot create " + folder);
                }
                File file = new File(folder, fileName);
                // FileOutputStream truncates an existing dir/fileName; both streams close even
                // when the copy fails.
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    long current = 0;
                    int shown = -1;
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                        current += n;
                        // Example: total 200000 and current 8192 give 4; with an unknown length
                        // percent stays 0.
                        final int percent = total > 0 ? (int) (current * 100 / total) : 0;
                        // Posts only when the whole percent changes, so a known length gives at
                        // most about a hundred posts; an unknown length posts after every chunk so
                        // totalListener still sees the bytes so far.
                        if (percent != shown || total <= 0) {
                            shown = percent;
                            // Copies current into a final for the lambda, since the loop keeps
                            // changing current.
                            final long now = current;
                            call.deliver(() -> {
                                if (progress != null) progress.progressResponse(percent);
                                if (totalListener != null) totalListener.totalFileResponse(now, total, percent);
                            });
                        }
                    }
                }
                // Posted after the streams closed, so the file is complete when fileListener sees
                // it; a cancelled call drops the callback, but the file stays on disk.
                call.deliver(() -> {
                    if (fileListener != null) fileListener.successResponse(file);
                });
            } catch (final IOException e) {
                // Covers the connection, the status check, folder creation and the copy; the text
                // comes from describe.
                call.deliver(() -> {
                    if (error != null) error.errorResponse(describe(e));
                });
            }
        });
    }

    /** Drops the answers of all unfinished requests made under the tag, and stops their transfers. */
    public void cancel(Object tag) {
        // Holds the lock so submit and the workers' removals cannot change the list during the
        // walk.
        synchronized (CALLS) {
            for (Call call : CALLS) {
                // Identity, not equals: only calls made under this very object are cancelled.
                if (call.tag == tag) {
                    // Sets the flag and disconnects; a request still waiting in the pool then
                    // skips its work in submit.
                    call.cancel();
                }
            }
        }
    }

    // ---- internals ----

    /** Where a finished request goes: code (0 when no answer came), message and body. */
    private interface Outcome {
        /**
         * Example: a failed connection gives code 0, the exception's text as message and a null
         * body.
         */
        void done(int code, String message, String body);
    }

    private static Outcome plain(final HGLNet.SuccessResponseListener success, final HGLNet.ErrorResponseListener error) {
        return (code, message, body) -> {
            // Only 2xx counts as success; 3xx, 4xx, 5xx and code 0 go to the error listener.
            if (code >= 200 && code < 300) {
                if (success != null) success.successResponse(body);
            } else if (error != null) {
                // The server's error body is preferred; when none came (null after a failed
                // connection, or empty) the status message or exception text is used.
                error.errorResponse(body != null && !body.isEmpty() ? body : message);
            }
        };
    }

    private static Outcome withParams(final HGLNet.SuccessResponseWithParamsListener success,
                                      final HGLNet.ErrorResponseWithParamsListener error) {
        return (code, message, body) -> {
            // Built for both branches, so the error listener also sees the code and any error
            // body.
            HCNetResponse response = new HCNetResponse(code, message, body);
            if (code >= 200 && code < 300) {
                if (success != null) success.successResponse(response);
            } else if (error != null) {
                error.errorResponse(response);
            }
        };
    }

    private void enqueue(final String method, final String url, final int timeout, final Map<String, String> headers,
                         final Map<String, ?> params, final HGLNet.ProgressResponseListener progress,
                         final Outcome outcome) {
        // One Call per request, carrying the instance's tag.
        final Call call = new Call(tag);
        submit(call, () -> {
            int code;
            String message;
            String body = null;
            try {
                HttpURLConnection connection = open(call, method, url, timeout, headers);
                // GET sends no body, so its params are never written.
                if (!"GET".equals(method)) {
                    writeBody(call, connection, params, progress);
                }
                // For other methods this comes after the body write, since getResponseCode
                // completes the request.
                code = connection.getResponseCode();
                message = connection.getResponseMessage();
                // getInputStream throws for 4xx and 5xx, so those answers are read from the error
                // stream; when that is null the body is empty text.
                InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
                body = in == null ? "" : read(in);
            } catch (IOException e) {
                // Any failure, a disconnect by cancel included, reports code 0 with no body.
                code = 0;
                message = describe(e);
            }
            final int finalCode = code;
            final String finalMessage = message;
            final String finalBody = body;
            // The finals exist only for the lambda; outcome then runs on the main thread.
            call.deliver(() -> outcome.done(finalCode, finalMessage, finalBody));
        });
    }

    /**
     * Registers before queueing so a cancel that comes while the call waits in the pool still
     * finds it.
     */
    private static void submit(final Call call, final Runnable work) {
        synchronized (CALLS) {
            CALLS.add(call);
        }
        EXECUTOR.execute(() -> {
            try {
                // A call cancelled before its turn never opens a connection.
                if (!call.cancelled) {
                    work.run();
                }
            } finally {
                // Removed whether the work ran, was skipped or threw, so the list holds only
                // unfinished calls.
                synchronized (CALLS) {
                    CALLS.remove(call);
                }
            }
        });
    }

    private static HttpURLConnection open(Call call, String method, String url, int timeout,
                                          Map<String, String> headers) throws IOException {
        // Thrown as IOException so it takes the usual error path with code 0.
        if (url == null || url.isEmpty()) {
            throw new IOException("no url");
        }
        // new URL throws MalformedURLException, itself an IOException, for text it cannot parse.
        URLConnection plain = new URL(escapeUrl(url)).openConnection();
        // Only http and https give an HttpURLConnection; a file: URL, for example, is rejected
        // here.
        if (!(plain instanceof HttpURLConnection)) {
            throw new IOException("not an http url: " + url);
        }
        HttpURLConnection connection = (HttpURLConnection) plain;
        // Stored before connecting so cancel can disconnect it from another thread.
        call.connection = connection;
        connection.setRequestMethod(method);
        // Example: timeout 5000 gives connect 5000 and read 5000; timeout 60000 gives connect
        // 15000 and read 60000; 0 gives 15000 and 30000.
        connection.setConnectTimeout(timeout > 0 ? Math.min(timeout, CONNECT_TIMEOUT) : CONNECT_TIMEOUT);
        connection.setReadTimeout(timeout > 0 ? timeout : READ_TIMEOUT);
        // the signed-in user's token goes with every call (a caller's own header replaces it)
        if (!TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
            connection.setRequestProperty("access_token", Variable.SETTING_USER_TOKEN);
        }
        if (headers != null) {
            // Applied after the token, so a header named access_token replaces it; null keys or
            // values are skipped.
            for (Map.Entry<String, String> header : headers.entrySet()) {
                if (header.getKey() != null && header.getValue() != null) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
        }
        return connection;
    }

    /**
     * Percent-encodes what may not stand in a URL as it is (spaces, non-ASCII text): callers append
     * their parameters unencoded. Existing escapes and the URL's own delimiters are kept.
     */
    static String escapeUrl(String url) {
        StringBuilder out = new StringBuilder(url.length());
        // Works on UTF-8 bytes, so a non-ASCII character becomes one escape per byte: é is C3 A9
        // and turns into %C3%A9, and a space becomes %20. Leading and trailing blanks are trimmed
        // first.
        for (byte b : url.trim().getBytes(StandardCharsets.UTF_8)) {
            int c = b & 0xff;
            // '%' itself passes, which keeps existing escapes; '?', '&', '=', '/', ':' and '#'
            // pass too.
            if (c > 0x20 && c < 0x7f && "\"<>\\^`{|}".indexOf(c) < 0) {
                out.append((char) c);
            } else {
                // forDigit gives lowercase letters, uppercased here for the usual %AB form.
                out.append('%').append(Character.toUpperCase(Character.forDigit(c >> 4, 16)))
                        .append(Character.toUpperCase(Character.forDigit(c & 0xf, 16)));
            }
        }
        return out.toString();
    }

    /** The parameters flattened: lists and arrays become name[0], name[1] …; null values are left out. */
    private static List<Object[]> fields(Map<String, ?> params) {
        List<Object[]> fields = new ArrayList<>();
        if (params == null) {
            return fields;
        }
        for (Map.Entry<String, ?> entry : params.entrySet()) {
            Object value = entry.getValue();
            // Example: tags = ["a", null, "b"] gives tags[0]=a and tags[2]=b; the index counts
            // skipped nulls, so items keep their positions.
            if (value instanceof Collection) {
                int i = 0;
                for (Object item : (Collection<?>) value) {
                    if (item != null) fields.add(new Object[]{entry.getKey() + "[" + i + "]", item});
                    i++;
                }
            } else if (value instanceof Object[]) {
                Object[] items = (Object[]) value;
                for (int i = 0; i < items.length; i++) {
                    if (items[i] != null) fields.add(new Object[]{entry.getKey() + "[" + i + "]", items[i]});
                }
            } else if (value != null) {
                // Any other value, a File included, stays one field under its own key; forms use
                // its toString.
                fields.add(new Object[]{entry.getKey(), value});
            }
        }
        return fields;
    }

    private static void writeBody(Call call, HttpURLConnection connection, Map<String, ?> params,
                                  HGLNet.ProgressResponseListener progress) throws IOException {
        List<Object[]> fields = fields(params);
        boolean multipart = false;
        for (Object[] field : fields) {
            // Any one File among the fields makes the whole body multipart.
            multipart |= field[1] instanceof File;
        }
        // each piece is a byte[] or a File, sent in order
        List<Object> pieces = new ArrayList<>();
        if (multipart) {
            // A random UUID in the boundary makes a clash with the field data unlikely.
            String boundary = "----DataRequestUtil" + UUID.randomUUID();
            connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            for (Object[] field : fields) {
                StringBuilder head = new StringBuilder("--").append(boundary).append("\r\n")
                        .append("Content-Disposition: form-data; name=\"").append(field[0]).append('"');
                if (field[1] instanceof File) {
                    File file = (File) field[1];
                    // Only the file's name goes into the part header; the bytes are streamed from
                    // disk later.
                    head.append("; filename=\"").append(file.getName()).append("\"\r\n")
                            .append("Content-Type: ").append(contentType(file.getName())).append("\r\n\r\n");
                    pieces.add(head.toString().getBytes(StandardCharsets.UTF_8));
                    pieces.add(file);
                    pieces.add("\r\n".getBytes(StandardCharsets.UTF_8));
                } else {
                    // Non-file parts carry their value's toString as text, with no Content-Type of
                    // their own.
                    head.append("\r\n\r\n").append(field[1]).append("\r\n");
                    pieces.add(head.toString().getBytes(StandardCharsets.UTF_8));
                }
            }
            // The closing boundary ends with two extra dashes.
            pieces.add(("--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
        } else {
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            StringBuilder form = new StringBuilder();
            for (Object[] field : fields) {
                if (form.length() > 0) form.append('&');
                // Names and values are encoded separately so an '&' or '=' inside them cannot
                // split a pair.
                form.append(URLEncoder.encode(field[0].toString(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(field[1].toString(), "UTF-8"));
            }
            pieces.add(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        long total = 0;
        for (Object piece : pieces) {
            // Sizes are summed ahead so the body can be sent in fixed-length streaming mode
            // without buffering it; file sizes are read here, before sending.
            total += piece instanceof File ? ((File) piece).length() : ((byte[]) piece).length;
        }
        connection.setDoOutput(true);
        // The declared length must match the bytes written exactly, or the connection raises an
        // IOException.
        connection.setFixedLengthStreamingMode(total);
        long sent = 0;
        int shown = -1;
        try (OutputStream out = connection.getOutputStream()) {
            byte[] buffer = new byte[8192];
            for (Object piece : pieces) {
                InputStream in = piece instanceof File ? new FileInputStream((File) piece)
                        : new java.io.ByteArrayInputStream((byte[]) piece);
                try {
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                        sent += n;
                        // Example: total 20000 and sent 8192 give 40; the percent spans all
                        // pieces, not one file.
                        final int percent = total == 0 ? 100 : (int) (sent * 100 / total);
                        if (progress != null && percent != shown) {
                            shown = percent;
                            // Posted only when the percent changes, and dropped if the call is
                            // cancelled by the time it runs.
                            call.deliver(() -> progress.progressResponse(percent));
                        }
                    }
                } finally {
                    // Each piece's stream closes before the next opens; the output stream closes
                    // with the try.
                    in.close();
                }
            }
        }
    }

    private static String contentType(String name) {
        // Guessed from the file name's extension; unknown names fall back to a generic binary
        // type.
        String type = URLConnection.guessContentTypeFromName(name);
        return type == null ? "application/octet-stream" : type;
    }

    private static String read(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            // Bodies are always decoded as UTF-8, whatever charset the server names.
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }

    private static String describe(IOException e) {
        // Falls back to the exception's class name, so the error text is never null.
        return e.getMessage() == null ? e.getClass().getSimpleName() : e.getMessage();
    }

    /** One request in flight: its tag, its connection and whether its answers are still wanted. */
    private static final class Call {
        final Object tag;
        volatile boolean cancelled;
        /**
         * Volatile because cancel runs on the caller's thread while the worker and the main thread
         * read these fields.
         */
        volatile HttpURLConnection connection;

        Call(Object tag) {
            this.tag = tag;
        }

        void cancel() {
            // Set before the disconnect, so the error from an interrupted transfer is already
            // flagged when its callback would run.
            cancelled = true;
            HttpURLConnection open = connection;
            if (open != null) {
                // Disconnecting makes a blocked read or write on the worker fail, which ends the
                // request early.
                open.disconnect();
            }
        }

        /** Runs the callback on the main thread unless the request was cancelled by then. */
        void deliver(final Runnable callback) {
            // A new Handler on the main looper for each delivery; the flag is checked when the
            // callback runs, so a cancel after posting still drops it.
            new Handler(Looper.getMainLooper()).post(() -> {
                if (!cancelled) {
                    callback.run();
                }
            });
        }
    }
}
