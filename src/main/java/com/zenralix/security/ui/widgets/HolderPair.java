package com.zenralix.security.ui.widgets;

import android.view.View;

/**
 * A row view together with the holder of its child views.
 */
public final class HolderPair {
    public View view;
    public ViewHolder holder;

    public HolderPair(View view, ViewHolder holder) {
        this.view = view;
        this.holder = holder;
    }
}
