package com.aliyun.struct.common;

/**
 * Stand-in for the Aliyun short-video SDK's scale mode: LB letterboxes, PS crops to fill.
 */
public enum ScaleMode {
    LB, PS
}
