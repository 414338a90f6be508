/*
 * An AppCompatTextView with only the inflation constructor; LocationSearchActivity shows one when
 * the location permission is denied.
 */
package com.sydato.android.component;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class ComponentEmptyState extends AppCompatTextView {

    public ComponentEmptyState(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
