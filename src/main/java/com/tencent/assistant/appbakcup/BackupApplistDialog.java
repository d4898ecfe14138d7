/*
 * A cancelable dialog that lists backup apps through a BackupAppListAdapter. It has a close
 * button, a select-all button and a bottom bar showing the checked count and total size. The
 * adapter and totalCount must be assigned before the dialog is created, because onCreate, through
 * initViews, reads both. refreshSummary is the shared path by which the adapter's selection
 * reaches the bottom bar and the select-all state. onStart and onStop register and remove the
 * adapter's event listeners, so list refreshes arrive only while the dialog is visible.
 */
package com.tencent.assistant.appbakcup;

import com.tencent.android.qqdownloader.R;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 备份应用列表对话框
 *
 */
public class BackupApplistDialog extends Dialog{
	private ListView listView;
	TextView titleText;
	TextView summaryText;
	BackupAppListAdapter adapter;
	private ImageView closeButton;
	TextView selectAllButton;
	private ViewGroup bottomBar;

	/**
	 * Read once, when initViews builds the footer text, so a value assigned later does not show in
	 * the footer.
	 */
	int totalCount;

    //为 true 时标题使用确认备份的文案
    boolean explicitSummary = false;

    BackupPresenter presenter;

	public BackupApplistDialog(Context context) {
		super(context, R.style.dialog);
		setCancelable(true);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.backupapplist_layout);
		Window dialogWindow = getWindow();
		WindowManager.LayoutParams params = dialogWindow.getAttributes();
		params.gravity = Gravity.CENTER;
		// 设置对话框宽度
		Display d = getWindow().getWindowManager().getDefaultDisplay();
		// The window is sized from the display, not from the content. On a 1080 by 1920 display,
		// 1080 times 0.919 is 992.52, truncated to 992, and 1920 times 0.8 is 1536.
		params.width = (int) (d.getWidth() * 0.919);
		params.height = (int) (d.getHeight() * 0.8);
		dialogWindow.setAttributes(params);
		initViews();
	}
	
	/**
	 * Reads the adapter's current selection and redraws the bottom bar. The adapter must be
	 * non-null, since it is dereferenced here. The adapter calls this on every toggle.
	 */
	final void refreshSummary() {
		CheckedSummary summary = adapter.getCheckedSummary();
		if (summary != null) {
			applySummary(summary.count, summary.isAll, summary.size);
		} else {
			// With no summary, the bar shows the empty state for zero apps.
			applySummary(0, false, "0M");
		}
	}

	private void initViews() {
		listView = (ListView) findViewById(R.id.backupapplist_listview);
		listView.setDivider(null);
		
		RelativeLayout footer = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.application_list_item_footer, null);
		TextView textView = (TextView) footer.findViewById(R.id.app_total_txt);
		textView.setText(String.format(getContext().getString(R.string.app_backup_confirm_backup_summary), totalCount));
		// The footer is added before setAdapter, since older ListView versions accept footers only
		// before an adapter is set.
		listView.addFooterView(footer);
		if (adapter != null) {
			listView.setAdapter(adapter);
		}
		closeButton = (ImageView) findViewById(R.id.backup_back_btn);
		closeButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		bottomBar = (ViewGroup) findViewById(R.id.bottom_bar);
		titleText = (TextView) bottomBar.findViewById(R.id.title);
		summaryText = (TextView) bottomBar.findViewById(R.id.summary);
		bottomBar.setOnClickListener(new BackupApplistConfirmListener(this));
		selectAllButton = (TextView) findViewById(R.id.select_all_btn);
		selectAllButton.setOnClickListener(new SelectAllClickListener(this));
		// Runs last, because applySummary writes to selectAllButton, bottomBar, titleText and
		// summaryText, all of which were found just above.
		refreshSummary();
	}
	
	/**
	 * Lets a caller supply the numbers directly. It also switches the title to the confirm text
	 * for this call and every later one.
	 */
	public void setSummary(int count, boolean isAll, String size) {
        explicitSummary = true;
		applySummary(count, isAll, size);
	}
	
	/**
	 * The select-all state follows isAll. A count of 0 or less disables the bottom bar, hides the
	 * summary and fills it with 0 and "0M" whatever size says. Otherwise, for example with 2 and
	 * "15M", the bar is enabled and shows a leading space followed by the formatted string.
	 */
	private void applySummary(int count, boolean isAll, String size) {
        if (isAll) {
			selectAllButton.setSelected(true);
		} else {
			selectAllButton.setSelected(false);
		}
        int resId;
		if (explicitSummary) {
            resId = R.string.confirm_backup;
        } else {
            resId = R.string.backup_selected;
        }
        if (count <= 0) {
			bottomBar.setEnabled(false);
			titleText.setEnabled(false);
			summaryText.setEnabled(false);
			summaryText.setVisibility(View.GONE);
			String summaryContent = " " + String.format(getContext().getString(R.string.app_backup_confirm_backup_selected),  0,  "0M");
			titleText.setText(resId);
			summaryText.setText(summaryContent);
		} else {
			bottomBar.setEnabled(true);
			titleText.setEnabled(true);
			summaryText.setEnabled(true);
			String summaryContent = " " + String.format(getContext().getString(R.string.app_backup_confirm_backup_selected), count, size);
			titleText.setText(resId);
			summaryText.setText(summaryContent);
			summaryText.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Registration starts only when the dialog becomes visible, and onStop undoes it, so every
		// registration is matched by a removal.
		if (adapter != null) {
			adapter.registerListeners();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (adapter != null) {
			adapter.unregisterListeners();
		}
	}
}
