/*
 * Yes button of the update-found dialog. It opens updateInfo.url with a VIEW intent, then
 * dismisses the dialog.
 */
package com.zenralix.security.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.zenralix.security.service.update.UpdateInfo;

final class UpdateAcceptListener implements DialogInterface.OnClickListener {
    final MainActivity activity;
    private UpdateInfo updateInfo;

    public UpdateAcceptListener(MainActivity activity, UpdateInfo updateInfo) {
        this.activity = activity;
        this.updateInfo = updateInfo;
    }

    public final void onClick(DialogInterface dialoginterface, int i) {
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setData(Uri.parse(updateInfo.url));
        // FLAG_ACTIVITY_NEW_TASK starts the viewer in its own task rather than on top of this
        // activity's stack.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
        dialoginterface.dismiss();
    }
}
