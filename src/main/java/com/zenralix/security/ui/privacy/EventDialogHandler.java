/*
 * Carries out the permission prompt's UI steps for PrivacyEventDialog on the looper this handler
 * belongs to. Message 1 fills the dialog from an EventRequest, adds its view to the window manager
 * and starts the countdown. Message 2 is the tick, posted again every 100 ms, that advances the
 * progress bar and rejects the request when time runs out. Both steps work on the dialog's
 * package-visible fields, and dialog.respond ends a prompt by clearing dialogShowing and removing
 * any queued tick.
 */
package com.zenralix.security.ui.privacy;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.zenralix.security.lite.R;

final class EventDialogHandler extends Handler {

    final PrivacyEventDialog dialog;

    EventDialogHandler(PrivacyEventDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            // Show the prompt for a request
            case 1: {
                EventRequest request = (EventRequest) msg.obj;
                dialog.currentRequest = request;
                Drawable iconDrawable = null;
                // The package name serves as the label if the package lookup below fails.
                String appLabel = request.app.getPackageName();
                try {
                    PackageManager pm = dialog.context.getPackageManager();
                    ApplicationInfo app = pm.getApplicationInfo(appLabel,
                            PackageManager.GET_UNINSTALLED_PACKAGES);
                    iconDrawable = app.loadIcon(pm);
                    appLabel = (String) app.loadLabel(pm);
                } catch (Exception e) {
                    // The icon is still null here unless loadIcon succeeded and loadLabel then
                    // threw; in that case the app's real icon is kept.
                    if (iconDrawable == null) {
                        iconDrawable = dialog.context.getResources().
                                getDrawable(android.R.drawable.sym_def_app_icon);
                    }
                }
                dialog.iconView.setImageDrawable(iconDrawable);
                dialog.titleView.setText(dialog.context.getString(
                        R.string.HIPS_SecurityPrompt_Title,appLabel, request.title
                ));
                if (request.detail != null &&
                        request.detail.length() != 0) {
                    dialog.contentView.setVisibility(View.VISIBLE);
                    dialog.contentView.setText(request.detail);
                } else {
                    dialog.contentView.setVisibility(View.GONE);
                }
                // The check box and the bar are reset because the same view is reused for every
                // prompt.
                dialog.rememberCheck.setChecked(false);
                dialog.countdownBar.setProgress(0);
                // Ticks are 100 ms apart, so max/10 is the number of seconds; with max 100 the
                // button first reads 10.
                dialog.updateRejectLabel(dialog.countdownBar.getMax() / 10);
                // Set before the view is added, because each tick does nothing while this flag is
                // false.
                dialog.dialogShowing = true;
                try {
                    // If the view cannot be added, the catch rejects the request at once, so the
                    // thread waiting in ask is not left blocked until its poll times out.
                    dialog.windowManager.addView(dialog.dialogView, dialog.layoutParams);
                    // Any tick left from an earlier prompt is removed so that only one countdown
                    // runs.
                    dialog.handler.removeMessages(2);
                    dialog.handler.sendMessageDelayed(
                            dialog.handler.obtainMessage(2),
                            100);
                } catch (Exception e) {
                    dialog.respond(0, false);
                }
                break;
            }

            // Countdown tick; rejects when time runs out
            case 2: {
            	// A tick that arrives after respond has closed the dialog does nothing and posts
            	// no further tick.
            	if(dialog.dialogShowing){
                // Each tick advances progress by one. With max 100 and progress 0, leftTicks is
                // 99 and progress becomes 1. At 90 left the label reads 9, and at 0 the request is
                // rejected.
                int leftTicks = dialog.countdownBar.getMax()
                        - dialog.countdownBar.getProgress() - 1;
                dialog.countdownBar.setProgress(dialog.countdownBar.getMax() - leftTicks);
                if(leftTicks % 10 == 0)
                    dialog.updateRejectLabel(leftTicks / 10);
                if (leftTicks <= 0) {
                    dialog.respond(0, false);
                } else {
                    // Removing before posting again keeps at most one tick queued.
                    removeMessages(2);
                    sendMessageDelayed(obtainMessage(2), 100);
                }
            }
            	break;
            }
        }
    }

}
