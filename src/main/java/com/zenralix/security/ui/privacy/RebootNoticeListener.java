package com.zenralix.security.ui.privacy;

import android.view.View;

final class RebootNoticeListener implements View.OnClickListener {
    final PrivacyDialogManager manager;
    private final View view;

    RebootNoticeListener(PrivacyDialogManager manager, View view) {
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
