/*
 * Fills one row with up to four equal-width category cells, built in one of two ways depending on
 * the category type fixed at construction. Software cells show an icon, a name and thin dividers
 * between them. Game cells show only the first tag group of each category. Every cell is tagged
 * with its position and a CategoryItemInfo for the shared click listener, and each one reports an
 * exposure stat. The two-argument constructor defaults to the software type, and each bind
 * replaces the previous cells.
 */
package com.tencent.assistantv2.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.assistant.activity.BaseActivity;
import com.tencent.assistant.adapter.AppCategoryListAdapter.CategoryType;
import com.tencent.assistant.adapter.CategoryItemInfo;
import com.tencent.assistant.component.txscrollview.TXImageView;
import com.tencent.assistant.component.txscrollview.TXImageView.TXImageViewType;
import com.tencent.assistant.protocol.jce.AppCategory;
import com.tencent.assistant.protocol.jce.TagGroup;
import com.tencent.assistant.utils.DisplayUtils;
import com.tencent.assistantv2.st.STReporter;
import com.tencent.assistantv2.st.exposure.ExposureManager;
import com.tencent.assistantv2.st.page.STInfoBuilder;
import com.tencent.assistantv2.st.page.STInfoUtils;
import com.tencent.assistantv2.st.page.STInfoV2;

import java.util.List;

public class CommonCategoryView extends LinearLayout {

	/**
	 * Cap on cells per bind; extra categories are ignored.
	 */
	private final int maxItems = 4;
	private LinearLayout container;
	private CategoryType categoryType;
	View.OnClickListener clickListener = null;

	/**
	 * Created on the first exposure report and then reused.
	 */
	private ExposureManager statExposure = null;
	
	public CommonCategoryView(Context context) {
		this(context, null);
	}

	public CommonCategoryView(Context context, AttributeSet attrs) {
		this(context, attrs, CategoryType.CATEGORYTYPESOFTWARE, null);
	}

	public CommonCategoryView(Context context, AttributeSet attrs, CategoryType type,
			View.OnClickListener l) {
		super(context, attrs);
		this.initView(context, attrs);
		// Set after initView, so bindCategories dispatches on the type passed here, which cannot
		// change later.
		categoryType = type;
		clickListener = l;
	}

	private void initView(Context context, AttributeSet attrs) {
		LayoutInflater.from(getContext()).inflate(
				2130903163, this);
		this.setOrientation(VERTICAL);
		container = (LinearLayout) findViewById(2131165731);
	}

	public void bindCategories(List<AppCategory> c) {
		// Any other type builds nothing and leaves the existing cells in place.
		switch (categoryType) {
		case CATEGORYTYPESOFTWARE:
			bindSoftwareCategories(c);
			break;
		case CATEGORYTYPEGAME:
			bindGameCategories(c);
			break;
		default:
			break;
		}
	}

	private OnClickListener itemClickListener = new CategoryClickListener(this);
	
