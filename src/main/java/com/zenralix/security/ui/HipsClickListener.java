package com.zenralix.security.ui;

import android.content.Intent;
import android.view.View;

import com.zenralix.security.ui.privacy.HIPSEntry;

final class HipsClickListener implements View.OnClickListener {
    final MainActivity activity;

    HipsClickListener(MainActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        activity.startActivity(new Intent(activity, HIPSEntry.class));
    }
}
