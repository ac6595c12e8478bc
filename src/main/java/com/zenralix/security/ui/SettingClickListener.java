/*
 * Click handler for the configuration tile on the dashboard. It starts SettingActivity from
 * MainActivity.
 */
package com.zenralix.security.ui;

import android.content.Intent;
import android.view.View;

final class SettingClickListener implements View.OnClickListener {
    final MainActivity activity;

    SettingClickListener(MainActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        activity.startActivity(new Intent(activity, SettingActivity.class));
    }
}
