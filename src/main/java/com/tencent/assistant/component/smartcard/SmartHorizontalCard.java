/*
 * Fills a smart card with a horizontal row of app cells, one SmartSquareAppItem per item in the
 * card model, added to a LinearLayout from the inflated layout. initView inflates the layout and
 * binds the data, and updateView binds it again. Each bind clears the row first, so repeated binds
 * do not stack cells. Every cell gets a statistics record keyed by the model and the item's
 * position, and the same record is collected into the lazily created stCollector. Exposure is
 * reported from onDraw while hasInit is false.
 */
package com.tencent.assistant.component.smartcard;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.tencent.assistant.component.invalidater.IViewInvalidater;
import com.tencent.assistant.model.smartcard.SmartCardBaseModel;
import com.tencent.assistant.model.smartcard.SmartCardItem;
import com.tencent.assistant.model.smartcard.SmartCardModel;
import com.tencent.assistant.st.StatKeyBuilder;
import com.tencent.assistant.utils.DisplayUtils;
import com.tencent.assistantv2.st.exposure.StInfoCollector;
import com.tencent.assistantv2.st.page.STInfoV2;

import java.util.ArrayList;
import java.util.List;

public class SmartHorizontalCard extends NormalSmartcardLibaoItem {

	private LinearLayout container;
	private List<SmartCardItem> dataSource=new ArrayList<SmartCardItem>();
	
	public SmartHorizontalCard(Context context) {
		this(context, null);
	}

	public SmartHorizontalCard(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SmartHorizontalCard(Context context, SmartCardBaseModel model, SmartcardListener listener, IViewInvalidater viewInvalidater) {
		super(context, model, listener, viewInvalidater);
	}

	public void setDataSource(List<SmartCardItem> list){
		this.dataSource=list;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Exposure is reported on the first draw rather than at bind time, and setting hasInit
		// stops later redraws from reporting again.
		if (!hasInit) {
			hasInit = true;
			reportExposure();
		}
	}
	
	@Override
	protected void initView() {
		inflater.inflate(2130903337, this);
		setMinimumHeight(DisplayUtils.dipToPx(getContext(), 123.0F));
		container = (LinearLayout) findViewById(2131165645);
		bindData();
	}

	@Override
	protected void updateView() {
		bindData();
	}
	
	private void bindData(){
		SmartCardModel model=null;
		// A model of any other SmartCardBaseModel type leaves model null, so the row keeps
		// whatever cells it already holds.
		if (smartcardModel instanceof SmartCardModel){
			model=(SmartCardModel)smartcardModel;
		}
		if (model!=null){
			this.setDataSource(model.items);
			container.removeAllViews();
			// The position comes from indexOf, so an item that appears twice in the list gets the
			// index of its first occurrence.
			for (SmartCardItem item : dataSource) { 
				SmartSquareAppItem justForShow = new SmartSquareAppItem(getContext());
				justForShow.setData(item, buildStInfo(model, dataSource.indexOf(item)));
				container.addView(justForShow);
			}
		}
	}
	
	private STInfoV2 buildStInfo(SmartCardModel model, int index) {
		STInfoV2 stInfoV2 = createStInfo(StatKeyBuilder.buildKeyWithIndex(model, index), 100);
		// The size check stops an index past the end of the list from being read. When it fails,
		// the record keeps only its key and is still collected below.
		if (null != stInfoV2 && null != model && null != model.getItems() && model.getItems().size() > index) {
			SmartCardItem itemModel = (SmartCardItem) model.getItems().get(index);
			stInfoV2.updateWithSimpleAppModel(itemModel.appModel);
		}
		if (stCollector == null) {
			stCollector = new StInfoCollector();
		}
		stCollector.collect(stInfoV2);
		return stInfoV2;
	}
}
