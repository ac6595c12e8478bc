/*
 * A two-state switch for one firewall permission of the app shown in AppPermissionConfig.
 * bindPermission ties it to a pair of views and a permission id; accepting stores 2 and rejecting
 * stores 0 through the owner's privacy manager. Under the uid firewall, 128 and 256 are stored as
 * a pair, and a change to either one refreshes the owner's firewall rows.
 */
package com.zenralix.security.ui.privacy;

import android.view.View;

import com.zenralix.security.bean.PermissionRuleSet;
import com.zenralix.security.service.core.FirewallType;
import com.zenralix.security.ui.widgets.ActionSwitch;

final class FirewallToggleListener extends ActionSwitch {

    final AppPermissionConfig owner;
    /**
     * Set by bindPermission; onAccept and onReject act on the id bound most recently, so binding
     * has to happen before the switch is used.
     */
    private int perm;

    public FirewallToggleListener(AppPermissionConfig configActivity) {
        super(configActivity, PermissionRuleSet.TWO_STATE);
        this.owner = configActivity;
    }

    @Override
    public final void onAccept() {
        owner.privacyManager.setPermission(owner.appItem.getAppPermission(),
                perm, 2);
        // With the uid firewall, permissions 128 and 256 are switched together
        if (perm == 128 &&
                owner.firewallType == FirewallType.FIREWALL_UIDFIREWALL) {
            owner.privacyManager.setPermission(owner.appItem.getAppPermission(),
                    256, 2);
        } else if (perm == 256 &&
                owner.firewallType == FirewallType.FIREWALL_UIDFIREWALL) {
            owner.privacyManager.setPermission(owner.appItem.getAppPermission(),
                    128, 2);
        }
        // The rows are refreshed for either id under any firewall type, so a row changed as the
        // partner of another one shows its new state.
        if (perm == 128 ||
                perm == 256) {
            AppPermissionConfig.refreshFirewallRows(owner);
        }
    }

    public final void bindPermission(View leftView, View rightView, int perm) {
        super.bind(leftView, rightView);
        this.perm = perm;
    }

    @Override
    public final void onPrompt() {
    }

    @Override
    public final void onReject() {
        // Mirrors onAccept, storing 0 in place of 2 for both the bound id and, under the uid
        // firewall, its partner.
        owner.privacyManager.setPermission(owner.appItem.getAppPermission(),
                perm, 0);
        if (perm == 128 &&
                owner.firewallType == FirewallType.FIREWALL_UIDFIREWALL) {
            owner.privacyManager.setPermission(owner.appItem.getAppPermission(),
                    256, 0);
        } else if (perm == 256 &&
                owner.firewallType == FirewallType.FIREWALL_UIDFIREWALL) {
            owner.privacyManager.setPermission(owner.appItem.getAppPermission(),
                    128, 0);
        }
        if (perm == 128 ||
                perm == 256) {
            AppPermissionConfig.refreshFirewallRows(owner);
        }
    }

}
