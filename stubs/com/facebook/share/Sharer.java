package com.facebook.share;

/**
 * Stand-in for the Facebook SDK's Sharer; only its Result is used.
 */
public interface Sharer {

    /** A finished share; the post id is whatever the sharing app answered, if anything. */
    final class Result {
        public static final String POST_ID = "post_id";
        private final String postId;

        public Result(String postId) {
            this.postId = postId;
        }

        public String getPostId() {
            return postId;
        }
    }
}
