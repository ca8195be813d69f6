/*
 * Stores the whole download list as one JSON string under a single key of a private preferences
 * file; each save reads the list, replaces the entry with the same id and writes the full list
 * back.
 */
package yk.videochat.downloader.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import yk.videochat.downloader.config.DownloadConfig;
import yk.videochat.downloader.domain.DownloadInfo;

/**
 * Keeps the download list as JSON in the app's preferences.
 */
public class DefaultStorage implements DownloadStorage {
    private static final String KEY = "list";
    private final SharedPreferences prefs;
    private final DownloadConfig config;
    private final Gson gson = new Gson();

    public DefaultStorage(Context context, DownloadConfig config) {
        this.prefs = context.getSharedPreferences("downloads", Context.MODE_PRIVATE);
        this.config = config;
    }

    /** Makes the download folder. */
    @Override
    public void init() {
        // mkdirs also makes missing parent folders and does nothing when the folder is already
        // there.
        new File(config.getFolder()).mkdirs();
    }

    @Override
    public List<DownloadInfo> load() {
        String json = prefs.getString(KEY, null);
        if (json == null) {
            return null;
        }
        // Gson skips the transient listener and failure, so downloads loaded here have neither.
        return gson.fromJson(json, new TypeToken<ArrayList<DownloadInfo>>() {
        }.getType());
    }

    @Override
    public void save(DownloadInfo downloadInfo) {
        List<DownloadInfo> list = load();
        if (list == null) {
            list = new ArrayList<>();
        }
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getId() == downloadInfo.getId()) {
                // The old entry is removed and the new one appended, so the saved download moves
                // to the end: saving B into A, B, C gives A, C, B.
                list.remove(i);
                break;
            }
        }
        list.add(downloadInfo);
        prefs.edit().putString(KEY, gson.toJson(list)).apply();
    }
}
