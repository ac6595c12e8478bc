package com.zenralix.security.ui.widgets;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * Spinner dialog with a message, shown while a task runs.
 */
public class LoadingDialog extends ProgressDialog {

    public LoadingDialog(Context context) {
        super(context);
    }

    public final void setup() {
        setProgressStyle(ProgressDialog.STYLE_SPINNER);
        setIndeterminate(true);
    }
}
