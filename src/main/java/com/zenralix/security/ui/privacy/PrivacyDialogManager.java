/*
 * Shows the service's overlay dialogs from any thread through a singleton that init(Application)
 * must create; getInstance returns null before that. Three reusable runnables each inflate a fresh
 * dialog view and pass it to showDialog, which adds it as a full-screen system alert window. The
 * button listeners later remove that view. showPrompt, showCheck and showFailed run their runnable
 * at once on the main thread and otherwise post it to the handler.
 */
package com.zenralix.security.ui.privacy;

import android.app.Application;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.zenralix.security.lite.R;

public final class PrivacyDialogManager {
    private static PrivacyDialogManager instance;
    /**
     * Each run builds a new view, so one runnable can show several dialogs.
     */
    private Runnable promptRunnable;
    private Runnable checkRunnable;
    private Runnable failedRunnable;
    private Handler handler;
    Context context;
    WindowManager windowManager;
    LayoutInflater inflater;
    private PrivacyDialogManager(Context context) {
        promptRunnable = new PromptRunnable(this);
        checkRunnable = new CheckRunnable(this);
        failedRunnable = new FailedRunnable(this);
        this.context = context;
        // The no-argument Handler binds to the looper of the thread that calls init, and posted
        // dialogs run there, so init must be called on a looper thread.
        handler = new Handler();
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        inflater = LayoutInflater.from(context);
    }

    public static PrivacyDialogManager getInstance() {
        return instance;
    }

    public static void init(Application application) {
        instance = new PrivacyDialogManager(application);
    }

    /**
     * A null label hides its button and ignores that listener; the third button is always hidden.
     */
    final void showDialog(View dialog, CharSequence title, CharSequence message, CharSequence positiveButton, View.OnClickListener posButtonListener, CharSequence negativeButton, View.OnClickListener negButtonListener) {
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        // A system alert window can appear outside the app's activities but needs the overlay
        // permission.
        lp.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        lp.format = PixelFormat.TRANSLUCENT;
        lp.gravity = Gravity.CENTER;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;


        ((TextView) dialog.findViewById(R.id.alert_title)).setText(title);
        ((TextView) dialog.findViewById(R.id.message)).setText(message);

        Button button = (Button) dialog.findViewById(R.id.button1);
        if (positiveButton != null) {
            button.setVisibility(View.VISIBLE);
            button.setText(positiveButton);
            button.setOnClickListener(posButtonListener);
        } else {
            button.setVisibility(View.GONE);
        }
        button = (Button) dialog.findViewById(R.id.button2);
        if (negativeButton != null) {
            button.setVisibility(View.VISIBLE);
            button.setText(negativeButton);
            button.setOnClickListener(negButtonListener);
        } else {
            button.setVisibility(View.GONE);
        }
        ((Button) dialog.findViewById(R.id.button3)).setVisibility(View.GONE);

        // A failed add is swallowed, so the dialog simply does not appear.
        try {
            windowManager.addView(dialog, lp);
        } catch (Exception e) {
        }
    }

    /**
     * The listener looks up the singleton on each click, not at creation.
     */
    public static View.OnClickListener createShowPromptListener() {
        return new ShowPromptListener();
    }

    public final void showPrompt() {
        if (Thread.currentThread().getId() != Looper.getMainLooper().getThread().getId())
            handler.post(promptRunnable);
        else
            promptRunnable.run();
    }

    public final void showCheck() {
        if (Thread.currentThread().getId() != Looper.getMainLooper().getThread().getId())
            handler.post(checkRunnable);
        else
            checkRunnable.run();
    }

    public final void showFailed() {
        if (Thread.currentThread().getId() != Looper.getMainLooper().getThread().getId())
            handler.post(failedRunnable);
        else
            failedRunnable.run();
    }
}
