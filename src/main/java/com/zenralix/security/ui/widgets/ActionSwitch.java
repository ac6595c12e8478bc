package com.zenralix.security.ui.widgets;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zenralix.security.bean.PermissionRuleSet;

/**
 * Switches one permission between the actions of its set: 2 (accept), 1 (prompt, three-state
 * only) and 0 (reject). A click on either bound view moves to the next action, shows its label in
 * the left view and calls the matching handler.
 */
public abstract class ActionSwitch implements View.OnClickListener {
    protected Context context;
    private PermissionRuleSet actionSet;
    private int[] actions;
    private int action;
    private View leftView;

    public ActionSwitch(Context context, PermissionRuleSet actionSet) {
        this.context = context;
        this.actionSet = actionSet;
        actions = actionSet == PermissionRuleSet.THREE_STATE ? new int[] {2, 1, 0} : new int[] {2, 0};
    }

    public abstract void onAccept();

    public abstract void onPrompt();

    public abstract void onReject();

    public void bind(View leftView, View rightView) {
        this.leftView = leftView;
        leftView.setOnClickListener(this);
        rightView.setOnClickListener(this);
    }

    /**
     * Shows the given action without calling any handler.
     */
    public final void setAction(int action) {
        this.action = action;
        if (leftView instanceof TextView) {
            ((TextView) leftView).setText(actionSet.get(action).getLabel());
        }
    }

    @Override
    public final void onClick(View v) {
        int next = actions[0];
        for (int i = 0; i < actions.length; i++) {
            if (actions[i] == action) {
                next = actions[(i + 1) % actions.length];
                break;
            }
        }
        setAction(next);
        switch (next) {
            case 2:
                onAccept();
                break;
            case 1:
                onPrompt();
                break;
            default:
                onReject();
                break;
        }
    }
}
