package com.zenralix.security.ui.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

/**
 * A horizontal bar filled from the left to the given percent with the bar drawable.
 */
public class ProgressBar extends View {
    private Drawable barDrawable;
    private int percent;

    public ProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.LTGRAY);
        setMinimumHeight((int) (10 * getResources().getDisplayMetrics().density));
    }

    public final void setBarDrawable(Drawable drawable) {
        barDrawable = drawable;
        invalidate();
    }

    public final void setPercent(int percent) {
        this.percent = percent;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (barDrawable != null) {
            barDrawable.setBounds(0, 0, getWidth() * percent / 100, getHeight());
            barDrawable.draw(canvas);
        }
    }
}
