package com.zenralix.security.service.update;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.zenralix.security.lite.R;
import com.zenralix.security.ui.widgets.DialogBuilder;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Reads the update info from the address in the update_url resource and tells the listener
 * whether a newer version than the installed one is offered.
 */
public final class UpdateChecker {
    private static final int RESULT_NO_NETWORK = 0;
    private static final int RESULT_NEWEST = 1;
    private static final int RESULT_FOUND = 2;

    private final Context context;
    private final UpdateListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public UpdateChecker(Context context, UpdateListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void checkUpdate() {
        listener.onCheckStarted();
        if (!isConnected()) {
            deliver(null, RESULT_NO_NETWORK);
            return;
        }
        final String address = context.getString(R.string.update_url);
        new Thread(new Runnable() {
            public void run() {
                UpdateInfo info = null;
                int result;
                try {
                    info = fetch(address);
                    result = isNewer(info.packageVersion, installedVersion()) ? RESULT_FOUND : RESULT_NEWEST;
                } catch (Exception e) {
                    result = RESULT_NO_NETWORK;
                }
                deliver(info, result);
            }
        }, "UpdateChecker").start();
    }

    private void deliver(final UpdateInfo info, final int result) {
        handler.post(new Runnable() {
            public void run() {
                listener.onCheckFinished(info, result);
            }
        });
    }

    private boolean isConnected() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null)
            return false;
        NetworkInfo network = cm.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    private String installedVersion() throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
    }

    private static UpdateInfo fetch(String address) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(address).openConnection();
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(15000);
        try {
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK)
                throw new java.io.IOException("HTTP " + conn.getResponseCode());
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1)
                out.write(buf, 0, n);
            in.close();
            JSONObject json = new JSONObject(out.toString("UTF-8"));
            UpdateInfo info = new UpdateInfo();
            info.url = json.getString("url");
            info.important = json.optBoolean("important", false);
            info.packageName = json.getString("packageName");
            info.packageVersion = json.getString("packageVersion");
            info.content = json.optString("content", "");
            return info;
        } finally {
            conn.disconnect();
        }
    }

    /**
     * Compares dotted version names part by part (numbers as numbers).
     */
    static boolean isNewer(String offered, String installed) {
        String[] a = offered.trim().split("\\.");
        String[] b = installed == null ? new String[0] : installed.trim().split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            String x = i < a.length ? a[i] : "0";
            String y = i < b.length ? b[i] : "0";
            int c;
            try {
                c = Long.compare(Long.parseLong(x), Long.parseLong(y));
            } catch (NumberFormatException e) {
                c = x.compareTo(y);
            }
            if (c != 0)
                return c > 0;
        }
        return false;
    }

    public static AlertDialog createNoNetworkDialog(Context context, DialogInterface.OnClickListener listener) {
        return new DialogBuilder(context).useAppIcon().setTitle(R.string.Dashboard_CheckUpdate)
                .setMessage(R.string.Update_NoNetwork).setPositiveButton(android.R.string.ok, listener).create();
    }

    public static AlertDialog createNewestDialog(Context context, DialogInterface.OnClickListener listener) {
        return new DialogBuilder(context).useAppIcon().setTitle(R.string.Dashboard_CheckUpdate)
                .setMessage(R.string.Update_Newest).setPositiveButton(android.R.string.ok, listener).create();
    }
}
