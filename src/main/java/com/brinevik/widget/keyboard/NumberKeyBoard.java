/*
 * Attaches a digit keypad over the bottom of an activity's content view and turns its clicks into
 * edits of a static buffer that every instance shares. The constructor inflates the pad hidden and
 * routes all keys to onClick, while show and hide post visibility changes onto the view's thread.
 * Each accepted edit stores the buffer's length in inputLength and passes the buffer to the
 * listener.
 */
package com.brinevik.widget.keyboard;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.telratix.mobilebank.R;

/**
 * In-app number / money keypad shown at the bottom of the activity. The typed text is kept in the
 * static inputBuffer (backupBuffer keeps the text it started with); each change is passed to the
 * listener with the new length.
 */
public class NumberKeyBoard implements View.OnClickListener {
    public static StringBuffer inputBuffer = new StringBuffer();
    public static StringBuffer backupBuffer = new StringBuffer();

    /**
     * A key's index here is the digit it appends, so the order must stay 0 through 9.
     */
    private static final int[] DIGIT_IDS = {R.id.btnKey0, R.id.btnKey1, R.id.btnKey2, R.id.btnKey3, R.id.btnKey4,
            R.id.btnKey5, R.id.btnKey6, R.id.btnKey7, R.id.btnKey8, R.id.btnKey9};

    private final KeyBoardListener listener;
    private final View keyboardView;
    private boolean numberMode = true;
    private int maxLength = 0;
    /**
     * Compared against maxLength; onClick overwrites it with the buffer length after each edit, so
     * setInputLength only presets it.
     */
    private int inputLength = 0;

    public NumberKeyBoard(Activity activity, KeyBoardListener listener, String keyType) {
        this.listener = listener;
        keyboardView = activity.getLayoutInflater().inflate(R.layout.keyboard_number, null);
        keyboardView.setVisibility(View.GONE);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(keyboardView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        for (int id : DIGIT_IDS) {
            keyboardView.findViewById(id).setOnClickListener(this);
        }
        keyboardView.findViewById(R.id.btnKeyDot).setOnClickListener(this);
        keyboardView.findViewById(R.id.btnKeyDel).setOnClickListener(this);
        keyboardView.findViewById(R.id.btnKeyDone).setOnClickListener(this);
    }

    /** Shown on the UI thread (pages call it from their script thread). */
    public void show() {
        // The mode is captured now, so a setNumberMode call after show does not change the dot
        // key's visibility.
        final boolean digitsOnly = numberMode;
        keyboardView.post(new Runnable() {
            @Override
            public void run() {
                keyboardView.findViewById(R.id.btnKeyDot).setVisibility(digitsOnly ? View.INVISIBLE : View.VISIBLE);
                keyboardView.setVisibility(View.VISIBLE);
            }
        });
    }

    public void hide() {
        keyboardView.post(new Runnable() {
            @Override
            public void run() {
                keyboardView.setVisibility(View.GONE);
            }
        });
    }

    /** true: digits only; false: money, one dot and at most two decimals. */
    public void setNumberMode(boolean numberMode) {
        this.numberMode = numberMode;
    }

    /** 0 or less: no limit. */
    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }

    public void setInputLength(int inputLength) {
        this.inputLength = inputLength;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btnKeyDone) {
            hide();
            return;
        }
        // Delete is tested before the length limit so a full buffer can still shrink; on an empty
        // buffer it removes nothing but still notifies the listener.
        if (id == R.id.btnKeyDel) {
            if (inputBuffer.length() > 0) {
                inputBuffer.deleteCharAt(inputBuffer.length() - 1);
            }
        } else if (maxLength > 0 && inputLength >= maxLength) {
            // Refused keys return before the listener is called.
            return;
        } else if (id == R.id.btnKeyDot) {
            if (numberMode || inputBuffer.indexOf(".") >= 0) {
                return;
            }
            // An empty buffer gets "0." rather than a bare dot.
            inputBuffer.append(inputBuffer.length() == 0 ? "0." : ".");
        } else {
            int dot = inputBuffer.indexOf(".");
            // At most two decimals: for "12.34" the dot is at 2 and 5 - 2 = 3 > 2, so the digit is
            // refused.
            if (!numberMode && dot >= 0 && inputBuffer.length() - dot > 2) {
                return;
            }
            for (int i = 0; i < DIGIT_IDS.length; i++) {
                if (DIGIT_IDS[i] == id) {
                    inputBuffer.append(i);
                }
            }
        }
        inputLength = inputBuffer.length();
        listener.updateDigitNumber(inputBuffer, inputLength);
    }
}
