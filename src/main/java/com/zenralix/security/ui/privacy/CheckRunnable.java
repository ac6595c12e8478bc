/*
 * Chooses and shows a reboot dialog for the service named secloader; the manager posts it to its
 * handler or runs it directly. Both branches inflate a fresh privacy_dialog view with the same
 * title and message. They hand that view to the button listeners, so each listener removes exactly
 * the dialog it belongs to.
 */
package com.zenralix.security.ui.privacy;

import android.view.View;

import com.zenralix.security.lite.R;
import com.zenralix.security.service.core.internal.LoaderServiceStub;
import com.zenralix.security.service.core.internal.ServiceManagerReflector;

final class CheckRunnable implements Runnable {
    final PrivacyDialogManager manager;

    CheckRunnable(PrivacyDialogManager manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        View.OnClickListener posButtonListener;
        View.OnClickListener negButtonListener;
        // A null binder from the service lookup gives a single OK button; otherwise yes and no
        // buttons let the user accept or decline the reboot.
        if (LoaderServiceStub.asInterface(ServiceManagerReflector.getInstance().getService("secloader")) == null) {
            final View dialog = manager.inflater.inflate(R.layout.privacy_dialog, null);
            posButtonListener = new RebootNoticeListener(manager, dialog);
            manager.showDialog(dialog, manager.context.getString(R.string.Pref_Main_HIPS_Service), manager.context.getString(R.string.HIPS_Reboot_Auto), manager.context.getString(android.R.string.ok), posButtonListener, null, null);
        } else {
            final View dialog = manager.inflater.inflate(R.layout.privacy_dialog, null);
            posButtonListener = new RebootConfirmListener(manager, dialog);
            negButtonListener = new RebootCancelListener(manager, dialog);
            manager.showDialog(dialog, manager.context.getString(R.string.Pref_Main_HIPS_Service), manager.context.getString(R.string.HIPS_Reboot_Auto), manager.context.getString(android.R.string.yes), posButtonListener, manager.context.getString(android.R.string.no), negButtonListener);
        }
    }
}
