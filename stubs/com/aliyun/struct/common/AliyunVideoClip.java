package com.aliyun.struct.common;

/**
 * Stand-in for the Aliyun short-video SDK's clip: a source file and its in/out points in ms.
 */
public class AliyunVideoClip {
    public final String source;
    public final long inDuration;
    public final long outDuration;
    public final long overlapDuration;
    public final AliyunDisplayMode displayMode;

    private AliyunVideoClip(Builder b) {
        source = b.source;
        inDuration = b.inDuration;
        outDuration = b.outDuration;
        overlapDuration = b.overlapDuration;
        displayMode = b.displayMode;
    }

    public static class Builder {
        private String source;
        private long inDuration;
        private long outDuration;
        private long overlapDuration;
        private AliyunDisplayMode displayMode = AliyunDisplayMode.DEFAULT;

        public Builder source(String source) {
            this.source = source;
            return this;
        }

        public Builder inDuration(long inDuration) {
            this.inDuration = inDuration;
            return this;
        }

        public Builder outDuration(long outDuration) {
            this.outDuration = outDuration;
            return this;
        }

        public Builder overlapDuration(long overlapDuration) {
            this.overlapDuration = overlapDuration;
            return this;
        }

        public Builder displayMode(AliyunDisplayMode displayMode) {
            this.displayMode = displayMode;
            return this;
        }

        public AliyunVideoClip build() {
            return new AliyunVideoClip(this);
        }
    }
}
