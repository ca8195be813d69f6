package com.dueeeke.videoplayer.player;

/**
 * Stand-in for the dueeeke video player's PlayerConfig, under the short names the given code
 * calls: Builder.b() keeps the playback position when the player is released, d() builds.
 */
public class PlayerConfig {
    public final boolean savingProgress;

    private PlayerConfig(Builder builder) {
        savingProgress = builder.savingProgress;
    }

    public static class Builder {
        private boolean savingProgress;

        public Builder b() {
            savingProgress = true;
            return this;
        }

        public PlayerConfig d() {
            return new PlayerConfig(this);
        }
    }
}
