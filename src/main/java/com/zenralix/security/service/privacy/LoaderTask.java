/*
 * Worker body that brings the native loader up before the core services start, reporting progress
 * through HipsManager.notifyState from its own thread. When the loader must be launched, the task
 * sets state 1 and waits for the service to register. On any failure it reports state 0 with
 * change type 2, turns the enable_hips_service preference off and shows the failure dialog.
 */
package com.zenralix.security.service.privacy;

import android.os.SystemClock;
import android.preference.PreferenceManager;

import com.zenralix.security.service.core.internal.ServiceManagerReflector;
import com.zenralix.security.service.loader.LoaderInstaller;
import com.zenralix.security.ui.privacy.PrivacyDialogManager;

import java.io.OutputStream;

final class LoaderTask implements Runnable {
    final HipsManager manager;

    LoaderTask(HipsManager hipsManager) {
        manager = hipsManager;
    }

    // Starts the native loader as root when the secloader service is not registered yet
    @Override
    public final void run() {
        if (ServiceManagerReflector.getInstance().getService("secloader") == null) {
            manager.notifyState(1, 0);
            String destDir = LoaderInstaller.getInstallDir();
            // The shell first makes the library executable and then runs it. The final exit ends
            // the shell so that waitFor can return.
            String[] cmds = new String[]{String.format("chmod 755 %s/libloader.so\n", new Object[]{destDir}), String.format("%s/libloader.so\n", new Object[]{destDir}), "exit\n"};
            try {
                Process process = Runtime.getRuntime().exec("su");
                OutputStream cmdOutputStream = process.getOutputStream();
                for (String cmd : cmds) {
                    cmdOutputStream.write(cmd.getBytes("ISO-8859-1"));
                }
                // The process stream is buffered: without a flush the shell never reads the
                // commands and waitFor blocks until the timeout interrupts it.
                cmdOutputStream.flush();
                // An interrupt from TimeoutTimer surfaces here as InterruptedException and takes
                // the failure path; SystemClock.sleep below does not react to interrupts.
                process.waitFor();
                SystemClock.sleep(1000);
                // The loader gets about one second, then two more, to register.
                // isLoaderReady(false) counts an absent service as not ready.
                if (!this.manager.isLoaderReady(false)) {
                    SystemClock.sleep(2000);
                    if (!this.manager.isLoaderReady(false)) {
                        throw new Exception();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                this.manager.notifyState(0, 2);
                PreferenceManager.getDefaultSharedPreferences(this.manager.context).edit().putBoolean("enable_hips_service", false).commit();
                PrivacyDialogManager.getInstance().showFailed();
                return;
            }
        }
        // Reached both after a successful launch and when the service was already registered.
        this.manager.coreService.connectServices();
        this.manager.coreService.startServices();
        this.manager.notifyState(2, 0);
    }
}
