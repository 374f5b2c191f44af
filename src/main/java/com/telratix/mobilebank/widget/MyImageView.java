/*
 * ImageView subclass with the two standard constructors, one for code and one for XML inflation,
 * and no drawing or measuring changes of its own.
 */
package com.telratix.mobilebank.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class MyImageView extends ImageView {

    private int widthHint = -1;
    private int heightHint = -1;
    private int radiusHint = -1;

    public MyImageView(Context context) {
        super(context);
    }

    public MyImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
