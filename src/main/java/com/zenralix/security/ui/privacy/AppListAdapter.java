/*
 * Fills each row of the app list from an AppItem: its icon, its label, a system badge when the
 * package carries FLAG_SYSTEM, a permission-count line and an action button. createViewHolder
 * builds a row's views once, and bindViewHolder refills them each time the list reuses that row.
 * When itemClickListener is set, a tap on the button reaches onClick, which passes the uid stored
 * in the button's tag on to that listener.
 */
package com.zenralix.security.ui.privacy;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Process;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenralix.security.bean.AppPermission;
import com.zenralix.security.lite.R;
import com.zenralix.security.service.update.AppItem;
import com.zenralix.security.ui.widgets.BaseListAdapter;
import com.zenralix.security.ui.widgets.HolderPair;
import com.zenralix.security.ui.widgets.ViewHolder;

import java.util.List;

public final class AppListAdapter extends BaseListAdapter implements View.OnClickListener {

    /**
     * Resource given to every action button when its row is built; bindViewHolder does not set it
     * again.
     */
    private int actionIcon = R.drawable.arrow;
    private AdapterView.OnItemClickListener itemClickListener = null;

    public AppListAdapter(Context context, List list) {
        super(context, list);
    }

	@Override
	public final HolderPair createViewHolder(LayoutInflater inflater,
			ViewGroup parent) {
		View ret = inflater.inflate(R.layout.privacy_apps_item, parent);
		AppListHolder holder = new AppListHolder();
		holder.icon = (ImageView) ret.findViewById(R.id.icon);
		holder.pkgName = (TextView) ret.findViewById(R.id.pkgname);
		holder.versionText = (TextView) ret.findViewById(R.id.version);
		holder.systemBadge = (TextView) ret.findViewById(R.id.system);
		holder.actionButton = (ImageView) ret.findViewById(R.id.action);
		holder.actionButton.setImageResource(actionIcon);
        // Without a listener the button gets no click handler, and bindViewHolder leaves its tag
        // unset.
        if (itemClickListener != null) {
            holder.actionButton.setOnClickListener(this);
        }
		return new HolderPair(ret, holder);
	}

	@Override
	public final void bindViewHolder(Object itemData, ViewHolder holder) {
		AppItem info = (AppItem) itemData;
		AppListHolder viewHolder = (AppListHolder) holder;
		AppPermission app = info.getAppPermission();
		viewHolder.icon.setImageDrawable(info.getIcon());
		viewHolder.pkgName.setText(info.getLabel());
		// FLAG_SYSTEM is one bit of the flags mask, so it is tested with a bitwise AND rather than
		// by equality.
		if ((info.getPackageInfo().applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
			viewHolder.systemBadge.setVisibility(View.VISIBLE);
		} else {
			viewHolder.systemBadge.setVisibility(View.GONE);
		}
		// The second line shows how many permissions the app holds, formatted into
		// HIPS_App_Perm_Count, rather than the app's version.
		viewHolder.versionText.setText(context.getString(
				R.string.HIPS_App_Perm_Count, info.getAppPermission().getPermissions().size()));
		// No action for system uids
		if (app.getUid() < Process.FIRST_APPLICATION_UID) {
			// INVISIBLE rather than GONE keeps the button's space, so rows for system uids stay
			// aligned with the rest.
			viewHolder.actionButton.setVisibility(View.INVISIBLE);
		} else {
			viewHolder.actionButton.setVisibility(View.VISIBLE);
            if (itemClickListener != null) {
                // The uid goes in the tag so the one shared onClick can tell which app's button
                // was pressed; rows are reused, so the tag is rewritten on each bind.
                viewHolder.actionButton.setTag(Integer.valueOf(app.getUid()));
            }
		}
	}

    @Override
    public final void onClick(View v) {
        Integer tag = (Integer) v.getTag();
        // A button bound without a tag yields null and the tap is ignored; otherwise the uid is
        // passed as both the position and the id argument.
        if (tag != null && itemClickListener != null) {
            itemClickListener.onItemClick(null, v, tag, tag);
        }
    }

}
