/*
 * Lets the user file a report about an app, identified by the appid and apkid extras, by toggling
 * eight category views and typing free text. Click, text and layout handling live in
 * ReportClickListener, ReportTextWatcher and ReportLayoutListener, each of which is given this
 * activity. They call back into the package-private helpers here to check input, adjust which
 * categories may be chosen and build the array of category codes. ReportEngine is registered in
 * onCreate and unregistered in onDestroy, and its onReportFinished callback shows a toast for the
 * outcome.
 */
package com.tencent.assistant.activity;

import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.assistant.module.ReportEngine;
import com.tencent.assistant.module.callback.ReportCallback;
import com.tencent.assistantv2.component.SecondNavigationTitleViewV5;

import java.util.ArrayList;
import java.util.List;

public class ReportActivity extends BaseActivity implements ReportCallback {

	ReportEngine reportManager;
	long appId;
	long apkId;
	ScrollView scrollView;
	TextView submitText;
	TextView typeOneBox;
	TextView typeTwoBox;
	TextView typeThreeBox;
	TextView typeFourBox;
	TextView typeFiveText;
	TextView typeSixText;
	TextView allTypesBox;
	TextView otherTypesBox;
	EditText contentEdit;

	public ReportActivity() {
		reportManager = new ReportEngine();
	}

	@Override
	public int getDefaultPageTag() {
		return 20080106;
	}

	/**
	 * Created during construction: one watcher for the content box and one click listener shared
	 * by the submit view and all eight category views.
	 */
	TextWatcher textWatcher = new ReportTextWatcher(this);

	private View.OnClickListener clickListener = new ReportClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(2130903300);
		// Pairs with unregister in onDestroy, so callbacks stop once the activity is gone.
		reportManager.register(this);

		readIntentExtras();
		initViews();

	}

	@Override
	protected void onDestroy() {
		reportManager.unregister(this);

		super.onDestroy();
	}

	private void readIntentExtras() {
		// Missing extras default to 0, and onReportFinished compares these ids with the ones in
		// its callback.
		appId = getIntent().getLongExtra("appid", 0);
		apkId = getIntent().getLongExtra("apkid", 0);
	}

	private void initViews() {
		SecondNavigationTitleViewV5 titleView = (SecondNavigationTitleViewV5) findViewById(2131166207);
		titleView.setActivity(this);
		titleView.hideTip();
		titleView.setTitle(getString(2131362006));

		this.scrollView = (ScrollView) findViewById(2131166206);
		scrollView.getViewTreeObserver().addOnGlobalLayoutListener(
				new ReportLayoutListener(this));

		this.submitText = (TextView) findViewById(2131165776);
		this.submitText.setOnClickListener(clickListener);

		this.typeOneBox = (TextView) findViewById(2131166208);
		this.typeTwoBox = (TextView) findViewById(2131166212);
		this.typeThreeBox = (TextView) findViewById(2131166209);
		this.otherTypesBox = (TextView) findViewById(2131166213);
		this.typeFourBox = (TextView) findViewById(2131166210);
		this.allTypesBox = (TextView) findViewById(2131166214);
		this.typeFiveText = (TextView) findViewById(2131166211);
		this.typeSixText = (TextView) findViewById(2131166215);

		this.typeOneBox.setOnClickListener(clickListener);
		this.typeTwoBox.setOnClickListener(clickListener);
		this.typeThreeBox.setOnClickListener(clickListener);
		this.typeFourBox.setOnClickListener(clickListener);
		this.otherTypesBox.setOnClickListener(clickListener);
		this.allTypesBox.setOnClickListener(clickListener);
		this.typeFiveText.setOnClickListener(clickListener);
		this.typeSixText.setOnClickListener(clickListener);

		this.contentEdit = (EditText) findViewById(2131165645);
		this.contentEdit.addTextChangedListener(textWatcher);
	}

	final boolean launchSelfUpdateIfNeeded() {
		// True as soon as any category is selected or the text box holds at least one character;
		// false only when everything is empty.
		if (typeOneBox.isSelected() ||

		typeTwoBox.isSelected() ||

		typeThreeBox.isSelected() ||

		typeFourBox.isSelected() ||

		otherTypesBox.isSelected() ||

		allTypesBox.isSelected() ||

		typeFiveText.isSelected() ||

		typeSixText.isSelected() ||

		contentEdit.getText().toString().length() != 0)
			return true;

		return false;
	}

	final void updateSubmitState() {
		// Choosing any of these four categories disables and clears categories one and two and
		// enables submit. Otherwise one and two are re-enabled, while submit keeps its current
		// state.
		if (typeFourBox.isSelected() || otherTypesBox.isSelected()
				|| allTypesBox.isSelected() || typeSixText.isSelected()) {
			this.typeTwoBox.setEnabled(false);
			this.typeOneBox.setEnabled(false);
			this.typeTwoBox.setSelected(false);
			this.typeOneBox.setSelected(false);
			this.submitText.setEnabled(true);
		} else {
			this.typeTwoBox.setEnabled(true);
			this.typeOneBox.setEnabled(true);
		}
	}

	/**
	 * Codes are added in this fixed order. E.g. one and six selected gives {1, 10}.
	 */
	final byte[] collectReportTypes() {
		// Example: three and four selected gives {5, 6}; nothing selected gives an empty array.
		List<Byte> types = new ArrayList();

		if (typeOneBox.isSelected())
			types.add(Byte.valueOf((byte) 1));
		if (typeTwoBox.isSelected())
			types.add(Byte.valueOf((byte) 2));
		if (typeThreeBox.isSelected())
			types.add(Byte.valueOf((byte) 5));
		if (otherTypesBox.isSelected())
			types.add(Byte.valueOf((byte) 8));
		if (typeFourBox.isSelected())
			types.add(Byte.valueOf((byte) 6));
		if (allTypesBox.isSelected())
			types.add(Byte.valueOf((byte) 7));
		if (typeFiveText.isSelected())
			types.add(Byte.valueOf((byte) 9));
		if (typeSixText.isSelected()) {
			types.add(Byte.valueOf((byte) 10));
		}
		byte[] rtypes = new byte[types.size()];
		for (int i = 0; i < types.size(); i++) {
			rtypes[i] = ((Byte) types.get(i)).byteValue();
		}

		return rtypes;
	}

	@Override
	public void onReportFinished(int type, int result, long appId_arg, long apkId_arg) {
		// Success needs result 0 and both ids matching this page's ids. Result 1 gets its own
		// message, and anything else, including a result 0 for another app, gets the third.
		if ((result == 0) && (appId == appId_arg) && (apkId == apkId_arg)) {
			Toast.makeText(this, getString(2131361953), Toast.LENGTH_SHORT)
					.show();
		} else if (result == 1) {
			Toast.makeText(this, getString(2131361955), Toast.LENGTH_SHORT)
					.show();
		} else
			Toast.makeText(this, getString(2131361954), Toast.LENGTH_SHORT)
					.show();
	}
}
