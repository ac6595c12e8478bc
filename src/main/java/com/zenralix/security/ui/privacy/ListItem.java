package com.zenralix.security.ui.privacy;

/**
 * One row of PrivacyAppListAdapter: a group header or a permission with its score.
 */
final class ListItem {
    final int type;
    CharSequence title;
    CharSequence subtitle;
    int score;
    int permissionId;

    ListItem(int type) {
        this.type = type;
    }
}
