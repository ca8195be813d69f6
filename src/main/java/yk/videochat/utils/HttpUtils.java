/*
 * Performs blocking HTTP requests with HttpURLConnection, using a 15-second connect timeout and
 * read timeout. It offers form-encoded GET or POST that returns the body as text, and multipart
 * uploads that return the data field of a JSON reply. Every request ends in read, which turns a
 * status of 400 or more into an IOException and otherwise collects the body as UTF-8. copy moves
 * the bytes both for responses and for uploaded files. Because every call blocks, these methods
 * must run off the main thread.
 */
package yk.videochat.utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

import com.google.gson.JsonParser;

/**
 * Plain HTTP calls to the app's server.
 */
public class HttpUtils {
    /**
     * In milliseconds, used as both the connect and the read timeout on every connection.
     */
    private static final int TIMEOUT = 15000;

    /** GET with the params as query, or POST with them as a form; answers the body. */
    public static String get(String url, Map<String, String> params, boolean post) throws IOException {
        String query = encode(params);
        // For a GET the query goes into the URL, so {a=1} turns url into url?a=1, and an empty map
        // leaves the URL unchanged. For a POST the query becomes the request body instead.
        HttpURLConnection conn = (HttpURLConnection) new URL(post || query.isEmpty() ? url : url + "?" + query).openConnection();
        conn.setConnectTimeout(TIMEOUT);
        conn.setReadTimeout(TIMEOUT);
        if (post) {
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            try (OutputStream out = conn.getOutputStream()) {
                // Writing the body sends the request; read then fetches the response on the same
                // connection.
                out.write(query.getBytes("UTF-8"));
            }
        }
        return read(conn);
    }

    public static String post(String url, Map<String, String> params) throws IOException {
        return get(url, params, true);
    }

    /**
     * Uploads each local file (part name -> path) with the params as a multipart form and answers
     * the URL the server gives the file, or null when the upload fails.
     */
    public static String uploadFiles(String url, Map<String, String> params, Map<String, String> files, String cookie) {
        // Each part starts with --boundary and the body ends with --boundary--, matching the
        // Content-Type header set below.
        String boundary = "----" + System.currentTimeMillis();
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            // A null or empty cookie sends no Cookie header.
            if (cookie != null && !cookie.isEmpty()) {
                conn.setRequestProperty("Cookie", cookie);
            }
            try (OutputStream out = conn.getOutputStream()) {
                for (Map.Entry<String, String> e : params.entrySet()) {
                    out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
                            + "\"\r\n\r\n" + e.getValue() + "\r\n").getBytes("UTF-8"));
                }
                for (Map.Entry<String, String> e : files.entrySet()) {
                    File file = new File(e.getValue());
                    // The filename is the last segment of the file's path, and every file is
                    // labeled application/octet-stream whatever its real type.
                    out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
                            + "\"; filename=\"" + file.getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
                    try (InputStream in = new FileInputStream(file)) {
                        copy(in, out);
                    }
                    out.write("\r\n".getBytes("UTF-8"));
                }
                out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
            }
            // The reply must be a JSON object whose data field is a string holding the uploaded
            // file's URL. Any other shape throws and returns null, the same as a network error.
            return JsonParser.parseString(read(conn)).getAsJsonObject().get("data").getAsString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String encode(Map<String, String> params) throws IOException {
        StringBuilder sb = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                // Keys and values are URL-encoded as UTF-8, so a space becomes + and & becomes
                // %26, and a null value is sent as empty. For example, {q=a b, x=null} gives
                // q=a+b&x= in the map's iteration order.
                sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
            }
        }
        return sb.toString();
    }

    private static String read(HttpURLConnection conn) throws IOException {
        // For an error status the response body is not read; only the status goes into the
        // exception message, such as "HTTP 404".
        if (conn.getResponseCode() >= 400) {
            throw new IOException("HTTP " + conn.getResponseCode());
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = conn.getInputStream()) {
            copy(in, out);
        }
        return out.toString("UTF-8");
    }

    static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[8192];
        // The loop ends when read returns -1, because read on a non-empty buffer returns at least
        // one byte until the end of the stream.
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
    }
}
