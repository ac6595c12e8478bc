package com.zenralix.security.ui.privacy;

import android.widget.ImageView;
import android.widget.TextView;

import com.zenralix.security.ui.widgets.ViewHolder;

/**
 * Row views for EventLogAdapter.
 */
final class EventLogHolder extends ViewHolder {
    final EventLogAdapter adapter;
    ImageView icon;
    TextView pkgName;
    TextView actionText;
    TextView titleText;
    TextView timestampText;
    TextView contentText;

    EventLogHolder(EventLogAdapter adapter) {
        this.adapter = adapter;
    }
}
