/*
 * Accept button of the package overlay. It opens the system uninstall screen for that package,
 * then removes the overlay and nulls productDialogView so a later resume may add it again.
 */
package com.zenralix.security.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class UninstallMainAppListener implements View.OnClickListener {
    final MainActivity activity;

    UninstallMainAppListener(MainActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        activity.startActivity(new Intent("android.intent.action.DELETE", Uri.parse("package:com.zenralix.security")));
        activity.getWindowManager().removeView(activity.productDialogView);
        activity.productDialogView = null;
    }
}
