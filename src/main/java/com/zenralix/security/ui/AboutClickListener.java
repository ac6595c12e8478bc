/*
 * Title bar action handler that opens MainActivity's about dialog when the bar's action control is
 * tapped.
 */
package com.zenralix.security.ui;

import android.view.View;

final class AboutClickListener implements View.OnClickListener {
    final MainActivity activity;

    AboutClickListener(MainActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        activity.showAboutDialog();
    }
}
