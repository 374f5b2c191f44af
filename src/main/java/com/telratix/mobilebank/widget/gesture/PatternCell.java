/*
 * Immutable row and column, each 0-2 in LockPatternView, whose contains checks depend on equals
 * below.
 */
package com.telratix.mobilebank.widget.gesture;

/**
 * One cell of the 3x3 pattern grid. Cells are equal when row and column are, so a drawn pattern
 * and one read back by LockPatternView.stringToPattern compare equal as lists.
 */
public final class PatternCell {
	private final int row;
	private final int column;

	public PatternCell(int row, int column) {
		this.row = row;
		this.column = column;
	}

	public int getRow() {
		return row;
	}

	public int getColumn() {
		return column;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof PatternCell && ((PatternCell) o).row == row && ((PatternCell) o).column == column;
	}

	@Override
	public int hashCode() {
		// row*3+column gives each of the nine cells its own hash, 0 to 8, consistent with equals.
		return row * 3 + column;
	}
}
