/*
 * A horizontal banner built in code, with an icon, a white name and a yellow count, that starts
 * hidden. Callers set the gift, add to the count and call show(). show() restarts a 3-second
 * timer, and when it ends the banner hides and the count goes back to zero.
 */
package yk.videochat.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import yk.videochat.bean.GiftBean;

/**
 * Banner for a gift just sent: its icon, its name and "x count". Sending the same gift again
 * while it shows adds to the count; it hides itself a few seconds after the last show().
 */
public class GiftItemView extends LinearLayout {
    private static final long SHOW_MILLIS = 3000;
    private final ImageView icon;
    private final TextView name;
    private final TextView count;
    private GiftBean gift;
    private int num;
    private final Runnable hide = new Runnable() {
        @Override
        public void run() {
            setVisibility(GONE);
            // Zeroing num here makes the count start over once the banner has gone.
            num = 0;
        }
    };

    public GiftItemView(Context context) {
        this(context, null);
    }

    public GiftItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        icon = new ImageView(context);
        int size = (int) (36 * getResources().getDisplayMetrics().density);
        addView(icon, new LayoutParams(size, size));
        name = new TextView(context);
        name.setTextColor(Color.WHITE);
        addView(name);
        count = new TextView(context);
        count.setTextColor(Color.YELLOW);
        addView(count);
        setVisibility(GONE);
    }

    public void setGift(GiftBean gift) {
        // The first gift, or a gift with a different id, restarts the count; the same id keeps
        // adding, e.g. two addNum(1) calls show " x2".
        if (this.gift == null || this.gift.getId() != gift.getId()) {
            num = 0;
        }
        this.gift = gift;
        name.setText(gift.getName());
        Glide.with(getContext()).load(gift.getIcon()).into(icon);
    }

    public void addNum(int n) {
        num += n;
        count.setText(" x" + num);
    }

    public int getNum() {
        return num;
    }

    public void show() {
        // The pending hide is dropped before a new one is posted, so each show() pushes the hiding
        // back to 3 s after that call.
        removeCallbacks(hide);
        setVisibility(VISIBLE);
        postDelayed(hide, SHOW_MILLIS);
    }
}
