package com.aliyun.struct.common;

/**
 * Stand-in for the Aliyun short-video SDK's clip display mode.
 */
public enum AliyunDisplayMode {
    DEFAULT, FILL
}
