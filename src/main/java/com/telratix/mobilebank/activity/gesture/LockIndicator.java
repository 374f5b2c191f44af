/*
 * Small 3x3 grid that mirrors a drawn gesture: a node is drawn pressed when its number 1-9 occurs
 * in the pattern string, otherwise normal. setPattern stores the string and invalidates the view
 * so onDraw repaints. Node size and spacing come from the pressed drawable, which only the
 * attribute-set constructor loads. With the one-argument constructor both drawables stay null and
 * onDraw draws nothing.
 */
package com.telratix.mobilebank.activity.gesture;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.telratix.mobilebank.R;

/**
 * 显示手势密码校验的图标
 */
public class LockIndicator extends View {


	private int rows = 3;

	private int columns = 3;

	/**
	 * Default node size, replaced by the pressed drawable's intrinsic size once it loads.
	 */
	private int nodeWidth = 80;

	private int nodeHeight = 80;

	private int spacingX = 5;

	private int spacingY = 5;

	private int strokeWidth = 3;

	private String pattern;
	
	private Paint paint = null;

	private Drawable normalNode = null;

	private Drawable pressedNode = null;

	public LockIndicator(Context context) {
		super(context);
	}

	public LockIndicator(Context context, AttributeSet attrs) {
		super(context, attrs, 0);

		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setStrokeWidth(strokeWidth);
		paint.setStyle(Paint.Style.STROKE);

		normalNode = getResources().getDrawable(
				R.drawable.lock_pattern_node_normal);
		pressedNode = getResources().getDrawable(
				R.drawable.lock_pattern_node_pressed);

		if (pressedNode != null) {
			nodeWidth = pressedNode.getIntrinsicWidth();
			nodeHeight = pressedNode.getIntrinsicHeight();
			// Spacing is set equal to node size, so each gap is as wide as a node.
			spacingX = nodeWidth;
			spacingY = nodeHeight;
			pressedNode.setBounds(0, 0, nodeWidth, nodeHeight);
			normalNode.setBounds(0, 0, nodeWidth, nodeHeight);
		}
	}

	public final void setPattern(String pattern) {
		this.pattern = pattern;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (pressedNode == null || normalNode == null) {
			return;
		}
		for (int i = 0; i < rows; i++) {
			for (int j = 0; j < columns; j++) {
				paint.setColor(Color.BLACK);
				// Column j gives the x offset and row i the y offset, so nodes are numbered 1-9
				// row by row.
				int left = spacingY * j + nodeHeight * j;
				int top = spacingX * i + nodeWidth * i;
				canvas.save();
				canvas.translate(left, top);
				// Example: i=1, j=2 gives node "6", and a pattern "1596" shows it pressed. indexOf
				// does the matching, so each digit in the string names one node.
				String nodeText = String.valueOf(i * columns + j + 1);
				if (TextUtils.isEmpty(pattern)
						|| pattern.indexOf(nodeText) == -1) {
					normalNode.draw(canvas);
				} else {
					pressedNode.draw(canvas);
				}
				canvas.restore();

			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (pressedNode == null) {
			return;
		}
		// Example with 40 px nodes and 40 px spacing: 3*40 + 2*40 = 200 px in each direction.
		int width = columns * nodeHeight + (columns - 1) * spacingY;
		int height = rows * nodeWidth + (rows - 1) * spacingX;
		setMeasuredDimension(width, height);
	}
}
