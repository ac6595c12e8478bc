/*
 * Feeds the traffic monitor list from activity.appEntries and binds each AppTrafficItem to a
 * recycled row. activity.firewallMode decides which control group a row shows: two per-network
 * checkboxes, one combined checkbox, or an uninstall button. Each visible control gets the item as
 * its tag, which is how the shared listeners on the activity find the app that was clicked.
 */
package com.zenralix.security.ui.networkmanager;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenralix.security.lite.R;

final class PermissionAdapter extends BaseAdapter {
	final TrafficMonitorActivity activity;

	private LayoutInflater inflater;

	public PermissionAdapter(TrafficMonitorActivity trafficMonitorActivity) {
		activity = trafficMonitorActivity;
		inflater = LayoutInflater.from(activity);
	}

	public final int getCount() {
		// Count and items are read live from appEntries, so the list reflects whatever
		// TrafficLoadTask last put there.
		return activity.appEntries.size();
	}

	public final Object getItem(int i) {
		return activity.appEntries.get(i);
	}

	public final long getItemId(int i) {
		// Row ids are plain positions, so they shift whenever appEntries is sorted or refilled.
		return i;
	}

	public final View getView(int i, View view, ViewGroup viewgroup) {
		AppTrafficItem userItem = (AppTrafficItem) activity.appEntries.get(i);
		ViewHolder viewHolder;
		// Listeners and layout visibility are set only when a row is first inflated. Recycled rows
		// keep them, so a change of firewallMode only shows on newly inflated rows.
		if (view == null) {
			view = inflater.inflate(R.layout.trafficmonitor_permission_item,
					viewgroup, false);

			viewHolder = new ViewHolder(activity);
			viewHolder.gCheck = (CheckBox) view
					.findViewById(R.id.NetPermissionInfoGAdapter_item_viewstub_checkbox);
			viewHolder.wifiCheck = (CheckBox) view
					.findViewById(R.id.NetPermissionInfoWifiAdapter_item_viewstub_checkbox);
			viewHolder.uidCheck = (CheckBox) view
					.findViewById(R.id.NetPermissionInfo_Uidfirewall);
			viewHolder.uninstallButton = (Button) view
					.findViewById(R.id.NetPermissionInfo_Uninstall);

			viewHolder.nameView = ((TextView) view
					.findViewById(R.id.TxvNameNetPermission));
			viewHolder.iconView = ((ImageView) view
					.findViewById(R.id.NetPermissionIcon));
			viewHolder.dateView = ((TextView) view
					.findViewById(R.id.TxvUsedDayAndMonthNetPermission));

			viewHolder.permLayout = ((LinearLayout) view
					.findViewById(R.id.perm));
			viewHolder.nffwLayout = (LinearLayout) view
					.findViewById(R.id.nffw_perm);
			viewHolder.uidfwLayout = (LinearLayout) view
					.findViewById(R.id.uidfw_perm);
			viewHolder.norootLayout = ((LinearLayout) view
					.findViewById(R.id.noroot_perm));
			// Each of the four listeners is one instance shared by every row; they tell rows apart
			// by the view tag set during binding.
			viewHolder.gCheck.setOnClickListener(activity.mobileToggleListener);
			viewHolder.wifiCheck
					.setOnClickListener(activity.wifiToggleListener);
			viewHolder.uidCheck
					.setOnClickListener(activity.allToggleListener);
			viewHolder.uninstallButton
					.setOnClickListener(activity.uninstallListener);

			// Exactly one of the three mode layouts is made visible, and any mode other than the
			// two firewall ones falls to the uninstall layout.
			switch (activity.firewallMode) {
			case FIREWALL_NFFIREWALL:
				viewHolder.nffwLayout.setVisibility(View.VISIBLE);
				viewHolder.uidfwLayout.setVisibility(View.GONE);
				viewHolder.norootLayout.setVisibility(View.GONE);
				break;
			case FIREWALL_UIDFIREWALL:
				viewHolder.nffwLayout.setVisibility(View.GONE);
				viewHolder.uidfwLayout.setVisibility(View.VISIBLE);
				viewHolder.norootLayout.setVisibility(View.GONE);
				break;
			default:
				viewHolder.nffwLayout.setVisibility(View.GONE);
				viewHolder.uidfwLayout.setVisibility(View.GONE);
				viewHolder.norootLayout.setVisibility(View.VISIBLE);
				break;
			}

			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}

		viewHolder.nameView.setText(userItem.getLabel());
		viewHolder.iconView.setImageDrawable(userItem.getIcon());
		viewHolder.dateView.setText(userItem.dataSummary);
		// Permission controls appear only for apps with package info and a uid of 10000 or above
		// that are not this app. INVISIBLE keeps the row height the same for the others.
		if (userItem.getPackageInfo() != null
				&& userItem.getPackageInfo().applicationInfo.uid >= 10000
				&& !activity.getPackageName().equals(userItem.packageName)) {
			viewHolder.permLayout.setVisibility(View.VISIBLE);
		} else {
			viewHolder.permLayout.setVisibility(View.INVISIBLE);
		}

		// Only the controls of the current mode are rechecked and retagged. A box is checked when
		// its cached flag equals 2; the combined box follows mobileFlag alone.
		switch (activity.firewallMode) {
		case FIREWALL_NFFIREWALL:
			viewHolder.gCheck
					.setChecked(userItem.mobileFlag == 2);
			viewHolder.wifiCheck
					.setChecked(userItem.wifiFlag == 2);
			viewHolder.gCheck.setTag(userItem);
			viewHolder.wifiCheck.setTag(userItem);
			break;
		case FIREWALL_UIDFIREWALL:
			viewHolder.uidCheck
					.setChecked(userItem.mobileFlag == 2);
			viewHolder.uidCheck.setTag(userItem);
			break;
		default:
			// In the remaining mode only the uninstall button needs the item.
			viewHolder.uninstallButton.setTag(userItem);
			break;
		}

		return view;
	}
}
