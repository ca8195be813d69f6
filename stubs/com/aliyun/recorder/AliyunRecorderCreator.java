package com.aliyun.recorder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.aliyun.recorder.supply.AliyunIRecorder;
import com.aliyun.recorder.supply.RecordCallback;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stand-in for the Aliyun short-video SDK's recorder factory. There is no camera here: the
 * recorder is a device whose take is a copy of the mix video, written to the output path when
 * recording stops; a missing mix video ends in onError.
 */
public class AliyunRecorderCreator {
    public static final int ERROR_NO_SOURCE = -1;

    public static AliyunIRecorder getRecorderInstance(Context context) {
        return new Recorder();
    }

    private static class Recorder implements AliyunIRecorder {
        private final Handler main = new Handler(Looper.getMainLooper());
        private String outputPath;
        private String mixVideoPath;
        private RecordCallback callback;
        private boolean recording;

        @Override
        public void setOutputPath(String outputPath) {
            this.outputPath = outputPath;
        }

        @Override
        public void setMixVideoPath(String videoPath) {
            this.mixVideoPath = videoPath;
        }

        @Override
        public void setRecordCallback(RecordCallback callback) {
            this.callback = callback;
        }

        @Override
        public void startRecording() {
            recording = true;
        }

        @Override
        public void stopRecording() {
            if (!recording) {
                return;
            }
            recording = false;
            final String from = mixVideoPath;
            final String to = outputPath;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final boolean done = copy(from, to);
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback == null) {
                                return;
                            }
                            if (done) {
                                callback.onFinish(to);
                            } else {
                                callback.onError(ERROR_NO_SOURCE);
                            }
                        }
                    });
                }
            }).start();
        }

        @Override
        public void destroy() {
            recording = false;
            callback = null;
        }

        private static boolean copy(String from, String to) {
            if (from == null || to == null || !new File(from).isFile()) {
                return false;
            }
            new File(to).getParentFile().mkdirs();
            try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
                return true;
            } catch (Exception e) {
                return false;
            }
        }
    }
}
