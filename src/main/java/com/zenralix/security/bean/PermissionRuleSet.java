package com.zenralix.security.bean;

import com.zenralix.security.lite.R;

/**
 * The actions a permission offers: accept, prompt and reject, or accept and reject alone for the
 * network permissions.
 */
public final class PermissionRuleSet {
    static final PermissionRule ACCEPT = new PermissionRule(2, R.string.HIPS_Action_Accept, R.drawable.perm_accept);
    static final PermissionRule PROMPT = new PermissionRule(1, R.string.HIPS_Action_Prompt, R.drawable.perm_prompt);
    static final PermissionRule REJECT = new PermissionRule(0, R.string.HIPS_Action_Reject, R.drawable.perm_reject);

    public static final PermissionRuleSet THREE_STATE = new PermissionRuleSet(ACCEPT, PROMPT, REJECT);
    public static final PermissionRuleSet TWO_STATE = new PermissionRuleSet(ACCEPT, REJECT);

    private final PermissionRule[] rules;

    private PermissionRuleSet(PermissionRule... rules) {
        this.rules = rules;
    }

    public PermissionRule[] getRules() {
        return rules;
    }

    /**
     * The rule for an action, or null when this set does not offer it.
     */
    public PermissionRule get(int action) {
        for (PermissionRule rule : rules) {
            if (rule.getAction() == action)
                return rule;
        }
        return null;
    }
}
