/*
 * Asks LoaderService to reboot, then removes the dialog view. Only the removal is guarded, so an
 * exception from reboot propagates and the dialog stays.
 */
package com.zenralix.security.ui.privacy;

import android.view.View;

import com.zenralix.security.service.core.LoaderService;

final class RebootConfirmListener implements View.OnClickListener {
    final PrivacyDialogManager manager;
    private final View view;

    RebootConfirmListener(PrivacyDialogManager manager, View view) {
        this.manager = manager;
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        LoaderService.getInstance().reboot();
        try {
            manager.windowManager.removeView(view);
        } catch (Exception e) {
        }
    }
}
