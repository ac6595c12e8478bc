package com.zenralix.security.ui;

import android.content.Intent;
import android.view.View;

import com.zenralix.security.ui.networkmanager.TrafficMainActivity;

final class TrafficClickListener implements View.OnClickListener {
    final MainActivity activity;

    TrafficClickListener(MainActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        activity.startActivity(new Intent(activity, TrafficMainActivity.class));
    }
}
