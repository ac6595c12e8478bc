/*
 * Closes the reboot dialog by removing the view it was built with from the manager's window
 * manager, ignoring any exception and doing nothing else.
 */
package com.zenralix.security.ui.privacy;

import android.view.View;

final class RebootCancelListener implements View.OnClickListener {
    final PrivacyDialogManager manager;
    private final View view;

    RebootCancelListener(PrivacyDialogManager manager, View view) {
        this.manager = manager;
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        try {
            manager.windowManager.removeView(view);
        } catch (Exception e) {
        }
    }
}
