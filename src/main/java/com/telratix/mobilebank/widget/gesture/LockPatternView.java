/*
 * Holds the chosen cells in pattern, filled by onTouchEvent through hit, which finds the node
 * under a point, and select, which adds it with any skipped middle cell. cellSize, centerX and
 * centerY fit a square 3x3 grid centred in the padded area; onDraw repaints from pattern, drawing
 * and the last touch point after each invalidate. patternToString and stringToPattern convert a
 * pattern to and from digits.
 */
package com.telratix.mobilebank.widget.gesture;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 3x3 gesture pattern view. A finger drawn over the cells selects them in order (a cell passed over
 * between two selected ones in a straight line is selected too); when the finger lifts, the
 * listener gets the pattern. Wrong mode draws it in red until clearPattern.
 */
public class LockPatternView extends View {
	private static final int NORMAL = Color.rgb(0x9E, 0x9E, 0x9E);
	private static final int SELECTED = Color.rgb(0x21, 0x96, 0xF3);
	private static final int WRONG = Color.rgb(0xE5, 0x39, 0x35);

	private final List<PatternCell> pattern = new ArrayList<PatternCell>();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private OnPatternListener listener;
	private DisplayMode displayMode = DisplayMode.Correct;
	private boolean inputEnabled = true;
	/**
	 * True from DOWN to UP; onDraw then adds a line from the last cell to the finger.
	 */
	private boolean drawing = false;
	private float touchX;
	private float touchY;

	public LockPatternView(Context context) {
		this(context, null);
	}

	public LockPatternView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setStrokeCap(Paint.Cap.ROUND);
	}

	public void setOnPatternListener(OnPatternListener listener) {
		this.listener = listener;
	}

	public void setDisplayMode(DisplayMode mode) {
		displayMode = mode;
		invalidate();
	}

	public void clearPattern() {
		pattern.clear();
		drawing = false;
		// Resets Wrong to Correct, so a touch-down, which calls this, ends the red display.
		displayMode = DisplayMode.Correct;
		invalidate();
	}

	public void enableInput() {
		inputEnabled = true;
	}

	public void disableInput() {
		inputEnabled = false;
	}

	/** A pattern as the digits 1-9 (cell row*3+column+1) in drawing order. */
	public static String patternToString(List<PatternCell> cells) {
		StringBuilder sb = new StringBuilder();
		for (PatternCell cell : cells) {
			sb.append(cell.getRow() * 3 + cell.getColumn() + 1);
		}
		return sb.toString();
	}

	/** The reverse of patternToString; "" gives an empty pattern. */
	public static List<PatternCell> stringToPattern(String s) {
		List<PatternCell> cells = new ArrayList<PatternCell>();
		for (int i = 0; i < s.length(); i++) {
			// "159" gives n 0, 4 and 8, the cells (0,0), (1,1) and (2,2); characters other than
			// 1-9 give cells outside the grid.
			int n = s.charAt(i) - '1';
			cells.add(new PatternCell(n / 3, n % 3));
		}
		return cells;
	}

	private float cellSize() {
		// The grid is square: a 400 x 300 content area gives cells of 100.
		return Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
				getHeight() - getPaddingTop() - getPaddingBottom()) / 3f;
	}

	private float centerX(int column) {
		// Half the unused width goes on the left: for that 400 x 300 area, column 0 is at 50 + 50
		// = 100, while row 0 is at 50.
		return getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - 3 * cellSize()) / 2 + (column + 0.5f) * cellSize();
	}

	private float centerY(int row) {
		return getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - 3 * cellSize()) / 2 + (row + 0.5f) * cellSize();
	}

	/** The cell whose node the point is on, or null. */
	private PatternCell hit(float x, float y) {
		// Hit radius 0.35 cell, a bit larger than the 0.3 ring onDraw draws.
		float radius = cellSize() * 0.35f;
		for (int row = 0; row < 3; row++) {
			for (int column = 0; column < 3; column++) {
				float dx = x - centerX(column);
				float dy = y - centerY(row);
				if (dx * dx + dy * dy <= radius * radius) {
					return new PatternCell(row, column);
				}
			}
		}
		return null;
	}

	private void select(PatternCell cell) {
		// A cell is used at most once; passing over it again is ignored.
		if (cell == null || pattern.contains(cell)) {
			return;
		}
		if (!pattern.isEmpty()) {
			PatternCell last = pattern.get(pattern.size() - 1);
			int dr = cell.getRow() - last.getRow();
			int dc = cell.getColumn() - last.getColumn();
			// Both differences even means a cell lies halfway: from (0,0), (0,2) adds (0,1) and
			// (2,2) adds (1,1), while (1,2) adds nothing.
			if (dr % 2 == 0 && dc % 2 == 0) {
				PatternCell middle = new PatternCell(last.getRow() + dr / 2, last.getColumn() + dc / 2);
				if (!pattern.contains(middle)) {
					pattern.add(middle);
				}
			}
		}
		pattern.add(cell);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!inputEnabled || !isEnabled()) {
			// Not consuming the DOWN means this view gets no further events of the gesture.
			return false;
		}
		touchX = event.getX();
		touchY = event.getY();
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			clearPattern();
			drawing = true;
			select(hit(touchX, touchY));
			break;
		case MotionEvent.ACTION_MOVE:
			// A fast swipe can cross cells between two events; the historical points catch them.
			for (int i = 0; i < event.getHistorySize(); i++) {
				select(hit(event.getHistoricalX(i), event.getHistoricalY(i)));
			}
			select(hit(touchX, touchY));
			break;
		case MotionEvent.ACTION_UP:
			drawing = false;
			select(hit(touchX, touchY));
			if (!pattern.isEmpty() && listener != null) {
				// The listener gets a copy; lifting without having touched any node gives no call.
				listener.onPatternDetected(new ArrayList<PatternCell>(pattern));
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			clearPattern();
			break;
		default:
			break;
		}
		invalidate();
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float size = cellSize();
		int color = displayMode == DisplayMode.Wrong ? WRONG : SELECTED;
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(size * 0.04f);
		paint.setColor(color);
		// Joins consecutive cells, including the middle cells select inserted.
		for (int i = 1; i < pattern.size(); i++) {
			PatternCell a = pattern.get(i - 1);
			PatternCell b = pattern.get(i);
			canvas.drawLine(centerX(a.getColumn()), centerY(a.getRow()), centerX(b.getColumn()), centerY(b.getRow()), paint);
		}
		if (drawing && !pattern.isEmpty()) {
			PatternCell last = pattern.get(pattern.size() - 1);
			canvas.drawLine(centerX(last.getColumn()), centerY(last.getRow()), touchX, touchY, paint);
		}
		for (int row = 0; row < 3; row++) {
			for (int column = 0; column < 3; column++) {
				boolean on = pattern.contains(new PatternCell(row, column));
				// Style is reset for each cell because the filled centre dot switches it to FILL.
				paint.setStyle(Paint.Style.STROKE);
				paint.setColor(on ? color : NORMAL);
				canvas.drawCircle(centerX(column), centerY(row), size * 0.3f, paint);
				if (on) {
					paint.setStyle(Paint.Style.FILL);
					canvas.drawCircle(centerX(column), centerY(row), size * 0.1f, paint);
				}
			}
		}
	}
}
