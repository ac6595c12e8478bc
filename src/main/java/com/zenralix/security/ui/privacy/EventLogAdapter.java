/*
 * Shows rows of privacy event logs and reacts to taps on them. bindViewHolder resolves each log's
 * uid to an AppItem through a per-uid cache, falling back to the default icon and the bare uid,
 * then shows the action, title, relative time and content; the content line is visible only for
 * selectedLog. A tap makes the tapped log the selected one and reveals its content. A long tap
 * opens a dialog whose entries and handling come from LogActionListener, for the permission the
 * log names.
 */
package com.zenralix.security.ui.privacy;

import android.text.format.DateUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenralix.security.bean.AppPermission;
import com.zenralix.security.bean.EventLog;
import com.zenralix.security.bean.PermissionCatalog;
import com.zenralix.security.bean.PermissionRuleSet;
import com.zenralix.security.lite.R;
import com.zenralix.security.service.privacy.PrivacyManager;
import com.zenralix.security.service.update.AppItem;
import com.zenralix.security.service.update.UpdateMonitor;
import com.zenralix.security.ui.widgets.BaseListAdapter;
import com.zenralix.security.ui.widgets.DialogBuilder;
import com.zenralix.security.ui.widgets.HolderPair;
import com.zenralix.security.ui.widgets.ViewHolder;

import java.util.List;

public final class EventLogAdapter extends BaseListAdapter  implements
        AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

    PrivacyManager privacyManager;
    UpdateMonitor contextHolder;
    // App items cached by uid
    private SparseArray itemCache;
    /**
     * The one log whose content stays shown when rows are bound again; it is compared by
     * reference, so it has to be the very object held in the list.
     */
    private EventLog selectedLog;

    public EventLogAdapter(UpdateMonitor contextHolder, List logList) {
        super(contextHolder.getContext(), logList);
        this.contextHolder = contextHolder;
        privacyManager = PrivacyManager.getInstance();
        itemCache = new SparseArray();
        selectedLog = null;
    }

	@Override
	public final HolderPair createViewHolder(LayoutInflater inflater,
			ViewGroup parent) {
		View ret = inflater.inflate(R.layout.privacy_eventlog_item, parent);
		EventLogHolder holder = new EventLogHolder(this);
		holder.icon = (ImageView) ret.findViewById(R.id.icon);
		holder.pkgName = (TextView) ret.findViewById(R.id.pkgname);
		holder.actionText = (TextView) ret.findViewById(R.id.action);
		holder.titleText = (TextView) ret.findViewById(R.id.title);
		holder.timestampText = (TextView) ret.findViewById(R.id.timestamp);
		holder.contentText = (TextView) ret.findViewById(R.id.event_content);
		return new HolderPair(ret, holder);
	}

	@Override
	public final void bindViewHolder(Object itemData, ViewHolder holder) {
		EventLog log = (EventLog) itemData;
		EventLogHolder viewHolder = (EventLogHolder) holder;
		// On a cache miss the privacy manager is asked; a uid it does not know is not cached, so
		// it is looked up again on every bind.
		AppItem itemInfo = (AppItem) itemCache
				.get(log.getUid());
		if (itemInfo == null) {
			AppPermission app = privacyManager
					.getAppPermission(log.getUid());
			if (app != null) {
				itemInfo = new AppItem(contextHolder, app);
				itemCache.put(
						log.getUid(), itemInfo);
			}
		}
		if (itemInfo == null) {
			viewHolder.icon
					.setImageResource(android.R.drawable.sym_def_app_icon);
			// For an unknown uid the uid number stands in for the app label.
			viewHolder.pkgName.setText(Integer.toString(
					log.getUid()));
		} else {
			viewHolder.icon
					.setImageDrawable(itemInfo.getIcon());
			viewHolder.pkgName.setText(itemInfo.getLabel());
		}
		viewHolder.titleText.setText(log.getTitle());
		viewHolder.contentText.setText(log.getContent());
		// Rows are reused, so visibility is set on both branches; otherwise a reused view would
		// keep the expanded state of another log.
		if (log == selectedLog) {
			viewHolder.contentText.setVisibility(View.VISIBLE);
		} else {
			viewHolder.contentText.setVisibility(View.GONE);
		}
		// Action 0, the reject code, is styled red and 2, the accept code, blue; for other values
		// no style is set here.
		switch (log.getAction()) {
		case 0:
			viewHolder.actionText
					.setTextAppearance(context, R.style.TextAppearance_Red);
			break;

		case 2:
			viewHolder.actionText.setTextAppearance(context,
					R.style.TextAppearance_Blue);
			break;

		default:
			break;
		}
		// The label is looked up in THREE_STATE by the logged action value, the same rule set
		// PermToggleListener uses.
		viewHolder.actionText
				.setText(PermissionRuleSet.THREE_STATE.get(log.getAction())
						.getLabel());
		// The timestamp is shown relative to now, at minute resolution and in abbreviated form.
		viewHolder.timestampText.setText(DateUtils
				.getRelativeTimeSpanString(log.getTimestamp(),
						System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS,
						DateUtils.FORMAT_ABBREV_RELATIVE));
	}

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        EventLogHolder holder = (EventLogHolder) view.getTag();
        if (holder != null) {
            CharSequence text = holder.contentText.getText();
            // A row with empty content is neither expanded nor made the selected log.
            if (text != null && text.length() > 0) {
                holder.contentText.setVisibility(View.VISIBLE);
                // Only the tapped row is expanded directly; a row selected earlier collapses the
                // next time it is bound, because bindViewHolder compares each log with
                // selectedLog.
                selectedLog = (EventLog) getItem(position);
            }
        }
    }

    @Override
    public final boolean onItemLongClick(AdapterView parent, View view,
            int position, long id) {
        EventLog log = (EventLog) getItem(position);
        AppPermission app = privacyManager.getAppPermission(log.getUid());
        // The dialog is offered only when the app is still known and has an entry for the logged
        // permission.
        if (app != null
                && app.getPermission(log.getPermissionId()) != null) {
            PermissionRuleSet ruleSet = PermissionCatalog.INSTANCE.find(
                    log.getPermissionId()).getRuleSet();
            // The current action comes from the app's stored entry through the catalog item's
            // getState, and is handed to LogActionListener together with the rule set.
            int action = PermissionCatalog.INSTANCE.find(log.getPermissionId())
                    .getState(app.getPermission(log.getPermissionId()))
                    .getAction();
            LogActionListener listener = new LogActionListener(this, app, log, ruleSet, action);
            new DialogBuilder(context)
                    .setTitle(R.string.Generic_Shortcut)
                    .setItems(listener.getLabels(), listener)
                    .create()
                    .show();
        }
        // Returns true in every case, so the long tap is consumed even when no dialog opened.
        return true;
    }
}
