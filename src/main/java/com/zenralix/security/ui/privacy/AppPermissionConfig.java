package com.zenralix.security.ui.privacy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zenralix.security.bean.AppPermission;
import com.zenralix.security.bean.PermissionCatalog;
import com.zenralix.security.lite.R;
import com.zenralix.security.service.core.FirewallService;
import com.zenralix.security.service.core.FirewallType;
import com.zenralix.security.service.privacy.PrivacyManager;
import com.zenralix.security.service.update.AppItem;
import com.zenralix.security.service.update.UpdateMonitor;
import com.zenralix.security.ui.widgets.ActionSwitch;

import java.util.Iterator;

/**
 * The permissions of one app, given by the "package_id" extra, each with a switch that stores the
 * chosen action.
 */
public class AppPermissionConfig extends Activity {
    PrivacyManager privacyManager;
    AppItem appItem;
    FirewallType firewallType;
    private UpdateMonitor contextHolder;
    private FirewallService firewallService;
    // The switches of permissions 128 and 256 by permission id
    private SparseArray firewallSwitches;

    public static void launch(Context context, AppPermission app) {
        Intent intent = new Intent(context, AppPermissionConfig.class);
        intent.putExtra("package_id", app.getPackageId());
        context.startActivity(intent);
    }

    /**
     * Shows the stored action again on the network rows, which one switch can change together.
     */
    static void refreshFirewallRows(AppPermissionConfig config) {
        for (int i = 0; i < config.firewallSwitches.size(); i++) {
            ((ActionSwitch) config.firewallSwitches.valueAt(i)).setAction(
                    config.getAction(config.firewallSwitches.keyAt(i)));
        }
    }

    private int getAction(int perm) {
        AppPermission app = appItem.getAppPermission();
        return PermissionCatalog.INSTANCE.find(perm).getState(app.getPermission(perm)).getAction();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        privacyManager = PrivacyManager.getInstance();
        AppPermission app = privacyManager.getAppPermission(getIntent().getIntExtra("package_id", -1));
        if (app == null) {
            finish();
            return;
        }
        contextHolder = new UpdateMonitor(this);
        appItem = new AppItem(contextHolder, app);
        firewallService = FirewallService.getInstance();
        firewallType = firewallService.getFirewallType();
        firewallSwitches = new SparseArray();

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        LinearLayout header = new LinearLayout(this);
        header.setGravity(Gravity.CENTER_VERTICAL);
        ImageView icon = new ImageView(this);
        icon.setImageDrawable(appItem.getIcon());
        header.addView(icon);
        TextView label = new TextView(this);
        label.setText(appItem.getLabel());
        label.setTextSize(18);
        label.setPadding(pad, 0, 0, 0);
        header.addView(label);
        root.addView(header);

        for (Iterator it = app.getPermissions().iterator(); it.hasNext();) {
            int perm = ((Integer) it.next()).intValue();
            LinearLayout row = new LinearLayout(this);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(0, pad, 0, pad);
            TextView name = new TextView(this);
            name.setText(PermissionCatalog.INSTANCE.find(perm).getName(this));
            row.addView(name, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            TextView state = new TextView(this);
            state.setPadding(pad, 0, pad, 0);
            row.addView(state);
            ImageView button = new ImageView(this);
            button.setImageResource(R.drawable.arrow);
            row.addView(button);
            ActionSwitch actionSwitch;
            if (perm == 128 || perm == 256) {
                FirewallToggleListener listener = new FirewallToggleListener(this);
                listener.bindPermission(state, button, perm);
                firewallSwitches.put(perm, listener);
                actionSwitch = listener;
            } else {
                PermToggleListener listener = new PermToggleListener(this);
                listener.bindPermission(state, button, perm);
                actionSwitch = listener;
            }
            actionSwitch.setAction(getAction(perm));
            root.addView(row);
        }
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(root);
        setContentView(scrollView);
    }

    @Override
    protected void onPause() {
        // Network rule changes take effect when the firewall reloads its uid rules.
        if (firewallService != null) {
            firewallService.reloadUids();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (contextHolder != null) {
            contextHolder.stop();
        }
        super.onDestroy();
    }
}
