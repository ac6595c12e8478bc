package com.zenralix.security.ui.privacy;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.zenralix.security.service.privacy.PrivacyManager;
import com.zenralix.security.service.update.UpdateMonitor;

import java.util.ArrayList;
import java.util.List;

/**
 * The app list tab: apps holding permissions first, then the others.
 */
public class AppList extends Activity {
    AppListLoader loadTask;
    AppListAdapter adapter;
    int selectedUid;
    UpdateMonitor contextHolder;
    AppGroup primaryGroup;
    AppGroup secondaryGroup;
    LoadingView loadingView;
    boolean showSystemApps;
    PrivacyManager privacyManager;
    private List items;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contextHolder = new UpdateMonitor(this);
        privacyManager = PrivacyManager.getInstance();
        primaryGroup = new AppGroup();
        secondaryGroup = new AppGroup();
        items = new ArrayList();
        adapter = new AppListAdapter(this, items);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        loadingView = new LoadingView(this);
        root.addView(loadingView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        ListView listView = new ListView(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AppListItemClickListener(this));
        root.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        loadTask = new AppListLoader(this);
        loadTask.execute(new Void[0]);
    }

    final void refreshList() {
        items.clear();
        items.addAll(primaryGroup.items);
        items.addAll(secondaryGroup.items);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        contextHolder.stop();
        super.onDestroy();
    }
}
