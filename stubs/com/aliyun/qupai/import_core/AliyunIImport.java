package com.aliyun.qupai.import_core;

import com.aliyun.struct.common.AliyunVideoClip;
import com.aliyun.struct.common.AliyunVideoParam;

/**
 * Stand-in for the Aliyun short-video SDK's importer: collects clips and writes the project file
 * the editor opens.
 */
public interface AliyunIImport {
    void setVideoParam(AliyunVideoParam param);

    int addMediaClip(AliyunVideoClip clip);

    /** Writes the project file and answers its path, or null when it cannot be written. */
    String generateProjectConfigure();
}
