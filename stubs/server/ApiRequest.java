package server;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One call to the stand-in server: its api key, method, headers, and the parameters of the query
 * string and the body (form-urlencoded or multipart; uploaded files kept apart).
 */
public class ApiRequest {

    /** An uploaded file of a multipart body. */
    public static class Upload {
        public final String filename;
        public final String contentType;
        public final byte[] data;

        Upload(String filename, String contentType, byte[] data) {
            this.filename = filename;
            this.contentType = contentType;
            this.data = data;
        }
    }

    public final String key;
    public final String method;
    private final Map<String, List<String>> headers;
    private final Map<String, List<String>> params = new LinkedHashMap<>();
    private final Map<String, List<Upload>> uploads = new LinkedHashMap<>();

    ApiRequest(String key, HttpExchange exchange) throws IOException {
        this.key = key;
        this.method = exchange.getRequestMethod();
        this.headers = exchange.getRequestHeaders();
        parseForm(exchange.getRequestURI().getRawQuery());
        byte[] body = readAll(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (body.length > 0) {
            if (type != null && type.toLowerCase().startsWith("multipart/form-data")) {
                parseMultipart(body, boundary(type));
            } else {
                parseForm(new String(body, StandardCharsets.UTF_8));
            }
        }
    }

    /** A parameter's last value, or null. */
    public String get(String name) {
        List<String> values = params.get(name);
        return values == null ? null : values.get(values.size() - 1);
    }

    public String get(String name, String fallback) {
        String value = get(name);
        return value == null || value.isEmpty() ? fallback : value;
    }

    /** A parameter that must be there and not blank. */
    public String require(String name) {
        String value = get(name);
        if (value == null || value.trim().isEmpty()) {
            throw new ApiError("PARAM_MISSING", "缺少参数 " + name);
        }
        return value;
    }

    public int getInt(String name, int fallback) {
        try {
            return Integer.parseInt(get(name).trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    /** The values of name[], name[0], name[1] … (in the order sent), or of name split at commas. */
    public List<String> list(String name) {
        List<String> out = new ArrayList<>();
        for (Map.Entry<String, List<String>> entry : params.entrySet()) {
            if (entry.getKey().startsWith(name + "[")) {
                out.addAll(entry.getValue());
            }
        }
        String plain = get(name);
        if (out.isEmpty() && plain != null && !plain.isEmpty()) {
            out.addAll(Arrays.asList(plain.split(",")));
        }
        return out;
    }

    /** The files sent as name, name[] or name[i]; name[i] by i (a client may send them in any order). */
    public List<Upload> uploads(String name) {
        List<String> keys = new ArrayList<>();
        for (String key : uploads.keySet()) {
            if (key.equals(name) || key.startsWith(name + "[")) {
                keys.add(key);
            }
        }
        keys.sort(Comparator.comparingInt(key -> key.matches(".*\\[\\d+]")
                ? Integer.parseInt(key.substring(key.lastIndexOf('[') + 1, key.length() - 1)) : -1));
        List<Upload> out = new ArrayList<>();
        for (String key : keys) {
            out.addAll(uploads.get(key));
        }
        return out;
    }

    public String header(String name) {
        List<String> values = headers.get(name);
        return values == null || values.isEmpty() ? null : values.get(0);
    }

    // ---- parsing ----

    private void parseForm(String text) {
        if (text == null) {
            return;
        }
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = decode(eq < 0 ? pair : pair.substring(0, eq));
            String value = eq < 0 ? "" : decode(pair.substring(eq + 1));
            params.computeIfAbsent(name, k -> new ArrayList<>()).add(value);
        }
    }

    /** URL-decoding that keeps a '%' not followed by two hex digits, as clients send raw text. */
    static String decode(String text) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        for (int i = 0; i < bytes.length; i++) {
            byte b = bytes[i];
            if (b == '+') {
                out.write(' ');
            } else if (b == '%' && i + 2 < bytes.length && hex(bytes[i + 1]) >= 0 && hex(bytes[i + 2]) >= 0) {
                out.write(hex(bytes[i + 1]) * 16 + hex(bytes[i + 2]));
                i += 2;
            } else {
                out.write(b);
            }
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static int hex(byte b) {
        return Character.digit((char) b, 16);
    }

    private static String boundary(String contentType) {
        for (String part : contentType.split(";")) {
            part = part.trim();
            if (part.startsWith("boundary=")) {
                String value = part.substring("boundary=".length());
                return value.startsWith("\"") ? value.substring(1, value.length() - 1) : value;
            }
        }
        throw new ApiError("BAD_REQUEST", "multipart body without boundary");
    }

    private void parseMultipart(byte[] body, String boundary) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.UTF_8);
        int at = indexOf(body, delimiter, 0);
        while (at >= 0) {
            int start = at + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break; // closing delimiter
            }
            start += 2; // CRLF after the delimiter
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.UTF_8), start);
            int next = indexOf(body, delimiter, start);
            if (headersEnd < 0 || next < 0) {
                break;
            }
            String head = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headersEnd + 4, Math.max(headersEnd + 4, next - 2));
            String name = null;
            String filename = null;
            String type = "application/octet-stream";
            for (String line : head.split("\r\n")) {
                String lower = line.toLowerCase();
                if (lower.startsWith("content-disposition:")) {
                    name = attribute(line, "name");
                    filename = attribute(line, "filename");
                } else if (lower.startsWith("content-type:")) {
                    type = line.substring("content-type:".length()).trim();
                }
            }
            if (name != null) {
                if (filename != null) {
                    uploads.computeIfAbsent(name, k -> new ArrayList<>()).add(new Upload(filename, type, content));
                } else {
                    params.computeIfAbsent(name, k -> new ArrayList<>())
                            .add(new String(content, StandardCharsets.UTF_8));
                }
            }
            at = next;
        }
    }

    private static String attribute(String header, String name) {
        for (String part : header.split(";")) {
            part = part.trim();
            if (part.startsWith(name + "=")) {
                String value = part.substring(name.length() + 1);
                return value.startsWith("\"") && value.endsWith("\"") && value.length() >= 2
                        ? value.substring(1, value.length() - 1) : value;
            }
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
