/*
 * ImageView subclass with only the XML-inflation constructor, drawing and measuring exactly as
 * ImageView does.
 */
package com.telratix.mobilebank.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class MyImageButton extends ImageView {

    private int initialWidth = -1;
    private int initialHeight = -1;

    public MyImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
