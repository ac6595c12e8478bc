package com.zenralix.security.ui.privacy;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

import com.zenralix.security.service.privacy.PermissionRecordStore;
import com.zenralix.security.service.privacy.QueryFilter;
import com.zenralix.security.service.update.UpdateMonitor;

import java.util.ArrayList;
import java.util.List;

/**
 * The event log tab: every recorded event, newest first.
 */
public class EventLogList extends Activity {
    private UpdateMonitor contextHolder;
    private EventLogAdapter adapter;
    private List logs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contextHolder = new UpdateMonitor(this);
        logs = new ArrayList();
        adapter = new EventLogAdapter(contextHolder, logs);
        ListView listView = new ListView(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(adapter);
        listView.setOnItemLongClickListener(adapter);
        setContentView(listView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        logs.clear();
        logs.addAll(PermissionRecordStore.getInstance().queryLogs(new QueryFilter(), "timestamp", false));
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        contextHolder.stop();
        super.onDestroy();
    }
}
