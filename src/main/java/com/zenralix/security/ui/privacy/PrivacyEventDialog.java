/*
 * Asks the user, through an overlay window, whether an app may use a permission, and hands the
 * answer back to a worker thread blocked in ask. ask first checks NativeCache and then the app's
 * stored permission state. Only a prompt action (1) while the screen is on posts message 1 to the
 * handler, which shows the view, and ask then waits up to 30 seconds on responseQueue. A button
 * tap or the handler's countdown calls respond, which removes the view and puts an EventResponse
 * on the queue.
 */
package com.zenralix.security.ui.privacy;

import android.app.Application;
import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenralix.security.lite.R;
import com.zenralix.security.service.core.internal.NativeCache;
import com.zenralix.security.service.privacy.PrivacyManager;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public final class PrivacyEventDialog implements View.OnClickListener {

    private static PrivacyEventDialog instance;

    WindowManager windowManager;
    WindowManager.LayoutParams layoutParams;
    ImageView iconView;
    TextView titleView;
    TextView contentView;
    CheckBox rememberCheck;
    ProgressBar countdownBar;
    private Button acceptButton;
    private Button rejectButton;

    Context context;
    private LayoutInflater inflater;
    /**
     * Carries each response from respond, on the handler's looper, to the thread blocked in ask.
     */
    private LinkedBlockingQueue responseQueue;

    View dialogView;
    /**
     * True while a prompt is on screen; countdown ticks check this flag and stop once respond
     * clears it.
     */
    boolean dialogShowing;
    EventRequest currentRequest;
    private PowerManager powerManager;

    Handler handler;

    private PrivacyEventDialog(Context context) {
        windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);

        this.context = context;
        inflater = LayoutInflater.from(this.context);
        responseQueue = new LinkedBlockingQueue();
        powerManager = (PowerManager) this.context
                .getSystemService(Context.POWER_SERVICE);

        layoutParams = new WindowManager.LayoutParams();
        // A system window type, so the prompt appears over whatever is in front instead of inside
        // an activity.
        layoutParams.type = WindowManager.LayoutParams.TYPE_PRIORITY_PHONE;
        layoutParams.format = PixelFormat.TRANSLUCENT;
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.width = WindowManager.LayoutParams.FILL_PARENT;
        layoutParams.height = WindowManager.LayoutParams.FILL_PARENT;
        // Inflated once and reused for every prompt; respond removes it from the window manager
        // between prompts.
        dialogView = inflater.inflate(R.layout.privacy_eventdialog, null);

        iconView = (ImageView) dialogView.findViewById(R.id.event_icon);
        titleView = (TextView) dialogView.findViewById(R.id.event_title);
        contentView = (TextView) dialogView.findViewById(R.id.event_content);
        rememberCheck = (CheckBox) dialogView.findViewById(R.id.event_remember);
        countdownBar = (ProgressBar) dialogView
                .findViewById(R.id.event_countdown);
        acceptButton = (Button) dialogView.findViewById(R.id.accept);
        rejectButton = (Button) dialogView.findViewById(R.id.reject);

        acceptButton.setOnClickListener(this);
        rejectButton.setOnClickListener(this);
        // The handler takes the looper of the thread running this constructor, that is, the one
        // calling init, so prompts are shown and timed on that thread.
        handler = new EventDialogHandler(this);
    }

    /**
     * Returns null until init has run.
     */
    public static PrivacyEventDialog getInstance() {
        return instance;
    }

    /**
     * Shows the seconds left on the reject button; the handler calls it at the start of a prompt
     * and then once every ten ticks.
     */
    void updateRejectLabel(int leftSec) {
        rejectButton.setText(context.getString(R.string.HIPS_SecurityPrompt_Reject, leftSec));
    }

    final void respond(int action, boolean remember) {
        // Cleared first so a tick already in the queue does nothing, and queued ticks are then
        // dropped.
        dialogShowing = false;
        handler.removeMessages(2);
        try {
            // removeView throws for a view that is not attached, as when addView failed; that
            // exception is ignored.
            windowManager.removeView(dialogView);
        } catch (Exception e) {
        }
        Drawable drawable = iconView.getDrawable();
        if (drawable != null) {
            // Detaching the drawable's callback stops the icon from keeping a reference to the
            // removed view.
            drawable.setCallback(null);
        }
        EventResponse response = new EventResponse();
        response.action = action;
        response.remember = remember;
        try {
            // The thread blocked in ask() takes the response. One that no thread waits for any
            // longer is cleared before the next prompt shows.
            responseQueue.offer(response);
        } catch (Exception e) {
        }
    }

    public static void init(Application app) {
        instance = new PrivacyEventDialog(app);
    }

	private PrivacyManager privacyManager = PrivacyManager.getInstance();

	// Blocks until the user answers; returns null on the main thread
	public final EventResponse ask(EventRequest request) {
		// A caller on the main thread gets null at once instead of being blocked for up to 30
		// seconds.
		if (Thread.currentThread().getId() == Looper.getMainLooper().getThread().getId()) {
			return null;
		}
		EventResponse response = null;

        // Synchronizing on the dialog means only one request is resolved at a time; other callers
        // wait here, so the single view and the single queue serve one prompt at a time.
        synchronized (this) {
            int action = NativeCache.queryCachedAction(request.uid,
                    request.pid, request.permission.getId());
            // -1 means the cache has no action for this uid, pid and permission, so the app's
            // stored state decides; an entry the app lacks is initialized first.
            if (action == -1) {
                if (request.app
                        .getPermission(request.permission.getId()) == null) {
                    privacyManager.initPermission(request.app,
                            request.permission.getId());
                }
                action = request.permission
                        .getState(
                                request.app.getPermission(
                                        request.permission.getId()))
                        .getAction();
            }
            // Action 1 is the prompt state that PermToggleListener.onPrompt stores; any other
            // value is answered without showing anything.
            if (action == 1) {
                if (powerManager.isScreenOn()) {
                    responseQueue.clear();
                    handler.obtainMessage(1, request).sendToTarget();
                    try {
                        // poll gives null after 30 seconds with no answer, and that null is
                        // returned uncached; the countdown usually answers first, after max ticks
                        // of 100 ms each.
                        response = (EventResponse) responseQueue.poll(30, TimeUnit.SECONDS);
                    } catch (InterruptedException ex) {
                        // An interrupted wait returns null and caches nothing.
                        return null;
                    }
                }else{
                    // With the screen off, the request is rejected at once instead of showing the
                    // prompt. Like a timeout it is not cached, so the next request prompts.
                    response = new EventResponse();
                    response.action = 0;
                    response.remember = false;
                    return response;
                }
                // Only a real answer is cached, and only when the request allows it; remember is
                // not used here and reaches the caller inside the response.
                if (request.cacheResult && response != null) {
                    NativeCache.applyCachedAction(request.uid,
                            request.pid, request.permission.getId(),
                            response.action);
                }
            } else {
                // An accept or reject found in the cache or in stored state is returned directly,
                // with remember false.
                response = new EventResponse();
                response.action = action;
                response.remember = false;
                if (request.cacheResult) {
                    NativeCache.applyCachedAction(request.uid,
                            request.pid, request.permission.getId(),
                            response.action);
                }
            }
        }
        return response;
    }

    @Override
    public final void onClick(View view) {
        if (view == acceptButton) {
            respond(2, rememberCheck.isChecked());
        } else if (view == rejectButton) {
            respond(0, rememberCheck.isChecked());
        }
    }

}
