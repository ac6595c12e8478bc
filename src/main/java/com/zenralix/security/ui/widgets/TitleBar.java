package com.zenralix.security.ui.widgets;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The bar at the top of a screen: an optional back button, the title (android:text, or the app's
 * label), a status text, an action button shown once it has a listener, and a notice line below.
 */
public class TitleBar extends LinearLayout {
    private ImageButton backButton;
    private TextView titleText;
    private TextView statusText;
    private Button actionButton;
    private TextView noticeText;

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(0xFF2D2D2D);
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) (6 * getResources().getDisplayMetrics().density);
        bar.setPadding(pad, pad, pad, pad);

        backButton = new ImageButton(context);
        backButton.setImageResource(android.R.drawable.ic_menu_revert);
        backButton.setBackgroundColor(Color.TRANSPARENT);
        backButton.setVisibility(GONE);
        backButton.setOnClickListener(new BackClickListener(this));
        bar.addView(backButton);

        titleText = new TextView(context);
        titleText.setTextColor(Color.WHITE);
        titleText.setTextSize(18);
        titleText.setTypeface(Typeface.DEFAULT_BOLD);
        titleText.setPadding(pad, 0, pad, 0);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[] {android.R.attr.text});
        CharSequence title = a.getText(0);
        a.recycle();
        titleText.setText(title != null ? title : context.getApplicationInfo().loadLabel(context.getPackageManager()));
        bar.addView(titleText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        statusText = new TextView(context);
        statusText.setTextColor(Color.LTGRAY);
        statusText.setPadding(pad, 0, pad, 0);
        statusText.setVisibility(GONE);
        bar.addView(statusText);

        actionButton = new Button(context);
        actionButton.setVisibility(GONE);
        bar.addView(actionButton);
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        noticeText = new TextView(context);
        noticeText.setBackgroundColor(0xFFFFF3C0);
        noticeText.setTextColor(Color.BLACK);
        noticeText.setPadding(pad, pad, pad, pad);
        noticeText.setVisibility(GONE);
        addView(noticeText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    final void goBack() {
        if (getContext() instanceof Activity) {
            ((Activity) getContext()).finish();
        }
    }

    public final void setTitleText(CharSequence title) {
        titleText.setText(title);
    }

    public final void setBackEnabled(boolean enabled) {
        backButton.setVisibility(enabled ? VISIBLE : GONE);
    }

    /**
     * Shows the action button; until it gets a text it shows an info icon.
     */
    public final void setActionListener(View.OnClickListener listener) {
        if (actionButton.getText().length() == 0) {
            actionButton.setCompoundDrawablesWithIntrinsicBounds(android.R.drawable.ic_menu_info_details, 0, 0, 0);
        }
        actionButton.setOnClickListener(listener);
        actionButton.setVisibility(VISIBLE);
    }

    public final void setActionText(CharSequence text) {
        actionButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        actionButton.setText(text);
    }

    public final void setStatusText(CharSequence text) {
        statusText.setText(text);
        statusText.setVisibility(VISIBLE);
    }

    public final void showStatus(CharSequence text, View.OnClickListener listener) {
        statusText.setOnClickListener(listener);
        setStatusText(text);
    }

    public final void hideStatus() {
        statusText.setVisibility(GONE);
    }

    public final void showNotice(CharSequence text, View.OnClickListener listener) {
        noticeText.setText(text);
        noticeText.setOnClickListener(listener);
        noticeText.setVisibility(VISIBLE);
    }

    public final void clearNotice() {
        noticeText.setVisibility(GONE);
    }
}
