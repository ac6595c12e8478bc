/*
 * Every click shows the prompt through the manager singleton set up by init.
 */
package com.zenralix.security.ui.privacy;

import android.view.View;

final class ShowPromptListener implements View.OnClickListener {
    @Override
    public final void onClick(View v) {
        PrivacyDialogManager.getInstance().showPrompt();
    }
}
