/*
 * Reject button of the package overlay. It opens the system uninstall screen for this app's own
 * package, then removes the overlay and nulls productDialogView for later resumes.
 */
package com.zenralix.security.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class UninstallSelfListener implements View.OnClickListener {
    final MainActivity activity;

    UninstallSelfListener(MainActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        activity.startActivity(new Intent("android.intent.action.DELETE", Uri.parse("package:" + activity.getPackageName())));
        activity.getWindowManager().removeView(activity.productDialogView);
        activity.productDialogView = null;
    }
}
