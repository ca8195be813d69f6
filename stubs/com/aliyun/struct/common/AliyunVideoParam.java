package com.aliyun.struct.common;

import com.aliyun.struct.encoder.VideoCodecs;

import java.io.Serializable;

/**
 * Stand-in for the Aliyun short-video SDK's output parameters (frame rate, GOP, quality, size,
 * codec), passed between screens as an extra.
 */
public class AliyunVideoParam implements Serializable {
    private static final long serialVersionUID = 1L;

    public final int frameRate;
    public final int gop;
    public final int crf;
    public final int bitrate;
    public final VideoQuality videoQuality;
    public final ScaleMode scaleMode;
    public final int outputWidth;
    public final int outputHeight;
    public final VideoCodecs videoCodec;

    private AliyunVideoParam(Builder b) {
        frameRate = b.frameRate;
        gop = b.gop;
        crf = b.crf;
        bitrate = b.bitrate;
        videoQuality = b.videoQuality;
        scaleMode = b.scaleMode;
        outputWidth = b.outputWidth;
        outputHeight = b.outputHeight;
        videoCodec = b.videoCodec;
    }

    public static class Builder {
        private int frameRate = 25;
        private int gop = 125;
        private int crf;
        private int bitrate;
        private VideoQuality videoQuality = VideoQuality.HD;
        private ScaleMode scaleMode = ScaleMode.LB;
        private int outputWidth;
        private int outputHeight;
        private VideoCodecs videoCodec = VideoCodecs.H264_HARDWARE;

        public Builder frameRate(int frameRate) {
            this.frameRate = frameRate;
            return this;
        }

        public Builder gop(int gop) {
            this.gop = gop;
            return this;
        }

        public Builder crf(int crf) {
            this.crf = crf;
            return this;
        }

        public Builder bitrate(int bitrate) {
            this.bitrate = bitrate;
            return this;
        }

        public Builder videoQuality(VideoQuality videoQuality) {
            this.videoQuality = videoQuality;
            return this;
        }

        public Builder scaleMode(ScaleMode scaleMode) {
            this.scaleMode = scaleMode;
            return this;
        }

        public Builder outputWidth(int outputWidth) {
            this.outputWidth = outputWidth;
            return this;
        }

        public Builder outputHeight(int outputHeight) {
            this.outputHeight = outputHeight;
            return this;
        }

        public Builder videoCodec(VideoCodecs videoCodec) {
            this.videoCodec = videoCodec;
            return this;
        }

        public AliyunVideoParam build() {
            return new AliyunVideoParam(this);
        }
    }
}
