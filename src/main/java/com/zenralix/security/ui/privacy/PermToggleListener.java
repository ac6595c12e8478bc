/*
 * A three-state switch that stores one permission of the app shown in AppPermissionConfig: 2 on
 * accept, 1 on prompt and 0 on reject, each written at once through the owner's privacy manager.
 */
package com.zenralix.security.ui.privacy;

import android.view.View;

import com.zenralix.security.bean.PermissionRuleSet;
import com.zenralix.security.ui.widgets.ActionSwitch;

final class PermToggleListener extends ActionSwitch {

    final AppPermissionConfig owner;
    /**
     * Set by bindPermission, which has to run before any of the state callbacks.
     */
    private int perm;

    public PermToggleListener(AppPermissionConfig configActivity) {
        super(configActivity, PermissionRuleSet.THREE_STATE);
        this.owner = configActivity;
    }

    @Override
    public final void onAccept() {
        owner.privacyManager.setPermission(owner.appItem.getAppPermission(),
                perm, 2);
    }

    public final void bindPermission(View leftView, View rightView, int perm) {
        super.bind(leftView, rightView);
        this.perm = perm;
    }

    @Override
    public final void onPrompt() {
        owner.privacyManager.setPermission(owner.appItem.getAppPermission(),
                perm, 1);
    }

    @Override
    public final void onReject() {
        owner.privacyManager.setPermission(owner.appItem.getAppPermission(),
                perm, 0);
    }

}
