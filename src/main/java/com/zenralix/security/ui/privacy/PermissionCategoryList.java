package com.zenralix.security.ui.privacy;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

import com.zenralix.security.bean.PermissionCatalog;
import com.zenralix.security.bean.PermissionGroup;

/**
 * The permission categories tab: every group with the score of each of its permissions.
 */
public class PermissionCategoryList extends Activity {
    private PrivacyAppListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new PrivacyAppListAdapter(this,
                (PermissionGroup[]) PermissionCatalog.INSTANCE.groups.toArray(new PermissionGroup[0]));
        ListView listView = new ListView(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(adapter);
        setContentView(listView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Scores follow rule changes made on the other screens.
        adapter.rebuildItems();
    }
}
