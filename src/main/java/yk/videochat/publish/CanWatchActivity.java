/*
 * Lets the user pick who can watch a video: tapping either choice returns it to the caller under
 * the extra "watch" with RESULT_OK and closes the screen.
 */
package yk.videochat.publish;

import android.content.Intent;
import android.view.View;

import yk.videochat.R;
import yk.videochat.base.BaseActivity;

/**
 * Who can watch the video: answers "public" or "private" as "watch".
 */
public class CanWatchActivity extends BaseActivity {
    /**
     * These two strings are the only values the screen ever returns; callers compare against them.
     */
    public static final String PUBLIC = "public";
    public static final String PRIVATE = "private";

    @Override
    public int getLayoutId() {
        return R.layout.activity_can_watch;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void initView() {
        findViewById(R.id.tv_watch_public).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                answer(PUBLIC);
            }
        });
        findViewById(R.id.tv_watch_private).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                answer(PRIVATE);
            }
        });
    }

    private void answer(String watch) {
        setResult(RESULT_OK, new Intent().putExtra("watch", watch));
        // Leaving by back skips answer, so no RESULT_OK and no extra is set.
        finish();
    }
}
