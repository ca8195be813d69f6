/*
 * Shows a 44 dp circular picture in the bottom end corner, with a note icon a third its size over
 * it. While attached, the disc turns once every 6 s and the note drifts up and left while fading
 * out every 2 s, both repeating forever. The animators are built on attach and cancelled on
 * detach.
 */
package yk.videochat.view.musicnote;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import de.hdodenhof.circleimageview.CircleImageView;
import yk.videochat.R;

/**
 * Spinning record showing the track's picture, with a music note floating up from it.
 */
public class MusicalNoteLayout extends FrameLayout {
    private final CircleImageView disc;
    private final ImageView note;
    private ObjectAnimator spin;
    private ObjectAnimator rise;

    public MusicalNoteLayout(Context context) {
        this(context, null);
    }

    public MusicalNoteLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Converts 44 dp to pixels, e.g. 132 px at density 3, which makes the note 44 px.
        int size = (int) (44 * getResources().getDisplayMetrics().density);
        disc = new CircleImageView(context);
        addView(disc, new LayoutParams(size, size, Gravity.BOTTOM | Gravity.END));
        note = new ImageView(context);
        note.setImageResource(R.drawable.ic_music_note);
        addView(note, new LayoutParams(size / 3, size / 3, Gravity.BOTTOM | Gravity.END));
    }

    public void setImageBitmap(Bitmap bitmap) {
        disc.setImageBitmap(bitmap);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        spin = ObjectAnimator.ofFloat(disc, "rotation", 0f, 360f).setDuration(6000);
        // The note moves by the disc's own width and height, ending one disc size left of and
        // above its start, fully transparent.
        rise = ObjectAnimator.ofPropertyValuesHolder(note,
                PropertyValuesHolder.ofFloat("translationX", 0f, -disc.getLayoutParams().width),
                PropertyValuesHolder.ofFloat("translationY", 0f, -disc.getLayoutParams().height),
                PropertyValuesHolder.ofFloat("alpha", 1f, 0f)).setDuration(2000);
        for (ObjectAnimator animator : new ObjectAnimator[]{spin, rise}) {
            animator.setInterpolator(new LinearInterpolator());
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // spin and rise are only set in onAttachedToWindow, so a detach must follow an attach.
        spin.cancel();
        rise.cancel();
        super.onDetachedFromWindow();
    }
}
