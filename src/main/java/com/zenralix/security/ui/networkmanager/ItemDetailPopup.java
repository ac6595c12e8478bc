package com.zenralix.security.ui.networkmanager;

import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.text.format.Formatter;
import android.util.SparseArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenralix.security.bean.TrafficUsage;
import com.zenralix.security.lite.R;
import com.zenralix.security.ui.widgets.BandwidthGraph;

import java.util.ArrayList;
import java.util.List;

/**
 * Popup under a row of TrafficMonitorActivity with that app's mobile and Wi-Fi traffic, today and
 * in the billing period, and a daily graph of each over the period.
 */
final class ItemDetailPopup {
    final TrafficMonitorActivity activity;
    private LinearLayout content;
    private TextView titleText;
    private TextView mobileText;
    private TextView wifiText;
    private BandwidthGraph mobileGraph;
    private BandwidthGraph wifiGraph;
    private PopupWindow popup;

    ItemDetailPopup(TrafficMonitorActivity activity) {
        this.activity = activity;
        int pad = (int) (8 * activity.getResources().getDisplayMetrics().density);
        content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(pad, pad, pad, pad);
        titleText = new TextView(activity);
        titleText.setTextColor(Color.BLACK);
        titleText.setTextSize(16);
        content.addView(titleText);
        mobileText = new TextView(activity);
        mobileText.setTextColor(Color.DKGRAY);
        content.addView(mobileText);
        wifiText = new TextView(activity);
        wifiText.setTextColor(Color.DKGRAY);
        content.addView(wifiText);
        mobileGraph = new BandwidthGraph(activity, null);
        mobileGraph.setPrimaryLegend(activity.getString(R.string.Traffic_Monitor_Data_InPlan), R.drawable.bwgraph_inplan_stroke);
        mobileGraph.setSecondaryLegend(false, "");
        mobileGraph.setFillDrawables(R.drawable.bwgraph_inplan, 0);
        content.addView(mobileGraph);
        wifiGraph = new BandwidthGraph(activity, null);
        wifiGraph.setPrimaryLegend(activity.getString(R.string.Traffic_Monitor_Data_WIFI), R.drawable.bwgraph_inplan_stroke_blue);
        wifiGraph.setSecondaryLegend(false, "");
        wifiGraph.setFillDrawables(R.drawable.bwgraph_inplan_blue, 0);
        content.addView(wifiGraph);
        popup = new PopupWindow(content, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        popup.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        popup.setOutsideTouchable(true);
    }

    private CharSequence figures(String network, long today, long period) {
        return Html.fromHtml(network + ": " + activity.getString(R.string.Traffic_Monitor_Data,
                Formatter.formatShortFileSize(activity, today), Formatter.formatShortFileSize(activity, period)));
    }

    /**
     * Takes the period's day indexes, the app's uid, the per-day usage by uid, and the app's mobile
     * bytes today and in the period, then its Wi-Fi bytes today and in the period.
     */
    final void bind(int periodStart, int periodEnd, int uid, SparseArray usageCache,
            long mobileToday, long mobilePeriod, long wifiToday, long wifiPeriod) {
        PackageManager pm = activity.getPackageManager();
        String[] packages = pm.getPackagesForUid(uid);
        CharSequence title = Integer.toString(uid);
        if (packages != null && packages.length > 0) {
            try {
                title = pm.getApplicationInfo(packages[0], 0).loadLabel(pm);
            } catch (PackageManager.NameNotFoundException e) {
            }
        }
        titleText.setText(title);
        mobileText.setText(figures(activity.getString(R.string.Traffic_Monitor_Data_InPlan), mobileToday, mobilePeriod));
        wifiText.setText(figures(activity.getString(R.string.Traffic_Monitor_Data_WIFI), wifiToday, wifiPeriod));
        List mobileDays = new ArrayList();
        List wifiDays = new ArrayList();
        for (int day = periodStart; day <= periodEnd; day++) {
            SparseArray uids = usageCache == null ? null : (SparseArray) usageCache.get(day);
            TrafficUsage usage = uids == null ? null : (TrafficUsage) uids.get(uid);
            mobileDays.add(Long.valueOf(usage == null ? 0L : usage.getMobileRxBytes() + usage.getMobileTxBytes()));
            wifiDays.add(Long.valueOf(usage == null ? 0L : usage.getWifiRxBytes() + usage.getWifiTxBytes()));
        }
        mobileGraph.setData(periodStart, periodEnd, mobileDays, -1L);
        wifiGraph.setData(periodStart, periodEnd, wifiDays, -1L);
    }

    final void showAt(View view, AdapterView parent) {
        if (!popup.isShowing()) {
            popup.setWidth(parent.getWidth());
            popup.showAsDropDown(view);
        }
    }
}
