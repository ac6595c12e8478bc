/*
 * Each row shows the app's icon, label and system badge. Apps with no permission entries show
 * their version name in place of the counts and state icon. The filters for accept (2) and reject
 * (0) records are built once in the constructor; each bind appends the app's uid, counts the
 * matching records through PermissionRecordStore and keeps the result per uid in two sparse
 * arrays. Counts stay as first read for the adapter's whole life.
 */
package com.zenralix.security.ui.privacy;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenralix.security.bean.AppPermission;
import com.zenralix.security.bean.PermissionCatalog;
import com.zenralix.security.bean.PermissionItem;
import com.zenralix.security.lite.R;
import com.zenralix.security.service.privacy.PermissionRecordStore;
import com.zenralix.security.service.update.AppItem;
import com.zenralix.security.ui.widgets.BaseListAdapter;
import com.zenralix.security.ui.widgets.HolderPair;
import com.zenralix.security.ui.widgets.ViewHolder;

import java.util.List;

/**
 * Rows of apps with their accept/reject record counts for the single permission permissionId.
 * Counts are read from PermissionRecordStore once per uid and then reused.
 */
public final class PrivacyPermAdapter extends BaseListAdapter {

    private int permissionId;
    private PermissionRecordStore privacyDb;
    private PermissionItem permissionItem;
    /**
     * Base filter for this permission's records with action 2; each row appends its own uid
     * condition.
     */
    private String acceptWhere;
    private String rejectWhere;
    // Per-uid record counts, -1 until queried
    private SparseIntArray acceptCounts;
    private SparseIntArray rejectCounts;

    public PrivacyPermAdapter(Context context, List items, int permissionId) {
        super(context, items);
        this.permissionId = permissionId;
        // The permission state icon in each row comes from this entry.
        this.permissionItem = PermissionCatalog.INSTANCE.find(permissionId);
        privacyDb = PermissionRecordStore.getInstance();
        acceptWhere = PermissionRecordStore.buildWhereClause(null, new int[] {permissionId}, null, null, Integer.valueOf(2)).toString();
        rejectWhere = PermissionRecordStore.buildWhereClause(null, new int[] {permissionId}, null, null, Integer.valueOf(0)).toString();
        acceptCounts = new SparseIntArray();
        rejectCounts = new SparseIntArray();
    }

    @Override
    public final HolderPair createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        HolderPair ret = new HolderPair(null, null);
        ret.view = inflater.inflate(R.layout.privacy_perm_list_item, parent);
        ret.holder = new PermViewHolder();
        ((PermViewHolder)ret.holder).pkgName = (TextView) ret.view.findViewById(R.id.pkgname);
        ((PermViewHolder)ret.holder).icon = (ImageView) ret.view.findViewById(R.id.icon);
        ((PermViewHolder)ret.holder).acceptCount = (TextView) ret.view.findViewById(R.id.HIPS_Action_Accept_Count);
        ((PermViewHolder)ret.holder).rejectCount = (TextView) ret.view.findViewById(R.id.HIPS_Action_Reject_Count);
        ((PermViewHolder)ret.holder).versionText = (TextView) ret.view.findViewById(R.id.version);
        ((PermViewHolder)ret.holder).systemBadge = (TextView) ret.view.findViewById(R.id.system);
        ((PermViewHolder)ret.holder).permIcon = (ImageView) ret.view.findViewById(R.id.perm);
        return ret;
    }

    @Override
    public final void bindViewHolder(Object itemData, ViewHolder holder) {
        final AppItem info = (AppItem) itemData;
        final PermViewHolder viewHolder = (PermViewHolder) holder;
        final AppPermission app = info.getAppPermission();
        viewHolder.icon.setImageDrawable(info.getIcon());
        viewHolder.pkgName.setText(info.getLabel());
        if ((info.getPackageInfo().applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
            viewHolder.systemBadge.setVisibility(View.VISIBLE);
        } else {
            viewHolder.systemBadge.setVisibility(View.GONE);
        }
        // For an app with no permission entries no count query runs, and the row shows the version
        // instead.
        if (app.isEmpty()) {
            viewHolder.acceptCount.setVisibility(View.GONE);
            viewHolder.rejectCount.setVisibility(View.GONE);
            viewHolder.permIcon.setVisibility(View.GONE);
            // versionText and the three count views are set on both branches because a reused row
            // may come from the other kind of app.
            viewHolder.versionText.setVisibility(View.VISIBLE);
            viewHolder.versionText.setText(context.getString(R.string.Generic_Version, 
                    info.getPackageInfo().versionName));
        } else {
            viewHolder.acceptCount.setVisibility(View.VISIBLE);
            viewHolder.rejectCount.setVisibility(View.VISIBLE);
            viewHolder.permIcon.setVisibility(View.VISIBLE);
            viewHolder.versionText.setVisibility(View.GONE);
            // -1 marks a miss, since a real count is never negative. For example, uid 10050 with
            // nothing cached yields -1, which triggers countRecords; the result, say 3, is stored
            // so later binds skip the query.
            int acceptCnt = acceptCounts.get(app.getUid(), -1);
            if (acceptCnt < 0) {
                // The uid is matched against the pkg column, giving for example acceptWhere
                // followed by AND (pkg = 10050).
                String where = String.format("%s AND (%s = %d)", acceptWhere, 
                        "pkg", app.getUid());
                acceptCnt = privacyDb.countRecords(where);
                acceptCounts.put(app.getUid(), acceptCnt);
            }
            viewHolder.acceptCount.setText(context.getString(R.string.HIPS_Action_Accept_Count, 
                    acceptCnt));
            // Reject counts use their own cache and query, so each kind of count costs at most one
            // query per uid.
            int rejectCnt = rejectCounts.get(app.getUid(), -1);
            if (rejectCnt < 0) {
                String where = String.format("%s AND (%s = %d)", rejectWhere, 
                        "pkg", app.getUid());
                rejectCnt = privacyDb.countRecords(where);
                rejectCounts.put(app.getUid(), rejectCnt);
            }
            viewHolder.rejectCount.setText(context.getString(R.string.HIPS_Action_Reject_Count, 
                    rejectCnt));
            // getPermission can be given a permission the app never set. getState then decides which
            // icon that maps to.
            viewHolder.permIcon.setImageResource(
                    permissionItem.getState(app.getPermission(permissionId)).getIcon());
        }
    }

}