	private void bindSoftwareCategories(List<AppCategory> c) {
		// A null list leaves the existing cells untouched; an empty list clears them.
		if (c != null) {
			int count = maxItems < c.size() ? maxItems : c.size();
			container.removeAllViews();
			// Software rows use no padding, unlike game rows, which reserve 22dp on the right.
			container.setPadding(0, 0, 0, 0);
			View v;
			for (int i = 0; i < count; i++) {
				v = LayoutInflater.from(getContext()).inflate(
						2130903161, null);
				TXImageView iv = (TXImageView) v.findViewById(2131165675);
				TextView tv = (TextView) v.findViewById(2131165430);

				AppCategory appCategory = c.get(i);
				CategoryItemInfo info = null;
				// A null entry still adds a blank cell with null info, so its click tag is null
				// and its stat carries no recommend id or name.
				if (appCategory != null) {
					iv.updateImageView(appCategory.icon.url, 2131230934, TXImageViewType.NETWORK_IMAGE_ICON);
					tv.setText(appCategory.categoryName);
					// Software categories have no tag, so the tag id, the tag type and the icon
					// url are set to 0, 0 and null.
					info = new CategoryItemInfo(
							appCategory.categoryId,
							0,appCategory.categoryName,0,null,appCategory.categoryName);
				}
				// Zero width with weight 1 shares the row equally; three cells each get a third of
				// the space left after the dividers.
				LinearLayout.LayoutParams child_lp = new LinearLayout.LayoutParams(
						0, LayoutParams.WRAP_CONTENT);
				child_lp.weight = 1;
				container.addView(v, child_lp);
				v.setTag(2131165248, i);
				v.setTag(2131165249, info);
				v.setOnClickListener(itemClickListener);
				
				// vertical divider after each item except the last one shown
				if (i < count - 1) {
					View vh = new View(getContext());
					vh.setBackgroundResource(2131230930);
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
							1,
							DisplayUtils.dipToPx(getContext(), 44));
					container.addView(vh, lp);
				}
				
				// Every cell is reported as exposed as soon as it is added.
				reportStat(info, i, 100);
			}
		}
	}

	private void bindGameCategories(List<AppCategory> c) {
		if (c != null) {
			int count = maxItems < c.size() ? maxItems : c.size();
			container.removeAllViews();
			container.setPadding(
					0,
					0,
					DisplayUtils.dipToPx(getContext(), 22), 0);
			View v;
			for (int i = 0; i < count; i++) {
				v = LayoutInflater.from(getContext()).inflate(
						2130903162, null);
				TextView tv = (TextView) v.findViewById(2131165430);

				AppCategory appCategory = c.get(i);
				
				CategoryItemInfo info = null;
				if (appCategory != null) {
					List<TagGroup> tagGroups = appCategory.tagGroups;
					// Only the first tag group is used; without one, the cell keeps its inflated
					// text and its info stays null.
					if (tagGroups != null && tagGroups.size() > 0
							&& tagGroups.get(0) != null) {
						tv.setText(tagGroups.get(0).tagName);

						String iconUrl = null;
						// A tag group without an icon leaves the url null inside the info.
						if( tagGroups.get(0).icon != null){
							iconUrl = tagGroups.get(0).icon.url;
						}

						info = new CategoryItemInfo(
								appCategory.categoryId,
								tagGroups.get(0).tagId,tagGroups.get(0).tagName,tagGroups.get(0).tagType,iconUrl,tagGroups.get(0).tagName
								);
					}
				}
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0,
						LayoutParams.WRAP_CONTENT);
				lp.weight = 1;
				container.addView(v, lp);
				// Like software cells, game cells also carry their position as a tag.
				v.setTag(2131165248, i);
				v.setTag(2131165249, info);
				v.setOnClickListener(itemClickListener);
				reportStat(info, i, 100);
			}
		}
	}
	
	/**
	 * Builds a stat only inside a BaseActivity, with slot "04" plus the position. The recommend id
	 * is the bytes of "categoryId,tagId", in the platform default charset; category 12 with tag 0
	 * gives "12,0". Scene 100 goes through the exposure manager, and other scenes are reported
	 * directly.
	 */
	final void reportStat(CategoryItemInfo info, int pos, int scene) {
		if (this.getContext() instanceof BaseActivity) {
			STInfoV2 stInfo = STInfoBuilder.buildSTInfo(this.getContext(),
					scene);
			stInfo.slotId = STInfoUtils.appendIndex("04", pos);
			if (info != null) {
				stInfo.recommendId = (String.valueOf(info.categoryId) + "," + String
						.valueOf(info.tagId)).getBytes();
				stInfo.extraData = info.name;
			}
			if (scene == 100) {
				if(statExposure == null){
					statExposure = new ExposureManager();
				}
				statExposure.exposure(stInfo);
			} else {
				STReporter.reportSTInfo(stInfo);
			}
		}
	}
	
}
