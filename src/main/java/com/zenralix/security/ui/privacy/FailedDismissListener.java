/*
 * Closes the failure dialog by removing its view through the window manager of the owning
 * runnable's manager; any exception from removal is ignored.
 */
package com.zenralix.security.ui.privacy;

import android.view.View;

final class FailedDismissListener implements View.OnClickListener {
    final FailedRunnable owner;
    private final View view;

    FailedDismissListener(FailedRunnable owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        try {
            owner.manager.windowManager.removeView(view);
        } catch (Exception e) {
        }
    }
}
