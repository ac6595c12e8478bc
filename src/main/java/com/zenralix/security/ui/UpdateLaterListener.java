/*
 * No button of the update-found dialog; it only dismisses the dialog. The byte constructor
 * argument is ignored and simply forwards to the private constructor.
 */
package com.zenralix.security.ui;

import android.content.DialogInterface;

final class UpdateLaterListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    private UpdateLaterListener(MainActivity activity) {
        this.activity = activity;
    }

    UpdateLaterListener(MainActivity activity, byte b) {
        this(activity);
    }

    public final void onClick(DialogInterface dialoginterface, int i) {
        dialoginterface.dismiss();
    }
}
