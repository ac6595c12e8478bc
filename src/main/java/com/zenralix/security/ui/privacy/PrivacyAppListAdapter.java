/*
 * Turns an array of permission groups into one flat list of header and item rows and opens a
 * per-permission screen when an item row is tapped. The list stays empty until rebuildItems is
 * called. That method clears and refills the rows, scores each permission through PrivacyManager,
 * and tells the view to redraw. getView and getItemViewType use each row's type to pick one of two
 * layouts and holders, and onItemClick uses it to ignore headers.
 */
package com.zenralix.security.ui.privacy;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenralix.security.bean.PermissionGroup;
import com.zenralix.security.bean.PermissionItem;
import com.zenralix.security.lite.R;
import com.zenralix.security.service.privacy.PrivacyManager;
import com.zenralix.security.ui.widgets.ScoreBoard;

import java.util.ArrayList;
import java.util.List;

public final class PrivacyAppListAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
    /**
     * These values are also the view type ids, so they must stay between 0 and getViewTypeCount()
     * minus one.
     */
    private static final int GROUP = 0;
    private static final int ITEM = 1;

    private Context context;
    private LayoutInflater inflater;
    private PrivacyManager privacyManager;
    /**
     * Holds ListItem rows in display order; positions from the list index straight into it.
     */
    private List items;
    private PermissionGroup[] groups;
    public PrivacyAppListAdapter(Context context, PermissionGroup... groups) {
        this.context = context;
        privacyManager = PrivacyManager.getInstance();
        items = new ArrayList();
        this.groups = groups;
        inflater = LayoutInflater.from(context);
    }
    /**
     * Two groups of three and two permissions give seven rows: header, three items, header, two
     * items. Calling it again replaces every row, so changed scores show up.
     */
    public final void rebuildItems() {
        items.clear();
        for (int i = 0; i < groups.length; i++) {
            PermissionGroup group = groups[i];
            ListItem parent = new ListItem(GROUP);
            parent.title = group.getName(context);
            items.add(parent);

            for (Object item : group.getItems()) {
                PermissionItem permissionItem = (PermissionItem) item;
                ListItem child = new ListItem(ITEM);
                child.permissionId = permissionItem.getId();
                child.title = permissionItem.getName(context);
                // The score is read before the subtitle because getSummary takes it as an
                // argument.
                child.score = privacyManager.getScore(false, new int[]{child.permissionId});
                child.subtitle = permissionItem.getSummary(context, child.score);
                items.add(child);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final int getItemViewType(int position) {
        return ((ListItem) items.get(position)).type;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ListItem listItem = (ListItem) items.get(position);

        // A recycled view only comes back for a row of the same type, so its tag is the matching
        // holder kind.
        if (listItem.type == ITEM) {
            EntryHolder viewHolder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.privacy_category_item, null);
                viewHolder = new EntryHolder();
                viewHolder.packageName = (TextView) convertView.findViewById(R.id.pkgname);
                viewHolder.component = (TextView) convertView.findViewById(R.id.component);
                viewHolder.scoreBoard = (ScoreBoard) convertView.findViewById(R.id.score);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (EntryHolder) convertView.getTag();
            }
            viewHolder.packageName.setText(listItem.title);
            viewHolder.component.setText(listItem.subtitle);
            viewHolder.scoreBoard.setScore(listItem.score);
        } else {
            GroupHolder headerHolder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.privacy_app_permission_group, null);
                headerHolder = new GroupHolder();
                headerHolder.header = (TextView) convertView.findViewById(R.id.header);
                convertView.setTag(headerHolder);
                // Header rows are disabled and not clickable; onItemClick checks the type as well.
                convertView.setEnabled(false);
                convertView.setClickable(false);
            } else {
                headerHolder = (GroupHolder) convertView.getTag();
            }
            headerHolder.header.setText(listItem.title);
        }

        return convertView;
    }

    @Override
    public final int getViewTypeCount() {
        // Matches the two row types, GROUP and ITEM.
        return 2;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        ListItem listItem = (ListItem) items.get(position);
        // Only item rows open PermissionList, passing the row's permission id as the permission_id
        // extra.
        if (listItem.type == ITEM) {
            Intent intent = new Intent(context, PermissionList.class);
            intent.putExtra("permission_id", listItem.permissionId);
            context.startActivity(intent);
        }
    }
}
