package com.zenralix.security.bean;

import android.content.Context;

import com.zenralix.security.lite.R;

/**
 * One guarded permission. Its id is a bit, so a set of permissions is a mask. A stored setting is
 * the action chosen for it; an app without one gets the default action.
 */
public final class PermissionItem {
    private final int id;
    private final int name;
    private final PermissionRuleSet ruleSet;
    private final int defaultAction;

    PermissionItem(int id, int name, PermissionRuleSet ruleSet, int defaultAction) {
        this.id = id;
        this.name = name;
        this.ruleSet = ruleSet;
        this.defaultAction = defaultAction;
    }

    public int getId() {
        return id;
    }

    public String getName(Context context) {
        return context.getString(name);
    }

    /**
     * score is the number of apps allowed to use this permission.
     */
    public String getSummary(Context context, int score) {
        return context.getString(R.string.HIPS_Perm_Summary, score);
    }

    public PermissionRuleSet getRuleSet() {
        return ruleSet;
    }

    public int getDefaultAction() {
        return defaultAction;
    }

    /**
     * The rule that a setting stands for. A missing setting, or one this permission's rules do not
     * offer, stands for the default action.
     */
    public PermissionRule getState(Integer setting) {
        PermissionRule rule = setting == null ? null : ruleSet.get(setting.intValue());
        return rule != null ? rule : ruleSet.get(defaultAction);
    }
}
