/*
 * An image view that loads and shows the image at a URL through Picasso; each setUrl call starts a
 * new load into the view.
 */
package com.sydato.android.attendance.ui;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.squareup.picasso.Picasso;

public class GuideImageView extends AppCompatImageView {

    public GuideImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUrl(String url) {
        Picasso.with(getContext()).load(url).into(this);
    }
}
