package com.aliyun.recorder.supply;

/**
 * Stand-in for the Aliyun short-video SDK's recorder, for a duet: the camera take is recorded
 * beside a given video (the mix video).
 */
public interface AliyunIRecorder {
    void setOutputPath(String outputPath);

    void setMixVideoPath(String videoPath);

    void setRecordCallback(RecordCallback callback);

    void startRecording();

    void stopRecording();

    void destroy();
}
