/*
 * Caches the three views of an item row so recycled rows skip findViewById.
 */
package com.zenralix.security.ui.privacy;

import android.widget.TextView;

import com.zenralix.security.ui.widgets.ScoreBoard;

final class EntryHolder {
    TextView packageName;
    TextView component;
    ScoreBoard scoreBoard;

    EntryHolder() {
    }
}
