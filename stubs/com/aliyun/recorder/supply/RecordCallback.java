package com.aliyun.recorder.supply;

/**
 * Stand-in for the Aliyun short-video SDK's recorder callback, called on the main thread.
 */
public interface RecordCallback {
    /** The take is written to outputPath. */
    void onFinish(String outputPath);

    void onError(int errorCode);
}
