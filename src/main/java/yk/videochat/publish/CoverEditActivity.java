/*
 * Takes the video's frame at time 0 as a cover and shows it. On the done tap it writes the frame
 * to a PNG in the app's private files folder and returns that path. initView sets frame once and
 * saveFrame reads it later. If extraction failed, frame is null and the activity finishes without
 * setting a result.
 */
package yk.videochat.publish;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.view.View;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import yk.videochat.R;
import yk.videochat.base.BaseActivity;

/**
 * Shows the first frame of the video under "vidseo_path"; "use this frame" saves it as a PNG and
 * answers its path as "thumbnail". With no frame to show, it answers nothing.
 */
public class CoverEditActivity extends BaseActivity {
    private Bitmap frame;

    @Override
    public int getLayoutId() {
        return R.layout.activity_cover_edit;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void initView() {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(getIntent().getStringExtra("vidseo_path"));
            // getFrameAtTime can also return null when no frame is available, and that ends up the
            // same as a thrown error.
            frame = retriever.getFrameAtTime(0);
        } catch (Exception e) {
            frame = null;
        } finally {
            try {
                // The release happens in finally, so the retriever is freed whether or not
                // extraction worked; errors from release itself are swallowed.
                retriever.release();
            } catch (Exception ignored) {
            }
        }
        ((ImageView) findViewById(R.id.iv_cover)).setImageBitmap(frame);
        findViewById(R.id.tv_cover_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String path = saveFrame();
                if (path != null) {
                    setResult(RESULT_OK, new Intent().putExtra("thumbnail", path));
                }
                finish();
            }
        });
    }

    private String saveFrame() {
        if (frame == null) {
            return null;
        }
        // The millisecond timestamp in the name keeps one save from overwriting an earlier one.
        File file = new File(getFilesDir(), "cover_" + System.currentTimeMillis() + ".png");
        try (OutputStream out = new FileOutputStream(file)) {
            frame.compress(Bitmap.CompressFormat.PNG, 100, out);
            return file.getAbsolutePath();
        } catch (Exception e) {
            // A failed write returns null, so onClick finishes without a result, just as when
            // there was no frame.
            return null;
        }
    }
}
