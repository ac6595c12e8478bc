package com.zenralix.security.ui.widgets;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

/**
 * AlertDialog.Builder whose title and view setters keep the chain on this class, so the icon
 * styles can follow them.
 */
public class DialogBuilder extends AlertDialog.Builder {

    public DialogBuilder(Context context) {
        super(context);
    }

    /**
     * Uses the app's icon.
     */
    public final DialogBuilder useAppIcon() {
        setIcon(getContext().getApplicationInfo().icon);
        return this;
    }

    public final DialogBuilder useAlertStyle() {
        setIcon(android.R.drawable.ic_dialog_alert);
        return this;
    }

    @Override
    public DialogBuilder setTitle(int titleId) {
        super.setTitle(titleId);
        return this;
    }

    @Override
    public DialogBuilder setView(View view) {
        super.setView(view);
        return this;
    }
}
