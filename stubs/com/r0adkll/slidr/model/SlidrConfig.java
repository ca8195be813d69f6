package com.r0adkll.slidr.model;

/**
 * Stand-in for Slidr's SlidrConfig: the side to swipe from, whether only a swipe from the edge
 * counts, the edge's size (part of the width), the scrim's end alpha and the sensitivity.
 */
public class SlidrConfig {
    public final SlidrPosition position;
    public final boolean edgeOnly;
    public final float edgeSize;
    public final float scrimEndAlpha;
    public final float sensitivity;

    private SlidrConfig(Builder b) {
        position = b.position;
        edgeOnly = b.edgeOnly;
        edgeSize = b.edgeSize;
        scrimEndAlpha = b.scrimEndAlpha;
        sensitivity = b.sensitivity;
    }

    public static class Builder {
        private SlidrPosition position = SlidrPosition.LEFT;
        private boolean edgeOnly;
        private float edgeSize = 0.18f;
        private float scrimEndAlpha;
        private float sensitivity = 1f;

        public Builder position(SlidrPosition position) {
            this.position = position;
            return this;
        }

        public Builder edge(boolean edgeOnly) {
            this.edgeOnly = edgeOnly;
            return this;
        }

        public Builder edgeSize(float edgeSize) {
            this.edgeSize = edgeSize;
            return this;
        }

        public Builder scrimEndAlpha(float scrimEndAlpha) {
            this.scrimEndAlpha = scrimEndAlpha;
            return this;
        }

        public Builder sensitivity(float sensitivity) {
            this.sensitivity = sensitivity;
            return this;
        }

        public SlidrConfig build() {
            return new SlidrConfig(this);
        }
    }
}
