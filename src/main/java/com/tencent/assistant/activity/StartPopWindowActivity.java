package com.tencent.assistant.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.assistant.adapter.StartPopWindowGridViewAdapter;
import com.tencent.assistant.download.DownloadUiManager;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.module.AppModelHelper;
import com.tencent.assistant.protocol.jce.PopUpInfo;
import com.tencent.assistant.utils.DisplayUtils;
import com.tencent.assistant.utils.ImageRecycleUtils;
import com.tencent.assistant.utils.StorageSizeFormatter;
import com.tencent.assistant.utils.StringUtils;
import com.tencent.assistantv2.st.StatReporter;
import com.tencent.assistantv2.st.model.StatInfo;
import com.tencent.assistantv2.st.page.STInfoBuilder;
import com.tencent.assistantv2.st.page.STInfoV2;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen pop-up that shows the apps carried by the PopUpInfo extra in a three-column grid and
 * batch-downloads the ones the user selects.
 */
public class StartPopWindowActivity extends BaseActivity
{
	private View rootView = null;

	/** Field which display the title of pop up window */
	private TextView titleView = null;
	private GridView gridView = null;
	private TextView downloadButton = null;
	StartPopWindowGridViewAdapter adapter = null;
	Context context;

	/** The pop up info passed from the caller */
	private PopUpInfo popUpInfo = null;

	/** The apps of the pop up info, limited by the screen height */
	List<SimpleAppModel> appList = null;

	/** The milliseconds when the previous press is processed */
	private long lastBackTime = -1;

	@Override
	public int getDefaultPageTag()
	{
		return 204601;
	}

	@Override
	public boolean shouldReportSt()
	{
		// Page-level reporting is off; reportAppsSt sends one report per shown app instead.
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(2130903358);

		// Make this activity fill the whole screen
		getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

		// Obtain all the information for initialization
		readIntentExtras();

		// Build the view
		initViews();

		// Report the STs associated with items in grid view
		reportAppsSt();
	}

	/**
	 * Must run after initViews, because appList is only assigned there. Only apps left after the
	 * screen-height cut are reported, in grid order. A null entry still gets a report with its
	 * slot id but no app data.
	 */
	private void reportAppsSt()
	{
		for (int i = 0; i < appList.size(); i++)
		{
			SimpleAppModel appModel = appList.get(i);
			STInfoV2 st = STInfoBuilder.buildSTInfo(context, 100);
			if (st != null)
			{
				if (appModel != null)
				{
					st.updateWithSimpleAppModel(appModel);
					st.extraData = appModel.packageName + "|" + appModel.versionCode;
				}
				st.slotId = buildSlotId(i);
				StatReporter.reportSTInfo(st);
			}
		}
	}

	/**
	 * Slot numbers are one-based, so grid index 0 is formatted from 1 and appended to "03_".
	 */
	private String buildSlotId(int slotIndex)
	{
		String slotId = "03_" + StringUtils.formatThreeDigits(slotIndex + 1);
		return slotId;
	}

	/** Extract all the key values from the Intent object. */
	private void readIntentExtras()
	{
		Intent intent = this.getIntent();
		popUpInfo = (PopUpInfo) intent.getSerializableExtra("extra_pop_info");
	}

	/**
	 * Initialize all the fields in the activity.
	 */
	private void initViews()
	{
		rootView = findViewById(2131165438);
		rootView.setBackgroundColor(getResources().getColor(2131230893));

		titleView = (TextView) findViewById(2131165430);
		titleView.setText(popUpInfo == null ? "" : popUpInfo.title);

		TextView closeButton = (TextView) findViewById(2131166165);
		closeButton.setTag(2131165253, "10_002");
		closeButton.setOnClickListener(new StartPopWindowClickListener(this));

		gridView = (GridView) findViewById(2131166317);
		gridView.setNumColumns(3);
		// Hide the default selector in grid view items
		gridView.setSelector(new ColorDrawable(0));

		adapter = new StartPopWindowGridViewAdapter(this);
		appList = popUpInfo == null ? new ArrayList<SimpleAppModel>() : AppModelHelper.cardsToModels(popUpInfo.cards);
		// subList returns a view over the converted list, not a copy. Screens up to 480 pixels
		// high keep 6 apps, taller ones keep 9.
		if (DisplayUtils.getScreenHeight() <= 480)
		{
			// On 480-pixel-high screen, show up to 6 apps
			if (appList.size() > 6)
			{
				appList = appList.subList(0, 6);
			}
		}
		else
		{
			// On screen higher than 480 pixels, show up to 9 apps
			if (appList.size() > 9)
			{
				appList = appList.subList(0, 9);
			}
		}
		// The total covers only the apps that are actually shown. For example, two apps of 3 MB
		// and 5 MB give 8 MB.
		int count = appList.size();
		long totalSize = 0;
		for (int i = 0; i < count; i++)
		{
			totalSize += appList.get(i).fileSize;
		}
		// The adapter's selection flags are indexed like appList, and downloadSelectedApps depends
		// on that alignment.
		adapter.setData(appList, count, totalSize);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new StartPopWindowItemClickListener(this));

