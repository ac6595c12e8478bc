/*
 * Clears the title bar status text. MainActivity posts this ten seconds after each state change.
 */
package com.zenralix.security.ui;

final class TitleBarResetTask implements Runnable {
    final MainActivity activity;

    TitleBarResetTask(MainActivity activity) {
        this.activity = activity;
    }

    public final void run() {
        activity.titleBar.hideStatus();
    }
}
