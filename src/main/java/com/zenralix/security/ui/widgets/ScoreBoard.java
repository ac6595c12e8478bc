package com.zenralix.security.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Shows a permission score as a number.
 */
public class ScoreBoard extends TextView {

    public ScoreBoard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void setScore(int score) {
        setText(Integer.toString(score));
    }
}
