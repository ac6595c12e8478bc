/*
 * Loads the app permission list in the background for AppList and splits it into two groups.
 * onPreExecute shows the loading view and empties both groups; loadAll queries the privacy manager
 * for every permission in the catalog; createItems wraps each record in one AppItem; filterItem
 * puts each item into one of two pending lists. publishResults then moves those lists into the
 * groups, sorts them and hides the loading view, so the pending lists are the state shared between
 * the filtering and publishing steps.
 */
package com.zenralix.security.ui.privacy;

import android.content.pm.ApplicationInfo;

import com.zenralix.security.bean.AppPermission;
import com.zenralix.security.bean.PermissionCatalog;
import com.zenralix.security.lite.R;
import com.zenralix.security.service.update.AppItem;
import com.zenralix.security.service.update.AppItemComparator;
import com.zenralix.security.service.update.AppLoaderTask;
import com.zenralix.security.service.update.LoaderItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

final class AppListLoader extends AppLoaderTask {

    final AppList appList;
    /**
     * Holds items gathered by filterItem apart from appList's groups until publishResults moves
     * them in.
     */
    private List primaryApps;
    private List secondaryApps;

    public AppListLoader(AppList appList) {
        super(appList.contextHolder);
        primaryApps = new ArrayList();
        secondaryApps = new ArrayList();
        this.appList = appList;
    }

    @Override
    protected final void publishResults(Boolean result) {
        appList.primaryGroup.items.addAll(primaryApps);
        appList.secondaryGroup.items.addAll(secondaryApps);
        // Cleared after the copy so the pending lists no longer hold the items that the groups now
        // own.
        primaryApps.clear();
        secondaryApps.clear();
        Collections.sort(appList.primaryGroup.items, new AppItemComparator());
        Collections.sort(appList.secondaryGroup.items, new AppItemComparator());
        appList.refreshList();
        appList.loadingView.hide();
        super.publishResults(result);
    }

    @Override
    public final boolean filterItem(LoaderItem item) {
        AppItem info = (AppItem) item;
        boolean isSystem = (info.getPackageInfo().applicationInfo.flags
                & ApplicationInfo.FLAG_SYSTEM) != 0;
        // Apps with no permission entries go to the secondary group, and system apps among them
        // are kept only when showSystemApps is set. Apps with any entry go to the primary group,
        // system or not.
        if (info.getAppPermission().isEmpty()) {
            if (!isSystem || appList.showSystemApps) {
                secondaryApps.add(info);
            }
        } else {
            primaryApps.add(info);
        }
        // The item has already been placed in a list, whatever the parent's filter returns; that
        // result is only passed on.
        return super.filterItem(info);
    }

    @Override
    public final Collection createItems(Object record) {
        AppPermission app = (AppPermission) record;
        Collection items = new ArrayList();
        items.add(new AppItem(appList.contextHolder, app));
        return items;
    }

    @Override
    public final void reset() {
    }

    @Override
    public final List loadAll() {
        return appList.privacyManager.queryAppPermissions(null, PermissionCatalog.INSTANCE.getPermissionIds());
    }

    @Override
    protected final void onPreExecute() {
        appList.loadingView.show(appList.getString(R.string.Generic_Loading));
        // The groups are emptied and the list refreshed before loading, so rows from an earlier
        // load are not shown while this one runs.
        appList.primaryGroup.items.clear();
        appList.secondaryGroup.items.clear();
        appList.refreshList();
        super.onPreExecute();
    }

}
