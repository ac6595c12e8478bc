package com.zenralix.security.ui.privacy;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

import com.zenralix.security.bean.AppPermission;
import com.zenralix.security.service.privacy.PrivacyManager;
import com.zenralix.security.service.update.AppItem;
import com.zenralix.security.service.update.AppItemComparator;
import com.zenralix.security.service.update.UpdateMonitor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * The apps holding the permission given by the "permission_id" extra, with their accept and reject
 * counts.
 */
public class PermissionList extends Activity {
    private UpdateMonitor contextHolder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int permissionId = getIntent().getIntExtra("permission_id", 0);
        contextHolder = new UpdateMonitor(this);
        List items = new ArrayList();
        for (Iterator it = PrivacyManager.getInstance().queryAppPermissions(null, new int[] {permissionId}).iterator(); it.hasNext();) {
            items.add(new AppItem(contextHolder, (AppPermission) it.next()));
        }
        Collections.sort(items, new AppItemComparator());
        ListView listView = new ListView(this);
        listView.setAdapter(new PrivacyPermAdapter(this, items, permissionId));
        setContentView(listView);
    }

    @Override
    protected void onDestroy() {
        contextHolder.stop();
        super.onDestroy();
    }
}
