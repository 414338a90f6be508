/*
 * An AppCompatEditText that exposes only the constructor the layout inflater uses, for use in XML
 * layouts.
 */
package com.sydato.android.component;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

public class ComponentEditText extends AppCompatEditText {

    public ComponentEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
