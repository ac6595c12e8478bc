package com.zenralix.security.ui.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Bars of daily bytes under a legend line. With a positive plan, the part of a day that takes the
 * running sum past the plan is drawn with the out-of-plan fill.
 */
public class BandwidthGraph extends View {
    private String primaryLegend = "";
    private Drawable primaryStroke;
    private boolean secondaryShown;
    private String secondaryLegend = "";
    private Drawable inPlanFill;
    private Drawable outPlanFill;
    private int days;
    private List values = new ArrayList();
    private long plan = -1L;
    private Paint textPaint;

    public BandwidthGraph(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.GRAY);
        textPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        setMinimumHeight((int) (120 * getResources().getDisplayMetrics().density));
    }

    private Drawable drawableOf(int id) {
        return id == 0 ? null : getContext().getDrawable(id);
    }

    public final void setPrimaryLegend(String legend, int strokeDrawable) {
        primaryLegend = legend;
        primaryStroke = drawableOf(strokeDrawable);
    }

    public final void setSecondaryLegend(boolean shown, String legend) {
        secondaryShown = shown;
        secondaryLegend = legend;
    }

    public final void setFillDrawables(int inPlan, int outPlan) {
        inPlanFill = drawableOf(inPlan);
        outPlanFill = drawableOf(outPlan);
    }

    public final void clear() {
        values = new ArrayList();
        days = 0;
        invalidate();
    }

    /**
     * values holds one byte count per day from the day index from to the day index to.
     */
    public final void setData(int from, int to, List values, long plan) {
        this.days = to - from + 1;
        this.values = values;
        this.plan = plan;
        invalidate();
    }

    private static void fill(Canvas canvas, Drawable drawable, int left, int top, int right, int bottom) {
        if (drawable != null && bottom > top) {
            drawable.setBounds(left, top, right, bottom);
            drawable.draw(canvas);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float textHeight = textPaint.getTextSize();
        int swatch = (int) textHeight;
        int legendBottom = (int) (textHeight * 1.5f);
        // legend line: a swatch and the label for each legend shown
        fill(canvas, primaryStroke, 0, legendBottom - swatch, swatch, legendBottom);
        canvas.drawText(primaryLegend, swatch * 1.5f, legendBottom, textPaint);
        if (secondaryShown) {
            float x = swatch * 3f + textPaint.measureText(primaryLegend);
            fill(canvas, outPlanFill, (int) x, legendBottom - swatch, (int) x + swatch, legendBottom);
            canvas.drawText(secondaryLegend, x + swatch * 1.5f, legendBottom, textPaint);
        }
        int count = Math.max(days, values.size());
        long max = 0L;
        for (int i = 0; i < values.size(); i++) {
            max = Math.max(max, ((Long) values.get(i)).longValue());
        }
        if (count == 0 || max == 0L) {
            return;
        }
        int top = legendBottom + swatch / 2;
        int bottom = getHeight();
        float barWidth = (float) getWidth() / count;
        long sum = 0L;
        for (int i = 0; i < values.size(); i++) {
            long value = ((Long) values.get(i)).longValue();
            long inPlan = value;
            if (plan > 0L) {
                inPlan = Math.max(0L, Math.min(value, plan - sum));
            }
            sum += value;
            int left = (int) (i * barWidth + barWidth / 8);
            int right = (int) ((i + 1) * barWidth - barWidth / 8);
            int inTop = bottom - (int) ((bottom - top) * inPlan / max);
            int valueTop = bottom - (int) ((bottom - top) * value / max);
            fill(canvas, inPlanFill, left, inTop, right, bottom);
            fill(canvas, outPlanFill, left, valueTop, right, inTop);
        }
    }
}
