/*
 * Handles each publish request on the IntentService's worker thread, one intent at a time, in
 * three stages. It uploads the thumbnail when a path is given, uploads the video, then posts the
 * metadata to /api/publishVideo. Progress broadcasts go out at 0, 30 and 80 percent, and the
 * outcome at 100, or as a failure at 0. An exception at any stage, including a non-zero server
 * code, ends in that one failure broadcast. The imagePath field is set first so that every
 * broadcast built by progress carries it.
 */
package yk.videochat.service;

import android.app.IntentService;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import yk.videochat.bean.Channel;
import yk.videochat.bean.MusicBean;
import yk.videochat.bean.VideoEntity;
import yk.videochat.utils.HttpUtils;
import yk.videochat.utils.UserUtils;
import yk.videochat.utils.VideoUtils;

/**
 * Publishes a video in the background with the extras PublishActivity sends (title, desc,
 * channel, imagePath, videoPath, isprivate, allowcomment, isad, adid, musicBean): uploads the
 * thumbnail and the video to the server's /files, then creates the video on the server.
 * <p>
 * Progress and the end are broadcast within the app as {@link #ACTION_PUBLISH_PROGRESS} with
 * {@link #EXTRA_STATE} (STATE_RUNNING, STATE_DONE or STATE_FAILED), {@link #EXTRA_PROGRESS}
 * (0 to 100), and at the end {@link #EXTRA_VIDEO} (the new VideoEntity) or
 * {@link #EXTRA_MESSAGE} (why it failed), and {@link #EXTRA_IMAGE} (the thumbnail's path) all along.
 * The main screen listens for it.
 */
public class PublishService extends IntentService {
    public static final String ACTION_PUBLISH_PROGRESS = "yk.videochat.PUBLISH_PROGRESS";
    public static final String EXTRA_STATE = "state";
    public static final String EXTRA_PROGRESS = "progress";
    public static final String EXTRA_VIDEO = "video";
    public static final String EXTRA_MESSAGE = "msg";
    public static final String EXTRA_IMAGE = "imagePath";
    public static final int STATE_RUNNING = 0;
    public static final int STATE_DONE = 1;
    public static final int STATE_FAILED = 2;
    /**
     * Set at the start of each intent and read by progress; a field works here because intents are
     * handled one after another on one thread.
     */
    private String imagePath;

    public PublishService() {
        super("PublishService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        imagePath = intent.getStringExtra("imagePath");
        try {
            report(STATE_RUNNING, 0);
            // Stays empty when no thumbnail was chosen, and is then sent as an empty preurl.
            String imageUrl = "";
            String imagePath = intent.getStringExtra("imagePath");
            if (!TextUtils.isEmpty(imagePath)) {
                Map<String, String> files = new HashMap<>();
                files.put("file", imagePath);
                // An empty cookie means no Cookie header is sent. uploadFiles returns null on
                // failure instead of throwing, which is why the result is checked for null.
                imageUrl = HttpUtils.uploadFiles(UserUtils.BASE_URL + "/files", new HashMap<String, String>(), files, "");
                if (imageUrl == null) {
                    throw new Exception("thumbnail upload failed");
                }
            }
            report(STATE_RUNNING, 30);
            String videoPath = intent.getStringExtra("videoPath");
            // A null URL and an empty URL both count as failure.
            String videoUrl = VideoUtils.uploadVideo(videoPath);
            if (TextUtils.isEmpty(videoUrl)) {
                throw new Exception("video upload failed");
            }
            report(STATE_RUNNING, 80);

            Channel channel = (Channel) intent.getSerializableExtra("channel");
            MusicBean music = (MusicBean) intent.getSerializableExtra("musicBean");
            Map<String, String> params = new HashMap<>();
            params.put("userId", String.valueOf(UserUtils.getUser(this).getId()));
            params.put("title", intent.getStringExtra("title"));
            params.put("content", intent.getStringExtra("desc"));
            params.put("url", videoUrl);
            params.put("preurl", imageUrl);
            // Read from the local file, so 125000 ms is sent as 02:05.
            params.put("duration", duration(videoPath));
            // A missing channel or music extra is sent as 0.
            params.put("channel", String.valueOf(channel == null ? 0 : channel.getId()));
            // Each integer flag is 0 when its extra is absent.
            params.put("isprivate", String.valueOf(intent.getIntExtra("isprivate", 0)));
            params.put("allowcomment", String.valueOf(intent.getIntExtra("allowcomment", 0)));
            params.put("isad", String.valueOf(intent.getIntExtra("isad", 0)));
            params.put("adid", String.valueOf(intent.getIntExtra("adid", 0)));
            params.put("music", String.valueOf(music == null ? 0 : music.getId()));
            // The reply must be a JSON object with code, msg and data. A body of any other shape,
            // or a missing field, throws and ends in the failure broadcast.
            JsonObject reply = JsonParser.parseString(
                    HttpUtils.post(UserUtils.BASE_URL + "/api/publishVideo", params)).getAsJsonObject();
            if (reply.get("code").getAsInt() != 0) {
                throw new Exception(reply.get("msg").getAsString());
            }
            // data is mapped directly onto VideoEntity, so the listener receives the created
            // video.
            VideoEntity video = new Gson().fromJson(reply.get("data"), VideoEntity.class);
            sendBroadcast(progress(STATE_DONE, 100).putExtra(EXTRA_VIDEO, video));
        } catch (Exception e) {
            // String.valueOf turns a null exception message into the text "null", so the extra is
            // never null.
            sendBroadcast(progress(STATE_FAILED, 0).putExtra(EXTRA_MESSAGE, String.valueOf(e.getMessage())));
        }
    }

    private void report(int state, int percent) {
        sendBroadcast(progress(state, percent));
    }

    private Intent progress(int state, int percent) {
        // setPackage limits delivery to receivers inside this app.
        return new Intent(ACTION_PUBLISH_PROGRESS).setPackage(getPackageName())
                .putExtra(EXTRA_STATE, state).putExtra(EXTRA_PROGRESS, percent).putExtra(EXTRA_IMAGE, imagePath);
    }

    /** The video's length as mm:ss, or 00:00 when it cannot be read. */
    private static String duration(String videoPath) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            // The metadata value is milliseconds as text, and integer division drops the fraction:
            // 125999 ms gives 125 s, which is 2 minutes and 5 seconds. Minutes are not capped at
            // 59, so 3700 s becomes 61:40.
            long seconds = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)) / 1000;
            return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
        } catch (Exception e) {
            // Both an unreadable file and missing duration metadata end here, since parseLong
            // throws on null.
            return "00:00";
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
