/*
 * Dashboard screen with three feature tiles, a title bar that reports the HIPS service state, and
 * an options menu with About and update check. Each tile's touch handler presses its icon and
 * title backgrounds by hand, while click listeners open other screens. HipsManager calls
 * onStateChanged, which shows a status text and posts TitleBarResetTask to clear it ten seconds
 * later. On resume, if the package checked in isMainAppInstalled is present, a full-screen system
 * overlay offers to uninstall either that package or this one. Otherwise the first resume ever
 * shows a privacy prompt once.
 */
package com.zenralix.security.ui;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenralix.security.LBEApplication;
import com.zenralix.security.lite.R;
import com.zenralix.security.service.privacy.HIPSServiceListener;
import com.zenralix.security.service.privacy.HipsManager;
import com.zenralix.security.service.update.UpdateChecker;
import com.zenralix.security.ui.privacy.PrivacyDialogManager;
import com.zenralix.security.ui.widgets.DialogBuilder;
import com.zenralix.security.ui.widgets.LoadingDialog;
import com.zenralix.security.ui.widgets.TitleBar;

import java.lang.reflect.Field;

public class MainActivity extends Activity implements View.OnTouchListener,
        HIPSServiceListener {
    private LinearLayout trafficItem;
    private LinearLayout hipsItem;
    private LinearLayout configItem;

    /**
     * Package-private because TitleBarResetTask reads it.
     */
    TitleBar titleBar;
    private UpdateChecker updateChecker;
    private Handler handler;
    private Runnable refreshTask = new TitleBarResetTask(this);
    private HipsManager hipsMonitor;
    /**
     * Null means no overlay is shown. The two uninstall listeners remove the overlay and reset
     * this to null.
     */
    View productDialogView;
    /**
     * Created lazily and reused by UpdateNotifier.
     */
    LoadingDialog checkingDialog;

    /**
     * GET_UNINSTALLED_PACKAGES also matches a package that was removed but still has its data
     * directory. Any exception, such as NameNotFoundException, counts as not installed.
     */
    private boolean isMainAppInstalled() {
        boolean installed;
        PackageManager packagemanager = getPackageManager();
        installed = false;
        try {
            packagemanager.getPackageInfo("com.zenralix.security", PackageManager.GET_UNINSTALLED_PACKAGES);
            installed = true;
        } catch (Exception exception) {
            // ignore
        }
        return installed;
    }

    /**
     * Each of the three HTML resource texts gets LinkMovementMethod, so the links inside them
     * respond to taps.
     */
    final void showAboutDialog() {
        String pkgVersion = getString(R.string.Dashboard_About_PkgVersion,
                getString(R.string.app_name), LBEApplication.versionName);
        Spanned urls = Html.fromHtml(getString(R.string.Dashboard_About_urls));
        Spanned tels = Html
                .fromHtml(getString(R.string.Dashboard_About_phones));
        Spanned mail = Html
                .fromHtml(getString(R.string.Dashboard_About_mail));
        String copyright = getString(R.string.Dashboard_About_Copyright);

        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.home_about, null);
        TextView versionText = (TextView) view
                .findViewById(R.id.about_package);
        TextView urlText = (TextView) view.findViewById(R.id.about_url);
        TextView telsText = (TextView) view.findViewById(R.id.about_phone);
        TextView mailText = (TextView) view.findViewById(R.id.about_mail);
        TextView copyrightText = (TextView) view
                .findViewById(R.id.about_copyright);

        versionText.setText(pkgVersion);
        urlText.setText(urls);
        urlText.setMovementMethod(LinkMovementMethod.getInstance());
        telsText.setText(tels);
        telsText.setMovementMethod(LinkMovementMethod.getInstance());
        mailText.setText(mail);
        mailText.setMovementMethod(LinkMovementMethod.getInstance());
        copyrightText.setText(copyright);
        new DialogBuilder(this)
                .setTitle(R.string.Dashboard_About).useAppIcon()
                .setView(view)
                .setPositiveButton(android.R.string.ok, new AboutDismissListener(this)).create()
                .show();

    }

    /**
     * State 2 shows running, 1 loading and 0 stopped. Any other value leaves the status hidden,
     * and every call still posts a reset for ten seconds later.
     */
    public final void onStateChanged(int state, int subState) {
        titleBar.hideStatus();
        switch (state) {
            case 2:
                titleBar.showStatus(getString(R.string.Dashboard_HIPS_Running), null);
                break;
            case 1:
                titleBar.showStatus(getString(R.string.Dashboard_HIPS_Loading), null);
                break;
            case 0:
                titleBar.showStatus(getString(R.string.Dashboard_HIPS_Stopped), null);
                break;
        }
        handler.postDelayed(refreshTask, 10000L);
    }

    /**
     * Returns null, so this listener offers no binder.
     */
    public IBinder asBinder() {
        return null;
    }

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.main);

        titleBar = (TitleBar) findViewById(R.id.tb);
        titleBar.setActionListener(new AboutClickListener(this));
        trafficItem = (LinearLayout) findViewById(R.id.HomePage_Feature_TrafficMonitor);
        hipsItem = (LinearLayout) findViewById(R.id.HomePage_Feature_HIPS);
        configItem = (LinearLayout) findViewById(R.id.HomePage_Feature_Config);

        trafficItem.setOnTouchListener(this);
        trafficItem.setOnClickListener(new TrafficClickListener(this));
        hipsItem.setOnTouchListener(this);
        hipsItem.setOnClickListener(new HipsClickListener(this));
        configItem.setOnTouchListener(this);
        configItem.setOnClickListener(new SettingClickListener(this));

        // A Handler made here is bound to the main thread's Looper, so refreshTask runs on the
        // thread that may touch titleBar.
        handler = new Handler();
        hipsMonitor = HipsManager.getInstance();
        // This registration is removed in onDestroy, so the manager stops calling back into a
        // destroyed activity.
        hipsMonitor.addListener(this);
        productDialogView = null;
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        menu.clear();
        // Item ids 2 and 1 must match the cases in onOptionsItemSelected, and the order values put
        // About first.
        menu.add(0, 2, 0, R.string.Dashboard_About);
        menu.add(0, 1, 1, R.string.Dashboard_CheckUpdate);
        return true;
    }

    /**
     * Each reflective step has its own try block. A field missing on some platform version skips
     * only that step. Clearing these InputMethodManager fields drops the manager's hold on views
     * of this window.
     */
    protected void onDestroy() {
        hipsMonitor.removeListener(this);
        InputMethodManager imm = (InputMethodManager) getSystemService(
                Context.INPUT_METHOD_SERVICE
        );
        try {
            Field field = InputMethodManager.class.getDeclaredField("mCurRootView");
            field.setAccessible(true);
            field.set(imm, null);
        } catch (Exception e) {
            // ignore
        }
        try {
            Field field = InputMethodManager.class.getDeclaredField("mServedView");
            field.setAccessible(true);
            field.set(imm, null);
        } catch (Exception e) {
            // ignore
        }
        try {
            Field field = InputMethodManager.class.getDeclaredField("mNextServedView");
            field.setAccessible(true);
            field.set(imm, null);
        } catch (Exception e) {
            // ignore
        }
        try {
            // If the application object is not this type, the cast throws ClassCastException,
            // which the catch ignores.
            LBEApplication app = (LBEApplication) getApplication();
            app.release();
        } catch (Exception e) {
            // ignore
        }
        super.onDestroy();
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case 2:
                showAboutDialog();
                break;
            case 1:
                // The checker is built once and reused. Its UpdateNotifier reports progress and
                // results back to this activity.
                if (updateChecker == null)
                    updateChecker = new UpdateChecker(this,
                            new UpdateNotifier(this, (byte) 0));
                updateChecker.checkUpdate();
                break;
        }
        return true;
    }

    protected void onResume() {
        super.onResume();

        // The check runs on every resume, so installing or removing that package while this screen
        // is hidden changes what happens on return.
        if (isMainAppInstalled()) {
            // The null check stops the overlay from being added twice across repeated resumes.
            if (productDialogView == null) {
                LayoutInflater factory = LayoutInflater.from(this);
                productDialogView = factory
                        .inflate(R.layout.home_chooseproduct, null);
                Button buttonAccept =
                        (Button) productDialogView.findViewById(R.id.accept);
                Button buttonReject =
                        (Button) productDialogView.findViewById(R.id.reject);
                WindowManager.LayoutParams params = new WindowManager.LayoutParams();
                // TYPE_SYSTEM_ALERT puts the view in a system window above other apps, which needs
                // the SYSTEM_ALERT_WINDOW permission. FILL_PARENT on both axes makes it cover the
                // screen.
                params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
                params.format = PixelFormat.TRANSPARENT;
                params.gravity = Gravity.CENTER;
                params.width = ViewGroup.LayoutParams.FILL_PARENT;
                params.height = ViewGroup.LayoutParams.FILL_PARENT;
                getWindowManager().addView(productDialogView, params);
                buttonAccept.setOnClickListener(new UninstallMainAppListener(this));
                buttonReject.setOnClickListener(new UninstallSelfListener(this));
            }
        } else {
            SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
            // first_run defaults to true and is committed as false before the prompt, so the
            // prompt appears once until app data is cleared.
            if (defaultSharedPreferences.getBoolean("first_run", true)) {
                defaultSharedPreferences.edit().putBoolean("first_run", false).commit();
                PrivacyDialogManager.getInstance().showPrompt();
            }
        }
    }

    /**
     * Returns false so the tile's click listener still fires. Each tile layout must contain views
     * with ids icon and title that have backgrounds. DOWN sets the pressed state on them, and UP
     * or CANCEL clears it with an empty state array.
     */
    public boolean onTouch(View view, MotionEvent motionevent) {
        if (motionevent.getAction() == MotionEvent.ACTION_DOWN) {
            view.findViewById(R.id.icon).getBackground().setState(new int[]{android.R.attr.state_pressed});
            view.findViewById(R.id.title).getBackground().setState(new int[]{android.R.attr.state_pressed});
        } else if (motionevent.getAction() == MotionEvent.ACTION_UP
                || motionevent.getAction() == MotionEvent.ACTION_CANCEL) {
            view.findViewById(R.id.icon).getBackground().setState(new int[0]);
            view.findViewById(R.id.title).getBackground().setState(new int[0]);
        }
        return false;
    }

    public void registerForContextMenu(View view) {
        super.registerForContextMenu(view);
    }
}
