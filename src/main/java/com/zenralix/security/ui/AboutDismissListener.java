/*
 * Positive button handler for the about dialog built in MainActivity. A tap only dismisses that
 * dialog.
 */
package com.zenralix.security.ui;

import android.content.DialogInterface;

final class AboutDismissListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    AboutDismissListener(MainActivity activity) {
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialoginterface, int i) {
        dialoginterface.dismiss();
    }
}
