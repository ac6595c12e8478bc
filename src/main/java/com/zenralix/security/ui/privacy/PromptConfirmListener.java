package com.zenralix.security.ui.privacy;

import android.preference.PreferenceManager;
import android.view.View;

final class PromptConfirmListener implements View.OnClickListener {
    final PromptRunnable owner;
    private final View view;

    PromptConfirmListener(PromptRunnable owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        // SecurityService starts HIPS when it sees this preference turn on.
        PreferenceManager.getDefaultSharedPreferences(owner.manager.context).edit()
                .putBoolean("enable_hips_service", true).commit();
        try {
            owner.manager.windowManager.removeView(view);
        } catch (Exception e) {
        }
    }
}
