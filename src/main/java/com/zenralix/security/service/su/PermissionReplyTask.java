/*
 * Runs on a worker thread to ask the user whether one app may have root, then logs the answer,
 * stores it if asked, and sends a one-character verdict to the waiting requester over a local
 * socket. It builds an event request for permission id 512 and takes the response from the privacy
 * dialog. It then connects to an abstract-namespace socket named from the pid and uid. Action 2 is
 * sent as 1 and every other action as 0.
 */
package com.zenralix.security.service.su;

import android.net.LocalSocket;
import android.net.LocalSocketAddress;

import com.zenralix.security.bean.AppPermission;
import com.zenralix.security.bean.EventLog;
import com.zenralix.security.bean.PermissionCatalog;
import com.zenralix.security.lite.R;
import com.zenralix.security.service.privacy.PermissionRecordStore;
import com.zenralix.security.service.privacy.PrivacyManager;
import com.zenralix.security.ui.privacy.EventRequest;
import com.zenralix.security.ui.privacy.EventResponse;
import com.zenralix.security.ui.privacy.PrivacyEventDialog;

import java.io.IOException;
import java.io.OutputStreamWriter;

final class PermissionReplyTask implements Runnable {
    final SuContentProvider provider;
    private int pid;
    private AppPermission app;

    public PermissionReplyTask(SuContentProvider provider, int pid, AppPermission app) {
        this.provider = provider;
        this.pid = pid;
        this.app = app;
    }

    @Override
    public final void run() {
        EventRequest event = new EventRequest(false);
        event.uid = app.getUid();
        event.pid = pid;
        event.app = app;
        // Permission id 512 is the same id SuContentProvider reads and initializes for the app, so
        // stored answers and log entries line up with its checks.
        event.permission = PermissionCatalog.INSTANCE.find(512);
        event.title = provider.getContext().getString(R.string.HIPS_Perm_ROOT_Title);
        event.detail = "";
        // The log entry and the socket reply below both take response.action, so they always
        // report this same answer.
        EventResponse response = PrivacyEventDialog.getInstance().ask(event);
        PermissionRecordStore.getInstance().insertLog(
                new EventLog(app.getUid(), 512, System.currentTimeMillis(), event.title, event.detail, response.action));
        // The answer becomes the app's stored state only when the user chose to remember it. It is
        // written through PrivacyManager, keyed by the app and the permission id.
        if (response.remember == true) {
            PrivacyManager.getInstance().setPermission(event.app, event.permission.getId(), response.action);
        }
        LocalSocket socket = new LocalSocket();
        // The name is "/pid/uid". For example, pid 1234 and uid 10056 give "/1234/10056" in the
        // abstract namespace, so the requester must listen under exactly that name.
        LocalSocketAddress address = new LocalSocketAddress(String.format("/%1$d/%2$d", pid, app.getUid()), LocalSocketAddress.Namespace.ABSTRACT);
        try {
            socket.connect(address);
            OutputStreamWriter writer = new OutputStreamWriter(socket.getOutputStream(), "UTF-8");
            // Writer.write(int) writes one character with that code, not the text "1" or "0". In
            // UTF-8 it reaches the peer as the single byte 1 or 0.
            writer.write(response.action == 2 ? 1 : 0);
            writer.close();
            return;
        } catch (Exception e) {
            return;
        } finally {
            try {
                socket.close();
            } catch (IOException e) {
                // ignore
            }
        }
    }
}
