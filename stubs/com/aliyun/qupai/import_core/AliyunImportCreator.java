package com.aliyun.qupai.import_core;

import android.content.Context;

import com.aliyun.struct.common.AliyunVideoClip;
import com.aliyun.struct.common.AliyunVideoParam;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Aliyun short-video SDK's importer factory. The project file it writes is JSON:
 * {"clips":[{"source":path,"inDuration":ms,"outDuration":ms,...}],"videoParam":{...}}.
 */
public class AliyunImportCreator {

    public static AliyunIImport getImportInstance(Context context) {
        return new Importer(context.getApplicationContext());
    }

    private static class Importer implements AliyunIImport {
        private final Context context;
        private final List<AliyunVideoClip> clips = new ArrayList<>();
        private AliyunVideoParam param;

        Importer(Context context) {
            this.context = context;
        }

        @Override
        public void setVideoParam(AliyunVideoParam param) {
            this.param = param;
        }

        @Override
        public int addMediaClip(AliyunVideoClip clip) {
            clips.add(clip);
            return clips.size() - 1;
        }

        @Override
        public String generateProjectConfigure() {
            Gson gson = new Gson();
            JsonObject project = new JsonObject();
            JsonArray list = new JsonArray();
            for (AliyunVideoClip clip : clips) {
                list.add(gson.toJsonTree(clip));
            }
            project.add("clips", list);
            project.add("videoParam", gson.toJsonTree(param));
            File dir = new File(context.getFilesDir(), "aliyun_project");
            dir.mkdirs();
            File file = new File(dir, "project_" + System.currentTimeMillis() + ".json");
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(project.toString().getBytes("UTF-8"));
            } catch (IOException e) {
                return null;
            }
            return file.getAbsolutePath();
        }
    }
}
