/*
 * Caches the header text view of a group row for view recycling.
 */
package com.zenralix.security.ui.privacy;

import android.widget.TextView;

final class GroupHolder {
    TextView header;

    GroupHolder() {
    }
}
