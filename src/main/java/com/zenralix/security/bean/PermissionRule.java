package com.zenralix.security.bean;

/**
 * One action a permission can be set to: 0 reject, 1 prompt, 2 accept, with its label and the icon
 * that shows it.
 */
public final class PermissionRule {
    private final int action;
    private final int label;
    private final int icon;

    PermissionRule(int action, int label, int icon) {
        this.action = action;
        this.label = label;
        this.icon = icon;
    }

    public int getAction() {
        return action;
    }

    public int getLabel() {
        return label;
    }

    public int getIcon() {
        return icon;
    }
}
