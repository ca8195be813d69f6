package com.aliyun.struct.common;

/**
 * Stand-in for the Aliyun short-video SDK's output quality levels.
 */
public enum VideoQuality {
    SSD, HD, SD, LD, PD, EPD
}
