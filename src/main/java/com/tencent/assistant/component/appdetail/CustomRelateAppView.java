/*
 * Shows up to three related apps in fixed rows, each with an icon, a name and a rating, and opens
 * an app's detail screen when its row is tapped. freshData copies at most three models into apps,
 * and fillItems binds them to the row views found in initViews while hiding the leftover rows.
 * Taps map a row's view id back to its index in apps. viewExposureST reports an exposure stat for
 * slotColumn, taking page ids from the hosting BaseActivity when there is one.
 */
package com.tencent.assistant.component.appdetail;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qq.AppService.AstApp;
import com.tencent.assistant.activity.BaseActivity;
import com.tencent.assistant.component.RatingView;
import com.tencent.assistant.component.txscrollview.TXImageView;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.utils.StringUtils;
import com.tencent.assistantv2.activity.AppDetailActivityV5;
import com.tencent.assistantv2.st.StatReporter;
import com.tencent.assistantv2.st.model.StatInfo;
import com.tencent.assistantv2.st.page.STInfoV2;
import com.yyb.qixiazi.market.R;

import java.util.ArrayList;
import java.util.List;

public class CustomRelateAppView extends LinearLayout implements
		CustomTextView.CustomTextViewInterface {
	Context context;
	/**
	 * These are parallel arrays: index 0, 1 and 2 are the up, mid and down rows of the inflated
	 * layout.
	 */
	private LinearLayout[] itemLayouts = new LinearLayout[3];
	private TXImageView[] itemImages = new TXImageView[3];
	private TextView[] itemTitles = new TextView[3];
	private RatingView[] itemRatings = new RatingView[3];

	public AstApp mApp;
	public View mParentView;

	List<SimpleAppModel> apps = new ArrayList<SimpleAppModel>();

	public int position = 0;
	public String slotColumn = "";
	private boolean launching = false;

	public CustomRelateAppView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initViews();
	}

	public CustomRelateAppView(Context context) {
		super(context);
		this.context = context;
		initViews();
	}

	private void initViews() {
		mApp = AstApp.getInstance();
		Context context = getContext();
		LayoutInflater mLayoutInflate = LayoutInflater.from(context);
		View adParentView = mLayoutInflate.inflate(
				2130903104, this);
		mParentView = this;
		itemLayouts[0] = (LinearLayout) adParentView.findViewById(R.id.uplayout);
		itemLayouts[1] = (LinearLayout) adParentView.findViewById(R.id.midlayout);
		itemLayouts[2] = (LinearLayout) adParentView
				.findViewById(R.id.downlayout);
		// Every row shares one listener, which tells the rows apart by view id.
		for (int i = 0; i < itemLayouts.length; i++) {
			itemLayouts[i].setOnClickListener(itemClickListener);
		}
		itemImages[0] = (TXImageView) adParentView.findViewById(R.id.upImage);
		itemImages[1] = (TXImageView) adParentView.findViewById(R.id.midimage);
		itemImages[2] = (TXImageView) adParentView
				.findViewById(R.id.downImage);
		
		itemTitles[0] = (TextView) adParentView.findViewById(R.id.uptextview);
		itemTitles[1] = (TextView) adParentView.findViewById(R.id.midtextview);
		itemTitles[2] = (TextView) adParentView
				.findViewById(R.id.downtextview);
		
		itemRatings[0] = (RatingView) adParentView.findViewById(R.id.upRatingView);
		itemRatings[1] = (RatingView) adParentView.findViewById(R.id.midRatingView);
		itemRatings[2] = (RatingView) adParentView
				.findViewById(R.id.downRatingView);
 
	}
	
	
	public void freshData(List<SimpleAppModel> newapps ) {
		// A null list is ignored and leaves the current rows as they are; an empty list hides all
		// three rows.
		if(null != newapps) { 
			if(newapps.size() > 3) {
				// Capping at three keeps indexes within the fixed row arrays. subList is only a
				// view, but addAll below copies its elements into apps.
				newapps = newapps.subList(0, 3);
			}
			this.apps.clear();
			this.apps.addAll(newapps);
			fillItems();
		}
	}
	
	/**
	 * Restores placeholder icons and titles only; ratings, row visibility and the apps list stay
	 * unchanged.
	 */
	public void reset() {
		for (int i = 0; i < itemImages.length; i++) {
			itemImages[i].setImageResource(R.drawable.ic_launcher);
		}
		for (int i = 0; i < itemTitles.length; i++) {
			itemTitles[i].setText(getResources().getString(2131361839));
		}
	}
	
	private void fillItems() {
		int j = 0;
		for (int i = 0 ; i < apps.size(); i++) {
			itemLayouts[i].setVisibility(View.VISIBLE);
			SimpleAppModel model = apps.get(i);
			j = i;
			itemImages[j].updateImageView(model.iconUrl, 2130838072,
					TXImageView.TXImageViewType.NETWORK_IMAGE_ICON);

			itemTitles[j].setText(model.appName);
			itemRatings[j].setRating(model.rating);
		}
		// The loop starts at apps.size(), so with one app, rows 1 and 2 are hidden.
		for (int i = apps.size(); i < itemLayouts.length; i++) { 
			// Unused rows keep their space and the layout does not shift.
			itemLayouts[i].setVisibility(View.INVISIBLE);
		}
		
	}

	private OnClickListener itemClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			startDetailActivity(apps.get(indexForViewId(v.getId())));
		}
	};

	/**
	 * Any unknown id falls back to row 0, the same as the up row.
	 */
	int indexForViewId(int viewId) {
		switch (viewId) {
		case R.id.midlayout:
			return 1;
		case R.id.downlayout:
			return 2;
		case R.id.uplayout:
		default:
			return 0;
		}
	}

	/**
	 * Numbers slots row by row, three per row. For row 1 and col 2, 1*3+2+1 = 6, so the result is
	 * slotColumn, "_", 6 formatted by StringUtils.formatThreeDigits, then "|2" since 6 % 4 = 2.
	 */
	final String buildStatSlot(int row, int col) {
		return slotColumn + "_"
				+ StringUtils.formatThreeDigits(row * 3 + col + 1) + "|"
				+ (row * 3 + col + 1) % 4;
	}

	void startDetailActivity(SimpleAppModel simpleAppModel) {
		if (simpleAppModel != null) {
			// launching is set and cleared within this same call, so it only guards re-entry while
			// the intent is built and started.
			if(!launching){
				launching = true;
	
				Intent intent = new Intent(context, AppDetailActivityV5.class);
				intent.putExtra("simpleModeInfo", simpleAppModel);
				// 2008 stays as the page tag when the context is not a BaseActivity; only a
				// BaseActivity also adds preActivityTagName.
				int padId = 2008;
				if(context instanceof BaseActivity) {
					BaseActivity ba = (BaseActivity)context;
					padId = ba.getDefaultPageTag();
					intent.putExtra("preActivityTagName", padId);
				}
				intent.putExtra("statInfo", new StatInfo(simpleAppModel.apkId, padId, 0L, null, 0L));
					
				context.startActivity(intent);
				launching = false;
			}
		}
	}

	/**
	 * Returns the internal list itself, so changes made by the caller affect which model later row
	 * clicks open.
	 */
	public List<SimpleAppModel> getApps() {
		return this.apps;
	}
	
	@Override
	public void viewExposureST() {
		// Both ids keep 2000 unless the context is a BaseActivity, which supplies its default page
		// tag and its page tag name.
		int pageID = 2000;
		int slotPageID = 2000;
		if(this.context instanceof BaseActivity){
			BaseActivity ba = (BaseActivity)this.context;
			pageID = ba.getDefaultPageTag();
			slotPageID = ba.getPageTagName();
		}
		StatReporter.reportSTInfo(new STInfoV2(pageID, slotColumn, slotPageID,"-1" , 100));
	}
}
