package com.sackcentury.shinebuttonlib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

/**
 * Stand-in for the ShineButton library's checkable image button. A tap toggles it and tells the
 * listener, as setChecked(checked, animate) does; setChecked(checked) only sets the state. Checked
 * shows as selected.
 */
public class ShineButton extends ImageView {
    private boolean checked;
    private OnCheckedChangeListener listener;

    public ShineButton(Context context) {
        this(context, null);
    }

    public ShineButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setChecked(!checked, true);
            }
        });
    }

    public void setOnCheckStateChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        setSelected(checked);
    }

    public boolean isChecked() {
        return checked;
    }

    /** Sets the state, pops the button when asked to animate, and tells the listener. */
    public void setChecked(boolean checked, boolean animate) {
        setChecked(checked);
        if (animate && checked) {
            setScaleX(1.3f);
            setScaleY(1.3f);
            animate().scaleX(1f).scaleY(1f).setDuration(300).start();
        }
        if (listener != null) {
            listener.onCheckedChanged(this, checked);
        }
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(View view, boolean checked);
    }
}
