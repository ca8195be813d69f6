package com.dueeeke.videoplayer.player;

/**
 * Stand-in for the dueeeke video player's PlayerConfig: savingProgress() keeps the playback
 * position when the player is released.
 */
public class PlayerConfig {
    public final boolean savingProgress;

    private PlayerConfig(Builder builder) {
        savingProgress = builder.savingProgress;
    }

    public static class Builder {
        private boolean savingProgress;

        public Builder savingProgress() {
            savingProgress = true;
            return this;
        }

        public PlayerConfig build() {
            return new PlayerConfig(this);
        }
    }
}
