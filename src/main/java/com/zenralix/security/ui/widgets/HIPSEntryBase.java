package com.zenralix.security.ui.widgets;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Tab adapter of a TabbedActivity: builds each tab's indicator from its icon and label.
 */
public class HIPSEntryBase {

    public View createIndicator(Context context, CharSequence label, int icon) {
        LinearLayout indicator = new LinearLayout(context);
        indicator.setOrientation(LinearLayout.VERTICAL);
        indicator.setGravity(Gravity.CENTER);
        int pad = (int) (4 * context.getResources().getDisplayMetrics().density);
        indicator.setPadding(pad, pad, pad, pad);
        ImageView iconView = new ImageView(context);
        iconView.setImageResource(icon);
        indicator.addView(iconView);
        TextView labelView = new TextView(context);
        labelView.setText(label);
        labelView.setGravity(Gravity.CENTER);
        indicator.addView(labelView);
        return indicator;
    }
}
