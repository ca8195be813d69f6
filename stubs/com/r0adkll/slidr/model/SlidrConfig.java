package com.r0adkll.slidr.model;

/**
 * Stand-in for Slidr's SlidrConfig, under the short builder names the given code calls:
 * a(SlidrPosition) position, a(boolean) edge only, c(float) edge size (part of the width),
 * b(float) scrim end alpha, a(float) sensitivity, a() build.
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

        public Builder a(SlidrPosition position) {
            this.position = position;
            return this;
        }

        public Builder a(boolean edgeOnly) {
            this.edgeOnly = edgeOnly;
            return this;
        }

        public Builder c(float edgeSize) {
            this.edgeSize = edgeSize;
            return this;
        }

        public Builder b(float scrimEndAlpha) {
            this.scrimEndAlpha = scrimEndAlpha;
            return this;
        }

        public Builder a(float sensitivity) {
            this.sensitivity = sensitivity;
            return this;
        }

        public SlidrConfig a() {
            return new SlidrConfig(this);
        }
    }
}
