package com.zenralix.security;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.Parcel;
import android.os.PowerManager;
import android.os.ParcelFileDescriptor;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.analytics.client.UsageReporter;
import com.zenralix.security.bean.AppPermission;
import com.zenralix.security.bean.EventLog;
import com.zenralix.security.lite.R;
import com.zenralix.security.service.RemoteService;
import com.zenralix.security.service.SecurityService;
import com.zenralix.security.service.core.ActivityService;
import com.zenralix.security.service.core.HipsService;
import com.zenralix.security.service.core.internal.ActivityServiceProxy;
import com.zenralix.security.service.core.internal.ServiceController;
import com.zenralix.security.service.privacy.HipsManager;
import com.zenralix.security.service.privacy.PermissionRecordStore;
import com.zenralix.security.service.privacy.PrivacyManager;
import com.zenralix.security.service.privacy.QueryFilter;
import com.zenralix.security.service.traffic.TrafficMonitor;
import com.zenralix.security.ui.MainActivity;
import com.zenralix.security.ui.privacy.PrivacyEventDialog;

import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HexFormat;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBinder;

@RunWith(RobolectricTestRunner.class)
public class ServicesTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void bootStartsSecurityService() throws Exception {
        AppPermission chat = install("com.example.chat", 10101);
        shadowOf(app).clearStartedServices();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        idle();
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(SecurityService.class.getName(), start.getComponent().getClassName());
        SecurityService service = Robolectric.buildService(SecurityService.class, start).create().startCommand(0, 1).get();
        idle();
        assertEquals(2, shadowOf(service).getLastForegroundNotificationId());
        assertTrue(TrafficMonitor.getInstance().isRunning());
        UsageReporter reporter = (UsageReporter) field(service, "analytics", null);
        assertEquals(1, reporter.getSentReports().size());
        service.onStartCommand(start, 0, 2);
        idle();
        assertEquals(1, reporter.getSentReports().size());

        PermissionRecordStore.getInstance().insertLog(new EventLog(chat.getUid(), 1, 1L, "t", "to 5550100", 2));
        idle();
        assertTrue(shadowOf(service).getLastForegroundNotification().tickerText.toString().contains("to 5550100"));
        // A hint update is posted at once.
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        nm.cancel(2);
        ((Handler) field(service, "handler", null)).obtainMessage(0, "hint now").sendToTarget();
        idle();
        assertEquals("hint now", shadowOf(nm).getNotification(2).tickerText);

