/*
 * Renders a search smart card that lists related e-books in one horizontal row under a title, with
 * a header area whose clicks go to IconClickListener. rebuildCard runs from both initView and
 * updateView. It clears the book container, validates the SmartCardEbookModel, and then either
 * hides the card or builds one cell per visible book, each with its own EbookRelateClickListener.
 * The stat getters read the optional SmartListCardParams and fall back to fixed defaults. The
 * exposure report goes out on the first draw only.
 */
package com.tencent.assistant.component.smartcard;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.assistant.component.txscrollview.TXImageView;
import com.tencent.assistant.model.smartcard.SmartCardBaseModel;
import com.tencent.assistant.model.smartcard.SmartCardEbookModel;
import com.tencent.assistantv2.adapter.smartlist.SmartListCardParams;
import com.tencent.assistantv2.model.SimpleEbookModel;
import com.tencent.assistantv2.st.page.STInfoUtils;
import com.tencent.assistantv2.st.page.STPageType;

import java.util.ArrayList;
import java.util.List;

public class SearchSmartCardEbookRelateItem extends SearchSmartCardBaseItem {

	private final String pageId = "11";
	
	
	private View separatorView;
	private TextView titleView;
	private TextView subtitleView;

	private LinearLayout bookContainer;
	
	
	/**
	 * Null when the three-argument constructor is used, and also null during the first rebuild
	 * from any constructor, so the stat getters then return their defaults.
	 */
	SmartListCardParams sceneInfo;
	
	
	public SearchSmartCardEbookRelateItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SearchSmartCardEbookRelateItem(Context context) {
		super(context);
	}

	public SearchSmartCardEbookRelateItem(Context context, SmartCardBaseModel model, SmartcardListener listener) {
		super(context, model, listener);
	}
	
	
	/**
	 * The base constructor has already run initView and the first rebuildCard by the time
	 * sceneInfo is assigned here.
	 */
	public SearchSmartCardEbookRelateItem(Context context, SmartCardBaseModel model, SmartcardListener listener,SmartListCardParams  sceneInfo) {
		super(context, model, listener);
		this.sceneInfo = sceneInfo;
	}	
	

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// hasInit stays set across rebuilds, so one exposure is reported per view instance.
		if (!hasInit) {
			hasInit = true;
			reportExposure();
		}
	}

	@Override
	protected String getPageId() {
		int scene = 0;
		if (null != sceneInfo) {
			scene = sceneInfo.getIndex();
		}
		return STInfoUtils.appendIndex(pageId, scene);
	}


	@Override
	protected void initView() {
		
		contentView = inflater.inflate(2130903334, this);
		separatorView = (View) findViewById(2131166237);
		titleView = (TextView) findViewById(2131165430);
		subtitleView = (TextView) findViewById(2131165816);

		// 注意subtitleView在该视图中不用来设置文本, 只用来响应点击

		bookContainer = (LinearLayout) findViewById(2131165277);
		rebuildCard();

	}

	@Override
	protected void updateView() {
		rebuildCard();
	}

	private void rebuildCard() {
		// Clearing first keeps repeated rebuilds from adding a second row of books.
		bookContainer.removeAllViews();

		final SmartCardEbookModel model = (SmartCardEbookModel) smartcardModel;

		// The card needs a positive ebookCount and at least that many books. For example,
		// ebookCount 4 with 3 books hides the card, while 6 books show the first 4.
		if (null == model || model.ebookCount <= 0 || null == model.ebooks || model.ebooks.size() == 0
				|| model.ebooks.size() < model.ebookCount) {
			setAllVisibility(View.GONE);
			setBackgroundResource(android.R.color.transparent);
			setPadding(0, 0, 0, 0);
			return;
		}

		setBackgroundResource(2130837704);

		setAllVisibility(View.VISIBLE);

		// The copy gives subList below a list of its own, separate from model.ebooks.
		List<SimpleEbookModel> models = new ArrayList<SimpleEbookModel>(model.ebooks);

		titleView.setText(Html.fromHtml(model.cardTitle));

		// 由model确定显示书本个数
		int visibleEbooksSize = models.size() > model.ebookCount ? model.ebookCount : models.size();

		// 更多按钮设置监听器
		subtitleView.setOnClickListener(new IconClickListener(this, getContext(), model));

		// After the check, visibleEbooksSize equals ebookCount, so subList stays in range and any
		// extra books are dropped.
		View bookssListView = createEbookView(models.subList(0, visibleEbooksSize));
		bookContainer.addView(bookssListView);
	}

	public void setAllVisibility(int visibility) {
		contentView.setVisibility(visibility);
		separatorView.setVisibility(visibility);
		bookContainer.setVisibility(visibility);
	}

	/**
	 * Each cell gets weight 1 so the books share the row width evenly. The index given to
	 * EbookRelateClickListener is the position within the visible sublist.
	 */
	private View createEbookView(List<SimpleEbookModel> ebook) {
		LinearLayout layout = new LinearLayout(context);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		layout.setLayoutParams(layoutParams);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		itemParams.weight = 1;

		for (int i = 0; i < ebook.size(); i++) {
			final SimpleEbookModel app = ebook.get(i);
            // The cell is inflated without a parent; the row's itemParams size it when it is
            // added.
            View view = inflater.inflate(2130903335, null);
            view.setOnClickListener(new EbookRelateClickListener(this, getContext(), i, app));
			TXImageView imageView = (TXImageView) view.findViewById(2131165675);
			imageView.updateImageView(app.cover, 2130838072,
					TXImageView.TXImageViewType.NETWORK_IMAGE_ICON);
			TextView score = (TextView) view.findViewById(2131166285);
			// Each book's topLabel goes into the view the layout calls score.
			score.setText(app.topLabel);
			final TextView textView = (TextView) view.findViewById(2131165818);
			textView.setText(app.title);
			layout.addView(view, itemParams);
		}
		return layout;
	}

	@Override
	protected int getResourceType() {
		return STPageType.TYPE_BOOK_RELATE_SMART_CARD;
	}

	@Override
	protected String getExtraData() {
		if (null != sceneInfo) {
			return sceneInfo.getExtraData();
		}
		return null;
	}
	
	@Override
	protected int getScene() {
		// 2000 is the fallback without scene info and must match the page scene for reportStat to
		// send anything.
		if (null != sceneInfo) {
		return	sceneInfo.getScene(); 
		}
		
		return 2000;
	}
	
	@Override
	protected long getSearchId() {
		// Exposure reports take this value; handleDownloadClick in the other cards instead uses
		// the searchId field.
		if (null != sceneInfo) {
		return	sceneInfo.getSearchId(); 
		}
		
		return 0;
	}
}
