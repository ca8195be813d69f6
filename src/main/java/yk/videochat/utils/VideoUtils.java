package yk.videochat.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * Video files and the server.
 */
public class VideoUtils {

    /** Uploads a local video to the server's /files; answers its URL, or "" when it fails. */
    public static String uploadVideo(String localPath) {
        Map<String, String> files = new HashMap<>();
        files.put("file", localPath);
        String url = HttpUtils.uploadFiles(UserUtils.BASE_URL + "/files", new HashMap<String, String>(), files, "");
        return url == null ? "" : url;
    }
}
