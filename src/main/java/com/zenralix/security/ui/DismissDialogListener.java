/*
 * Dialog button handler that only dismisses its dialog. UpdateNotifier uses it for the no-network
 * and already-newest update dialogs, and the byte argument has no effect.
 */
package com.zenralix.security.ui;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    private DismissDialogListener(MainActivity activity) {
        this.activity = activity;
    }

    DismissDialogListener(MainActivity activity, byte b) {
        this(activity);
    }

    public final void onClick(DialogInterface dialoginterface, int i) {
        dialoginterface.dismiss();
    }
}
