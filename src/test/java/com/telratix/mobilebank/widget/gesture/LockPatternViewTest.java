/*
 * Checks LockPatternView's string form of a pattern, one digit per cell numbered 1 to 9 row by
 * row. Also checks how touch strokes on a laid-out view become the cell list handed to its pattern
 * listener.
 */
package com.telratix.mobilebank.widget.gesture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The stored form of a pattern and the cells a finger selects. */
@RunWith(RobolectricTestRunner.class)
public class LockPatternViewTest {

    @Test
    public void patternToStringAndBack() {
        // A cell's digit is row*3 + column + 1, so (0,0) is 1, (1,1) is 5, (2,2) is 9 and (2,0) is
        // 7.
        List<PatternCell> cells = Arrays.asList(new PatternCell(0, 0), new PatternCell(1, 1), new PatternCell(2, 2), new PatternCell(2, 0));
        assertEquals("1597", LockPatternView.patternToString(cells));
        assertEquals(cells, LockPatternView.stringToPattern("1597"));
        // An empty string gives an empty pattern.
        assertTrue(LockPatternView.stringToPattern("").isEmpty());
    }

    /** A straight stroke over a cell selects it too; cells are taken once; disabled input draws nothing. */
    @Test
    public void strokeSelectsCellsInOrder() {
        LockPatternView view = new LockPatternView(RuntimeEnvironment.getApplication(), null);
        // A 300 by 300 px view gives 100 px cells centred at 50, 150 and 250.
        view.layout(0, 0, 300, 300);
        List<List<PatternCell>> detected = new ArrayList<>();
        // Each completed pattern is added to detected.
        view.setOnPatternListener(detected::add);
        // The stroke runs corner to corner around the square and back to the start: 1, 3, 9, 7,
        // then 1.
        int[][] points = {{50, 50}, {250, 50}, {250, 250}, {50, 250}, {50, 50}};
        for (int i = 0; i < points.length; i++) {
            // Event i is at time i ms; the first point is the finger going down.
            view.dispatchTouchEvent(MotionEvent.obtain(0, i, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, points[i][0], points[i][1], 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(0, 9, MotionEvent.ACTION_UP, 50, 250, 0));
        // Cells 2, 6 and 8 are added as the stroke passes over them. The last move ends on 1,
        // which is already taken, and 4 on the way there is not added.
        assertEquals("1236987", LockPatternView.patternToString(detected.get(0)));

        view.disableInput();
        // With input disabled, a tap on the middle cell gives no second pattern.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_DOWN, 150, 150, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 11, MotionEvent.ACTION_UP, 150, 150, 0));
        assertEquals(1, detected.size());
    }
}
