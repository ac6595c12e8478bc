package com.zenralix.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.zenralix.security.lite.R;
import com.zenralix.security.service.optimizer.BootUpReceiver;
import com.zenralix.security.ui.MainActivity;
import com.zenralix.security.ui.SettingActivity;
import com.zenralix.security.ui.SplashActivity;
import com.zenralix.security.ui.networkmanager.TrafficSettingActivity;
import com.zenralix.security.ui.privacy.HIPSSettingActivity;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** The splash and home screens: the continue, the settings entry, the first-run prompt and the about box. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    @Test
    public void splashContinuesOnlyWhileShown() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup().pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
        splash.resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(MainActivity.class.getName(), shadowOf(splash.get()).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }

    @Test
    public void settingsEntryOpensSettingsWhichSwitchAutoStart() {
        MainActivity home = Robolectric.setupActivity(MainActivity.class);
        home.findViewById(R.id.HomePage_Feature_Config).performClick();
        assertEquals(SettingActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        SettingActivity settings = Robolectric.setupActivity(SettingActivity.class);
        CheckBoxPreference autoStart = (CheckBoxPreference) settings.findPreference("enable_auto_start");
        autoStart.setChecked(false);
        PackageManager pm = settings.getPackageManager();
        ComponentName receiver = new ComponentName(settings, BootUpReceiver.class);
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, pm.getComponentEnabledSetting(receiver));
        PreferenceManager.getDefaultSharedPreferences(settings).edit().putBoolean("enable_auto_start", true).commit();
        pm.setComponentEnabledSetting(receiver, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, 0);
        settings = Robolectric.setupActivity(SettingActivity.class);
        assertFalse(((CheckBoxPreference) settings.findPreference("enable_auto_start")).isChecked());

        settings.onPreferenceClick(settings.findPreference("HIPS_Service"));
        assertEquals(HIPSSettingActivity.class.getName(),
                shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        settings.onPreferenceClick(settings.findPreference("TrafficMonitor_Service"));
        assertEquals(TrafficSettingActivity.class.getName(),
                shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void firstRunPromptTurnsPrivacyProtectionOn() {
        Application app = RuntimeEnvironment.getApplication();
        WindowManager wm = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        Robolectric.setupActivity(MainActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        List<View> overlays = views(wm);
        assertEquals(1, overlays.size());
        View prompt = overlays.get(0);
        assertEquals(app.getString(R.string.HIPS_Prompt), ((TextView) prompt.findViewById(R.id.message)).getText().toString());
        prompt.findViewById(R.id.button1).performClick();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        assertTrue(prefs.getBoolean("enable_hips_service", false));
        assertEquals(0, views(wm).size());

        Robolectric.setupActivity(MainActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, views(wm).size());
    }

    static List<View> views(WindowManager wm) {
        List<View> overlays = new ArrayList<View>();
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews())
            if (view.findViewById(R.id.message) != null)
                overlays.add(view);
        return overlays;
    }

    @Test
    public void aboutBoxShowsTheVersion() {
        MainActivity home = Robolectric.setupActivity(MainActivity.class);
        home.onOptionsItemSelected(new RoboMenuItem(2));
        TextView version = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.about_package);
        assertEquals(home.getString(R.string.app_name) + " version 1.0", version.getText().toString());
    }

    @Test
    public void checkUpdateOffersANewerVersionFromTheUpdateAddress() throws Exception {
        byte[] body = ("{\"url\":\"http://127.0.0.1:8080/new.apk\",\"packageName\":\"Lite\","
                + "\"packageVersion\":\"1.10\",\"content\":\"Fixes\"}").getBytes("UTF-8");
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8080), 0);
        server.createContext("/update.json", exchange -> {
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            MainActivity home = Robolectric.setupActivity(MainActivity.class);
            home.onOptionsItemSelected(new RoboMenuItem(1));
            String found = home.getString(R.string.Update_Found, "Lite", "1.10", "Fixes");
            for (int i = 0; i < 200 && !found.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals(found, shadowOf(offer).getMessage().toString());
            offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("http://127.0.0.1:8080/new.apk", shadowOf(home).getNextStartedActivity().getDataString());
        } finally {
            server.stop(0);
        }
    }
}