        // Turned off and on again, the ongoing notification shows at once.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        prefs.edit().putBoolean("enable_notification", false).commit();
        assertTrue(shadowOf(service).isForegroundStopped());
        prefs.edit().putBoolean("enable_notification", true).commit();
        assertFalse(shadowOf(service).isForegroundStopped());
    }

    @Test
    public void hipsPromptsLogsAndRemembers() throws Exception {
        AppPermission sms = install("com.example.sms", 10102, "android.permission.SEND_SMS", "android.permission.READ_PHONE_STATE");
        // PrivacyManager.getApp finds the caller's app through the running processes.
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo("p", 4001, null);
        ActivityManager.RunningAppProcessInfo other = new ActivityManager.RunningAppProcessInfo("q", 4002, null);
        process.uid = other.uid = 10102;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Arrays.asList(process, other));
        assertEquals(2, hips(R.id.accept, true, 8, 10102, 4001, "5550199", null, "hi there", 0, 0));
        assertTrue(prompt, prompt.contains(app.getString(R.string.HIPS_Perm_SendSMS_Text, "5550199") + "\n") && prompt.endsWith("hi there"));
        assertEquals(2, (int) sms.getPermission(1));
        assertEquals(2, ((EventLog) logsOf(sms).get(0)).getAction());

        // Remembered: the raw PDU path does not prompt; its SMS-SUBMIT PDU is decoded for the log.
        HexFormat hex = HexFormat.of();
        assertEquals(2, hips(0, false, 11, 10102, 4001, hex.parseHex("07911326040000F0"),
                hex.parseHex("11000B916407281553F80000AA0AE8329BFD4697D9EC37"), 0, 0));
        EventLog raw = (EventLog) logsOf(sms).get(1);
        assertEquals(app.getString(R.string.HIPS_Perm_SendSMS_Text, "+46708251358"), raw.getTitle());
        assertTrue(raw.getContent(), raw.getContent().contains("+31624000000") && raw.getContent().endsWith(":hellohello"));

        // A data message is logged with its port and hex payload.
        assertEquals(2, hips(0, false, 9, 10102, 4001, "5550199", null, 8080, new byte[] {1, -86}, 0, 0));
        String data = ((EventLog) logsOf(sms).get(2)).getContent();
        assertTrue(data, data.contains(app.getString(R.string.HIPS_Perm_SendSMS_Port) + ":8080\n") && data.endsWith(":01aa"));

        // A device id answer not remembered is kept for the calling process; an unknown pid gets 2.
        assertEquals(0, hips(R.id.reject, false, 3, 10102, 4001));
        assertEquals(1, (int) sms.getPermission(64));
        assertEquals(0, hips(0, false, 3, 10102, 4001));
        assertEquals(2, hips(0, false, 3, 10102, 4999));

        // With the screen off the prompt is rejected unasked and not kept; a stray late answer is
        // dropped at once, and the next prompt gets its own answer.
        PowerManager power = (PowerManager) app.getSystemService(Context.POWER_SERVICE);
        shadowOf(power).setIsInteractive(false);
        assertEquals(0, hips(0, false, 3, 10102, 4002));
        shadowOf(power).setIsInteractive(true);
        long click = System.nanoTime();
        ((View) field(PrivacyEventDialog.getInstance(), "dialogView", null)).findViewById(R.id.reject).performClick();
        assertTrue(System.nanoTime() - click < 5_000_000_000L);
        assertEquals(2, hips(R.id.accept, false, 3, 10102, 4002));
        assertEquals(7, logsOf(sms).size());
    }

    @Test
    public void remoteServiceRefusesUnregisteredCallers() throws Exception {
        IBinder binder = Robolectric.buildService(RemoteService.class).create().get().onBind(new Intent());
        assertEquals(1, remote(binder, 1).readInt());
        assertThrows(SecurityException.class, () -> remote(binder, 17, 10101, 1));
        remote(binder, 0, "unverifiable key");
        assertThrows(SecurityException.class, () -> remote(binder, 19, 10101, 1, 2));
        ShadowBinder.setCallingPid(31337);
        assertEquals(0, remote(binder, 1).readInt());
    }

    @Test
    public void suProviderAnswersFromTheRootPermission() throws Exception {
        AppPermission rooted = install("com.example.root", 10103);
        assertEquals("prompt", su("10103/10103"));
        answer(R.id.reject, true, () -> rooted.getPermission(512) == 0);
        assertEquals("reject", su("10103/10103"));
        PrivacyManager.getInstance().setPermission(rooted, 512, 2);
        assertEquals("accept", su("10103/10103"));
        assertEquals(3, logsOf(rooted).size());
        assertEquals("accept", su("0/0"));
        assertEquals(su("validate").length(), app.getFileStreamPath("validate").length());
    }

    @Test
    public void packageMonitorTracksInstalls() throws Exception {
        field(HipsManager.getInstance(), "state", 2);
        AppPermission added = install("com.example.new", 10105, "android.permission.READ_CONTACTS");
        assertEquals(1, (int) added.getPermission(8));
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        String tag = Integer.toString(added.getPackageId());
        assertEquals(app.getString(R.string.HIPS_New_App, "com.example.new"), shadowOf(nm).getNotification(tag, 3).tickerText);
        // An update keeps the record and its settings.
        PrivacyManager.getInstance().setPermission(added, 8, 0);
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.new"))
                .putExtra(Intent.EXTRA_UID, 10105).putExtra(Intent.EXTRA_REPLACING, true));
        assertEquals(0, (int) install("com.example.new", 10105, "android.permission.READ_CONTACTS").getPermission(8));
        shadowOf(app.getPackageManager()).deletePackage("com.example.new");
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.new"))
                .putExtra(Intent.EXTRA_UID, 10105));
        idle();
        assertNull(PrivacyManager.getInstance().findPermission("com.example.new"));
        assertNull(shadowOf(nm).getNotification(tag, 3));
    }

    @Test
    public void checkUpdateWithoutNetworkSaysSo() {
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(activity).clickMenuItem(1);
        idle();
        assertEquals(app.getString(R.string.Update_NoNetwork), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    /** Until the loader hands out a hook's binder, calls wait; then they run in order. */
    @Test
    public void controllerReplaysQueuedCalls() {
        List<Integer> codes = new ArrayList<Integer>();
        Binder hook = new Binder() {
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                codes.add(IBinder.LAST_CALL_TRANSACTION - code);
                reply.writeNoException();
                reply.writeInt(1);
                return true;
            }
        };
        ServiceController controller = new ServiceController(app, HipsService.getInstance()) {
            protected IInterface createProxy(IBinder binder) {
                return new ActivityServiceProxy(binder);
            }
        };
        controller.updateItems(ActivityService.contactProviders);
        controller.start();
        assertFalse(controller.isActive());
        controller.connect(hook);
        controller.stop();
        assertEquals(Arrays.asList(3, 1, 2), codes);
        assertTrue(controller.isActive());
        controller.connect(null);
        assertFalse(controller.isActive());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitFor(BooleanSupplier done, Runnable step) throws Exception {
        for (int i = 0; !done.getAsBoolean(); i++) {
            assertTrue("timed out", i < 3000);
            idle();
            step.run();
            Thread.sleep(5);
        }
    }

    /** Waits until done, pressing the button (0: none expected) when the HIPS prompt shows. */
    private static String prompt;

    private static void answer(int button, boolean remember, BooleanSupplier done) throws Exception {
        PrivacyEventDialog dialog = PrivacyEventDialog.getInstance();
        View view = (View) field(dialog, "dialogView", null);
        waitFor(done, () -> {
            if ((Boolean) field(dialog, "dialogShowing", null)) {
                assertTrue("unexpected prompt", button != 0);
                prompt = ((TextView) view.findViewById(R.id.event_title)).getText() + "\n"
                        + ((TextView) view.findViewById(R.id.event_content)).getText();
                ((CheckBox) view.findViewById(R.id.event_remember)).setChecked(remember);
                view.findViewById(button).performClick();
            }
        });
    }

    /** Sends an IEventHandler transaction from a binder thread, as the hooks do. */
    private static int hips(int button, boolean remember, int code, Object... args) throws Exception {
        Parcel data = parcel("com.zenralix.security.service.core.internal.IEventHandler", args);
        Parcel reply = Parcel.obtain();
        FutureTask<Boolean> call = new FutureTask<Boolean>(() -> HipsService.getInstance().transact(IBinder.FIRST_CALL_TRANSACTION + code, data, reply, 0));
        new Thread(call).start();
        answer(button, remember, call::isDone);
        call.get();
        reply.readException();
        return reply.readInt();
    }

    private static Parcel remote(IBinder binder, int code, Object... args) throws Exception {
        Parcel reply = Parcel.obtain();
        binder.transact(IBinder.FIRST_CALL_TRANSACTION + code, parcel("com.zenralix.security.service.RemoteInterface", args), reply, 0);
        reply.readException();
        return reply;
    }

    private static Parcel parcel(String token, Object... args) {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(token);
        for (Object arg : args) {
            if (arg instanceof Integer)
                data.writeInt((Integer) arg);
            else if (arg instanceof byte[])
                data.writeByteArray((byte[]) arg);
            else
                data.writeString((String) arg);
        }
        return data;
    }

    private String su(String path) throws Exception {
        ParcelFileDescriptor fd = app.getContentResolver().openFileDescriptor(Uri.parse("content://com.zenralix.security.lite.su/" + path), "r");
        try (InputStream in = new FileInputStream(fd.getFileDescriptor())) {
            return new String(in.readAllBytes(), "UTF-8");
        }
    }

    private AppPermission install(String pkg, int uid, String... permissions) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.uid = uid;
        info.requestedPermissions = permissions;
        shadowOf(app.getPackageManager()).installPackage(info);
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + pkg)));
        idle();
        return PrivacyManager.getInstance().findPermission(pkg);
    }

    private static List logsOf(AppPermission app) {
        return PermissionRecordStore.getInstance().queryLogs(new QueryFilter(new int[] {app.getPackageId()}), "timestamp", true);
    }

    /** Reads a package-private field, set first when a value is given. */
    private static Object field(Object owner, String name, Object value) {
        try {
            Field f = owner.getClass().getDeclaredField(name);
            f.setAccessible(true);
            if (value != null)
                f.set(owner, value);
            return f.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

}
