/*
 * Shows the failure dialog: each run inflates a fresh privacy_dialog view with the HIPS_Failed
 * message and one OK button, since the null negative label makes showDialog hide the second
 * button.
 */
package com.zenralix.security.ui.privacy;

import android.view.View;

import com.zenralix.security.lite.R;

final class FailedRunnable implements Runnable {
    final PrivacyDialogManager manager;

    FailedRunnable(PrivacyDialogManager manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        final View dialog = manager.inflater.inflate(R.layout.privacy_dialog, null);

        View.OnClickListener posButtonListener = new FailedDismissListener(this, dialog);
        manager.showDialog(dialog, manager.context.getString(R.string.Pref_Main_HIPS_Service), manager.context.getString(R.string.HIPS_Failed), manager.context.getString(android.R.string.ok), posButtonListener, null, null);
    }
}
