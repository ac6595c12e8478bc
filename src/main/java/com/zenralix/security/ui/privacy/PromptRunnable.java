/*
 * Shows the prompt dialog with the HIPS_Prompt message and OK and cancel buttons, inflating a new
 * view on each run.
 */
package com.zenralix.security.ui.privacy;

import android.view.View;

import com.zenralix.security.lite.R;

final class PromptRunnable implements Runnable {
    final PrivacyDialogManager manager;

    PromptRunnable(PrivacyDialogManager manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        final View dialog = manager.inflater.inflate(R.layout.privacy_dialog, null);

        // Both listeners receive this runnable and the dialog view, which gives them the manager
        // and the exact view shown.
        View.OnClickListener posButtonListener = new PromptConfirmListener(this, dialog);
        View.OnClickListener negButtonListener = new PromptCancelListener(this, dialog);
        manager.showDialog(dialog, manager.context.getString(R.string.Pref_Main_HIPS_Service), manager.context.getString(R.string.HIPS_Prompt), manager.context.getString(android.R.string.ok), posButtonListener, manager.context.getString(android.R.string.cancel), negButtonListener);
    }
}
