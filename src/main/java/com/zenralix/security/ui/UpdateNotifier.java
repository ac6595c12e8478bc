/*
 * Receives update-check callbacks for MainActivity. It shows a non-cancelable loading dialog while
 * the check runs, then dismisses it and shows one result dialog. Result 0 shows a no-network
 * dialog and 1 an already-newest dialog. Result 2 shows an update offer with yes and no buttons,
 * and any other code shows nothing. The loading dialog lives on the activity and is reused across
 * checks.
 */
package com.zenralix.security.ui;

import android.text.Html;

import com.zenralix.security.lite.R;
import com.zenralix.security.service.update.UpdateChecker;
import com.zenralix.security.service.update.UpdateInfo;
import com.zenralix.security.service.update.UpdateListener;
import com.zenralix.security.ui.widgets.DialogBuilder;
import com.zenralix.security.ui.widgets.LoadingDialog;

final class UpdateNotifier implements UpdateListener {
    final MainActivity activity;

    private UpdateNotifier(MainActivity activity) {
        this.activity = activity;
    }

    UpdateNotifier(MainActivity activity, byte b) {
        this(activity);
    }

    @Override
    public final void onCheckStarted() {
        // The loading dialog is built only once per activity, and later checks show the same
        // instance again. setCancelable(false) keeps Back from closing it mid-check.
        if (activity.checkingDialog == null) {
            activity.checkingDialog = new LoadingDialog(activity);
            activity.checkingDialog.setup();
            activity.checkingDialog.setMessage(activity.getString(R.string.Update_Check));
            activity.checkingDialog.setCancelable(false);
        }
        activity.checkingDialog.show();
    }

    @Override
    public final void onCheckFinished(UpdateInfo updateinfo, int result) {
        if (activity.checkingDialog != null)
            activity.checkingDialog.dismiss();
        switch (result) {
            case 0:
                UpdateChecker.createNoNetworkDialog(activity, new DismissDialogListener(activity, (byte) 0)).show();
                return;
            case 1:
                UpdateChecker.createNewestDialog(activity, new DismissDialogListener(activity, (byte) 0)).show();
                return;
            case 2:
                // An important update gets an HTML-formatted title from Update_Important;
                // otherwise the title is the plain Generic_Update text.
                CharSequence title = (updateinfo.important) ? Html.fromHtml(activity.getString(R.string.Update_Important)) : activity.getString(R.string.Generic_Update);
                // Update_Found is filled with package name, version and change text in that order,
                // so the resource's placeholders must follow that order.
                String message = activity.getString(R.string.Update_Found, updateinfo.packageName, updateinfo.packageVersion, updateinfo.content);
                new DialogBuilder(activity).useAppIcon().setTitle(title).setMessage(message).setPositiveButton(android.R.string.yes, new UpdateAcceptListener(activity, updateinfo)).setNegativeButton(android.R.string.no, new UpdateLaterListener(activity, (byte) 0)).create().show();
                return;
            default:
                return;
        }
    }
}
