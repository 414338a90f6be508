/*
 * A FrameLayout that adds its own centred, wrap-content ProgressBar when inflated; show and hide
 * toggle the whole overlay.
 */
package com.sydato.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * An indeterminate spinner over whatever lies beneath it.
 */
public class ComponentProgressIndeterminateOverlay extends FrameLayout {

    public ComponentProgressIndeterminateOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
        addView(new ProgressBar(context), new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        // GONE also takes the overlay out of layout, so it uses no space while hidden.
        setVisibility(GONE);
    }
}
