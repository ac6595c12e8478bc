/*
 * Opens AppPermissionConfig for the app in the tapped row, passing its uid as the package_id extra
 * and keeping it in appList.selectedUid.
 */
package com.zenralix.security.ui.privacy;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.AdapterView;

import com.zenralix.security.bean.AppPermission;
import com.zenralix.security.service.update.AppItem;

final class AppListItemClickListener implements AdapterView.OnItemClickListener {

    final AppList appList;

    AppListItemClickListener(AppList appList) {
        this.appList = appList;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        // Taps are ignored while the load task is still running, because it clears and refills the
        // groups behind the adapter, and on positions that have no item.
        if (appList.loadTask.getStatus() != AsyncTask.Status.FINISHED || appList.adapter.getItem(position) == null) {
            return;
        }
        AppItem info = (AppItem) appList.adapter.getItem(position);
        AppPermission app = info.getAppPermission();
        appList.selectedUid = app.getUid();
        Intent intent = new Intent(appList, AppPermissionConfig.class);
        intent.putExtra("package_id", appList.selectedUid);
        appList.startActivity(intent);
    }

}
