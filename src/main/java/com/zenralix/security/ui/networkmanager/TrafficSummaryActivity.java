/*
 * Shows the mobile and Wi-Fi traffic used today and in the current billing period, how much of the
 * data plan that is, and a per-day graph for each network. onCreate only binds views, legends,
 * colours and the APN action. onResume reads everything again from TrafficPlan and ApnManager, so
 * each return to the screen shows fresh figures. The mobile period total includes the stored usage
 * adjustment, but the per-day graph points do not.
 */
package com.zenralix.security.ui.networkmanager;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.format.Formatter;
import android.util.SparseArray;
import android.widget.TextView;

import com.zenralix.security.bean.DailyTraffic;
import com.zenralix.security.lite.R;
import com.zenralix.security.service.traffic.ApnManager;
import com.zenralix.security.service.traffic.TrafficPlan;
import com.zenralix.security.ui.widgets.BandwidthGraph;
import com.zenralix.security.ui.widgets.ProgressBar;
import com.zenralix.security.ui.widgets.TitleBar;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;

public class TrafficSummaryActivity extends Activity
{
	/**
	 * Read from ApnManager on each resume; it also picks the title bar's action label.
	 */
	boolean apnDisabled;
	/**
	 * Plan size in bytes. Zero or a negative value is treated as unlimited.
	 */
	private long dataPlanBytes;
	private int billingDay;
	ApnManager apnManager;
	private ProgressBar usageBar;
	private TextView mobileDayUsage;
	private TextView mobileMonthUsage;
	private TextView wifiDayUsage;
	private TextView wifiMonthUsage;
	private TextView monthlyPlanText;
	private TextView percentText;
	private BandwidthGraph mobileGraph;
	private BandwidthGraph wifiGraph;
	private TrafficPlan trafficManager;
	private SharedPreferences prefs;
	/**
	 * Colours for the percent text: warnColor at 90% or more, okColor below that.
	 */
	private int warnColor, okColor;
	TitleBar titleBar;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.trafficmonitor_summary);
		mobileDayUsage = (TextView)findViewById(R.id.TxvArdyUsedTrafficDayG);
		mobileMonthUsage = (TextView)findViewById(R.id.TxvArdyUsedTrafficMonthG);
		wifiDayUsage = (TextView)findViewById(R.id.TxvArdyUsedTrafficDayW);
		wifiMonthUsage = (TextView)findViewById(R.id.TxvArdyUsedTrafficMonthW);
		monthlyPlanText = (TextView)findViewById(R.id.TxvTrafficMonthly);
		percentText = (TextView)findViewById(R.id.TxvAppUnit);
		usageBar = (ProgressBar)findViewById(R.id.trafficBar);
		titleBar = (TitleBar)findViewById(R.id.TbCloseTrafficS);
		mobileGraph = (BandwidthGraph)findViewById(R.id.bandwidth_graph_mobile);
		wifiGraph = (BandwidthGraph)findViewById(R.id.bandwidth_graph_wifi);
		mobileGraph.setPrimaryLegend(getString(R.string.Traffic_Monitor_Data_InPlan), R.drawable.bwgraph_inplan_stroke);
		mobileGraph.setSecondaryLegend(true, getString(R.string.Traffic_Monitor_Data_OutPlan));
		mobileGraph.setFillDrawables(R.drawable.bwgraph_inplan, R.drawable.bwgraph_outplan);
		wifiGraph.setPrimaryLegend(getString(R.string.Traffic_Monitor_Data_WIFI), R.drawable.bwgraph_inplan_stroke_blue);
		wifiGraph.setSecondaryLegend(false, "");
		wifiGraph.setFillDrawables(R.drawable.bwgraph_inplan_blue, 0);
		warnColor = getResources().getColor(R.color.textcolor_red);
		okColor = getResources().getColor(R.color.textcolor_green);
		trafficManager = TrafficPlan.getInstance();
		apnManager = ApnManager.getInstance();
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		// The action label is set in onResume, not here.
		titleBar.setActionListener(new ApnToggleClickListener(this));
	}

	@Override
	protected void onResume()
	{
		// Read on each resume, so the label follows APN changes made while the screen was hidden.
		apnDisabled = apnManager.isApnDisabled();
		if (apnDisabled)
			titleBar.setActionText(getString(R.string.Traffic_Monitor_APN_Disable));
		else
			titleBar.setActionText(getString(R.string.Traffic_Monitor_APN_Enable));
		billingDay = trafficManager.getBillingDay();
		dataPlanBytes = trafficManager.getDataPlan();
		// Only a positive plan is formatted; 0 and -1 both show the unlimited text.
		if (dataPlanBytes > 0L)
			monthlyPlanText.setText(getString(R.string.Traffic_Monitor_DataPlan, new Object[] {
				Formatter.formatFileSize(this, dataPlanBytes)
			}));
		else
			monthlyPlanText.setText(getString(R.string.Traffic_Monitor_DataPlan, new Object[] {
				getString(R.string.Traffic_Monitor_DataPlan_Unlimited)
			}));
		// Today's figures come from getTodayUsage rather than the period range below, each being
		// received plus sent bytes.
		DailyTraffic todayUsage = trafficManager.getTodayUsage();
		mobileDayUsage.setText(Formatter.formatFileSize(this, todayUsage.getMobileRx() + todayUsage.getMobileTx()));
		wifiDayUsage.setText(Formatter.formatFileSize(this, todayUsage.getWifiRx() + todayUsage.getWifiTx()));
		// Same period start as elsewhere. Billing day 1 always gives the 1st of this month,
		// because that calendar is created before now and is never after it.
		GregorianCalendar gregorianCalendar = new GregorianCalendar();
		gregorianCalendar.set(Calendar.DAY_OF_MONTH, billingDay);
		GregorianCalendar now = new GregorianCalendar();
		if (gregorianCalendar.after(now))
			gregorianCalendar.add(Calendar.MONTH, -1);
		int periodStart = TrafficPlan.dayIndexOf(gregorianCalendar);
		int periodEnd = TrafficPlan.dayIndexOf(now);
		SparseArray dailyUsage = trafficManager.getDailyUsage(Integer.valueOf(periodStart), Integer.valueOf(periodEnd));
		ArrayList mobileDays = new ArrayList();
		ArrayList wifiDays = new ArrayList();
		// The manual adjustment counts toward the mobile total and the plan percentage but is
		// added to no graph day. The Wi-Fi total starts from 0.
		long mobileTotal = trafficManager.getUsageAdjustment();
		long wifiTotal = 0L;
		// The lists get exactly one entry per day from periodStart to periodEnd, with 0 for days
		// without a record, so the graph points line up with the day range.
		for (int day = periodStart; day <= periodEnd; day++)
		{
			DailyTraffic dayTraffic = (DailyTraffic) dailyUsage.get(day);
			if (dayTraffic == null)
			{
				mobileDays.add(Long.valueOf(0L));
				wifiDays.add(Long.valueOf(0L));
			} else
			{
				long mobileBytes = dayTraffic.getMobileRx() + dayTraffic.getMobileTx();
				long wifiBytes = dayTraffic.getWifiRx() + dayTraffic.getWifiTx();
				mobileTotal += mobileBytes;
				wifiTotal += wifiBytes;
				mobileDays.add(Long.valueOf(mobileBytes));
				wifiDays.add(Long.valueOf(wifiBytes));
			}
		}

		mobileMonthUsage.setText(Formatter.formatFileSize(this, mobileTotal));
		wifiMonthUsage.setText(Formatter.formatFileSize(this, wifiTotal));
		// Integer percent of the plan, computed in long before the cast. Example: with a 500 MB
		// plan, 450 MB used gives 90 and 600 MB gives 120. With no positive plan it stays 0.
		int percent;
		if (dataPlanBytes > 0L)
			percent = (int)(100L * mobileTotal / dataPlanBytes);
		else
			percent = 0;
		percentText.setText(String.format("%d%%", new Object[] {
			Integer.valueOf(percent)
		}));
		// The thresholds differ: exactly 90 gives red text but an orange bar, and above 90 the bar
		// turns purple.
		percentText.setTextColor(percent >= 90 ? warnColor : okColor);
		if (percent <= 50)
			usageBar.setBarDrawable(getResources().getDrawable(R.drawable.progress_h_blue));
		else
		if (percent <= 90)
			usageBar.setBarDrawable(getResources().getDrawable(R.drawable.progress_h_orange));
		else
			usageBar.setBarDrawable(getResources().getDrawable(R.drawable.progress_h_purple));
		// The bar is capped at 100 while the text can show more, such as 120%.
		usageBar.setPercent(percent <= 100 ? percent : 100);
		// Cleared before the new data is set, so a resume does not keep the previous points.
		mobileGraph.clear();
		// The mobile graph gets the plan size, which matches the in-plan and out-of-plan legends
		// set in onCreate. The Wi-Fi graph gets -1 and has no second legend.
		mobileGraph.setData(periodStart, periodEnd, mobileDays, dataPlanBytes);
		wifiGraph.clear();
		wifiGraph.setData(periodStart, periodEnd, wifiDays, -1L);
		super.onResume();
	}
}
