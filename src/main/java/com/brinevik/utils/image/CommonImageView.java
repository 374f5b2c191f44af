/*
 * Adds three plain properties to ImageView, each with a getter and setter. The view never reads
 * them itself, so callers must keep them in step with what it shows; they start at false and 0.
 */
package com.brinevik.utils.image;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView that remembers whether its picture has loaded, and the page and position of the
 * grid cell it sits in.
 */
public class CommonImageView extends ImageView {

	private boolean load = false;
	private int page = 0;
	private int postion = 0;

	public CommonImageView(Context context) {
		super(context);
	}

	/**
	 * This constructor lets the view be inflated from layout XML.
	 */
	public CommonImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public boolean isLoad() {
		return load;
	}

	public void setLoad(boolean load) {
		this.load = load;
	}

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public int getPostion() {
		return postion;
	}

	public void setPostion(int postion) {
		this.postion = postion;
	}
}
