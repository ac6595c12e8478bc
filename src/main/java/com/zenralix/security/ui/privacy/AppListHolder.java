package com.zenralix.security.ui.privacy;

import android.widget.ImageView;
import android.widget.TextView;

import com.zenralix.security.ui.widgets.ViewHolder;

/**
 * Row views for AppListAdapter.
 */
final class AppListHolder extends ViewHolder {
    ImageView icon;
    TextView pkgName;
    TextView versionText;
    TextView systemBadge;
    ImageView actionButton;
}
