package com.zenralix.security.ui.widgets;

import android.app.Activity;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * Shows a spinner with a message as the list's footer while the list loads.
 */
public class ListViewHelper {
    private ListView listView;
    private LinearLayout progressView;
    private TextView messageView;
    private boolean shown;

    public ListViewHelper(Activity activity, ListView listView) {
        this.listView = listView;
        progressView = new LinearLayout(activity);
        progressView.setGravity(Gravity.CENTER);
        int pad = (int) (8 * activity.getResources().getDisplayMetrics().density);
        progressView.setPadding(pad, pad, pad, pad);
        progressView.addView(new android.widget.ProgressBar(activity));
        messageView = new TextView(activity);
        messageView.setPadding(pad, 0, 0, 0);
        progressView.addView(messageView);
    }

    public final void showProgress(String message) {
        messageView.setText(message);
        if (!shown) {
            listView.addFooterView(progressView, null, false);
            shown = true;
        }
    }

    public final void hideProgress() {
        if (shown) {
            listView.removeFooterView(progressView);
            shown = false;
        }
    }
}
