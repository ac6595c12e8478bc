package com.zenralix.security.ui.privacy;

import android.view.View;

final class PromptCancelListener implements View.OnClickListener {
    final PromptRunnable owner;
    private final View view;

    PromptCancelListener(PromptRunnable owner, View view) {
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
