/*
 * Holds the views of one PrivacyPermAdapter row, found once when the row is created so that
 * binding does not search the layout again.
 */
package com.zenralix.security.ui.privacy;

import android.widget.ImageView;
import android.widget.TextView;

import com.zenralix.security.ui.widgets.ViewHolder;

public final class PermViewHolder extends ViewHolder {
    public TextView pkgName;
    public ImageView icon;
    public TextView acceptCount;
    public TextView rejectCount;
    public TextView versionText;
    public TextView systemBadge;
    public ImageView permIcon;
}
