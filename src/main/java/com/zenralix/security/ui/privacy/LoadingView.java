package com.zenralix.security.ui.privacy;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A spinner with a message, shown above a list while it loads.
 */
final class LoadingView extends LinearLayout {
    private TextView text;

    LoadingView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        addView(new ProgressBar(context));
        text = new TextView(context);
        addView(text);
        setVisibility(View.GONE);
    }

    final void show(CharSequence message) {
        text.setText(message);
        setVisibility(View.VISIBLE);
    }

    final void hide() {
        setVisibility(View.GONE);
    }
}