		downloadButton = (TextView) findViewById(2131166166);
		updateDownloadButton();

		downloadButton.setTag(2131165253, "10_003");
		downloadButton.setOnClickListener(new StartPopWindowConfirmClickListener(this));
	}

	/**
	 * Update the text on the download button based on the current selection state.
	 */
	final void updateDownloadButton()
	{
		// The button is disabled with no selection. Otherwise the selected size is appended as a
		// separate span so it can use its own text size.
		String sizeStr = StorageSizeFormatter.formatSize(adapter.getSelectedSize());
		String template = getString(2131362637);
		downloadButton.setText(String.format(template, adapter.getSelectedCount(), sizeStr));
		downloadButton.setEnabled(adapter.getSelectedCount() != 0); // Enabled when something is selected

		Resources res = this.getResources();

		if (adapter.getSelectedCount() == 0)
		{
			downloadButton.setBackgroundResource(2130837696);

			String noneSelectText = getString(2131361831);
			downloadButton.setText(String.format(noneSelectText));
			downloadButton.setTextColor(res.getColor(2131230890));
		}
		else
		{
			downloadButton.setBackgroundResource(2130837694);

			downloadButton.setText("");
			SpannableString prefix = new SpannableString(getString(2131361830));
			downloadButton.append(prefix);
			SpannableString spanStr = new SpannableString(" (" + StorageSizeFormatter.formatSize(adapter.getSelectedSize()) + ")");
			// The second argument true makes 14 a dip value, so the size text scales with density.
			spanStr.setSpan(new AbsoluteSizeSpan(14, true), 0, spanStr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			downloadButton.append(spanStr);
			downloadButton.setTextColor(res.getColor(2131230965));
		}
	}

	/**
	 * Start downloading all the selected apps.
	 */
	final void downloadSelectedApps()
	{
		// Collect all selection state
		ArrayList<Boolean> flags = adapter.getSelectedFlags();

		// Gather selected apps
		ArrayList<SimpleAppModel> appsToDownload = new ArrayList<SimpleAppModel>();
		// Holds the index of the last selected app; -1 means nothing is selected. In that case the
		// method returns without downloading and the window stays open.
		int selected = -1;
		for (int i = 0; i < appList.size(); i++)
		{
			if (flags.get(i))
			{
				appsToDownload.add(appList.get(i));
				selected = i;
			}
		}
		// 首先判断有没有点击的列表Item 
		if (selected > -1)
		{
			StatInfo statInfo = STInfoBuilder.buildDownloadSTInfo(this, null);
			DownloadUiManager.getInstance().startBatchDownload(appsToDownload, statInfo);
		}
		else
		{
			return;
		}

		
		// Release the icon of the last selected item
		if (gridView != null)
		{
			// Only the last selected item's icon is released before the window closes.
			View v = gridView.getChildAt(selected);
			if (v != null)
			{
				ImageView iv = (ImageView) v.findViewById(2131165675);
				ImageRecycleUtils.releaseImageView(iv);
			}
		}
		
		// 最后关闭窗口
		closeWindow();
	}

	/**
	 * Close the window.
	 */
	final void closeWindow()
	{
		finish();
	}

	/**
	 * A back press within 800 ms of lastBackTime returns false and is not handled. Any other back
	 * press closes the window and consumes the event. All other keys go to the base class.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean result = true;
		switch (keyCode)
		{
			case KeyEvent.KEYCODE_BACK:
				// Ignore the back key pressed event if it takes place in a short time after the previous one
				if (lastBackTime > 0 && (System.currentTimeMillis() - lastBackTime < 800))
					result = false;
				else
				{
					closeWindow();
					// Make sure this event is not passed to the underneath code, e.g., pop an activity.
					result = true;
				}
				break;
			default:
				result = super.onKeyDown(keyCode, event);
				break;
		}
		return result;
	}

	@Override
	public boolean shouldOverrideTransition()
	{
		return false;
	}

	/**
	 * Left empty, so every transition request made through this method is dropped.
	 */
	@Override
	public void overridePendingTransition(int enter, int exit)
	{

	}

	@Override
	protected boolean shouldRefreshOnResume()
	{
		return false;
	}
}
