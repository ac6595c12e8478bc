/*
 * Builds the menu of choices for one event log entry and applies the chosen one. The constructor
 * fills two parallel arrays, labels for display and actionCodes for dispatch. onClick reads the
 * code at the clicked position and either stores a new rule action through the owner's privacy
 * manager or opens the app's permission config screen, then dismisses the dialog.
 */
package com.zenralix.security.ui.privacy;

import android.content.DialogInterface;
import android.content.Intent;

import com.zenralix.security.bean.AppPermission;
import com.zenralix.security.bean.EventLog;
import com.zenralix.security.bean.PermissionCatalog;
import com.zenralix.security.bean.PermissionRule;
import com.zenralix.security.bean.PermissionRuleSet;
import com.zenralix.security.lite.R;

/**
 * Offers the actions for an event log entry. Rule actions are 0 (reject), 1 (prompt) and 2 (accept).
 */
final class LogActionListener implements DialogInterface.OnClickListener {
    /**
     * Menu codes, distinct from the rule actions 0 to 2; onClick maps each one back to its rule
     * action.
     */
    private final static int TYPE_ALLOW = 3;
    private final static int TYPE_PROMPT = 4;
    private final static int TYPE_DENY = 5;
    private final static int TYPE_CONFIG = 1;

    private AppPermission app;
    private EventLog eventLog;
    private PermissionRuleSet ruleSet;
    private CharSequence[] labels;
    private int[] actionCodes;
    /**
     * The entry's current rule action; a rule with this action gets no menu entry.
     */
    private int action;
    EventLogAdapter owner;

    public LogActionListener(EventLogAdapter owner, AppPermission app, EventLog eventLog, PermissionRuleSet ruleSet, int action) {
        this.owner=owner;
        this.app = app;
        this.eventLog = eventLog;
        this.ruleSet = ruleSet;
        this.action = action;

        // A locked app offers only the config entry. Otherwise the rule matching the
        // current action is skipped, so three rules give config plus two choices.
        int actionCount;
        if (app.isLocked())
            actionCount = 1;
        else {
            if (ruleSet.getRules().length == 3)
                actionCount = 3;
            else
                actionCount = 2;
        }
        labels = new CharSequence[actionCount];
        actionCodes = new int[actionCount];

        // The format strings take the app label first and the permission name second.
        String appLabel = owner.contextHolder.getLabel(app.getPackageName());
        String permissionName = PermissionCatalog.INSTANCE.find(eventLog.getPermissionId()).getName(owner.context);
        labels[0] = owner.context.getString(R.string.HIPS_Log_Action_Config, appLabel);
        actionCodes[0] = TYPE_CONFIG;

        if ((app.isLocked())) {
            return;
        }

        // Slot 0 holds the config entry, so rule choices start at 1. With rules ordered 2, 0, 1
        // and current action 0, slot 1 becomes accept (code 3) and slot 2 becomes prompt (code 4).
        int index = 1;
        for (PermissionRule rule : ruleSet.getRules()) {
            if (rule.getAction() == action) {
                continue;
            }
            switch (rule.getAction()) {
                case 2:
                    labels[index] = owner.context.getString(R.string.HIPS_Log_Action_Accept, appLabel, permissionName);
                    actionCodes[index] = TYPE_ALLOW;
                    break;
                case 0:
                    labels[index] = owner.context.getString(R.string.HIPS_Log_Action_Reject, appLabel, permissionName);
                    actionCodes[index] = TYPE_DENY;
                    break;
                case 1:
                    labels[index] = owner.context.getString(R.string.HIPS_Log_Action_Prompt, appLabel, permissionName);
                    actionCodes[index] = TYPE_PROMPT;
                    break;
                // An unknown rule action is skipped without taking a slot, because continue jumps
                // past index++.
                default:
                    continue;
            }
            index++;
        }
    }

    /**
     * The dialog's item positions must follow this order, since onClick uses the position as an
     * index into actionCodes.
     */
    public final CharSequence[] getLabels() {
        return labels;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // A position beyond the array is ignored and leaves the dialog open.
        if (which < actionCodes.length) {
            switch (actionCodes[which]) {
                case TYPE_ALLOW:
                    owner.privacyManager.setPermission(app, eventLog.getPermissionId(), 2);
                    break;
                case TYPE_PROMPT:
                    owner.privacyManager.setPermission(app, eventLog.getPermissionId(), 1);
                    break;
                case TYPE_DENY:
                    owner.privacyManager.setPermission(app, eventLog.getPermissionId(), 0);
                    break;
                case TYPE_CONFIG: {
                    Intent configIntent = new Intent(owner.context, AppPermissionConfig.class);
                    configIntent.putExtra("package_id", app.getPackageId());
                    // The new-task flag lets this start work from a non-Activity context such as
                    // an application context.
                    configIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    owner.context.startActivity(configIntent);
                }
                break;
            }
            // Every handled choice, config included, closes the dialog.
            dialog.dismiss();
        }
    }
}
