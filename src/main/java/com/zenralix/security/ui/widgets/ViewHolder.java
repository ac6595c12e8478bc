package com.zenralix.security.ui.widgets;

/**
 * Base of the row holders kept as the tag of each row created by BaseListAdapter.
 */
public class ViewHolder {
}
