package com.zenralix.security.ui.widgets;

import android.view.View;

/**
 * The title bar's back button: finishes the bar's activity.
 */
final class BackClickListener implements View.OnClickListener {
    final TitleBar titleBar;

    BackClickListener(TitleBar titleBar) {
        this.titleBar = titleBar;
    }

    @Override
    public final void onClick(View v) {
        titleBar.goBack();
    }
}
