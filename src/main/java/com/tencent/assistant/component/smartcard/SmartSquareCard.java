/*
 * Lays out a titled card that holds up to four SmartSquareAppItem cells. refreshCard runs from
 * both initView and updateView. It styles the title from isShowMore, shows the more text when
 * cardDesc is set, times the item binding and passes the model's items to setDataSource.
 * setDataSource hides the whole card when there are fewer than two items and fills the first two
 * cells. It fills cells three and four only when at least four items exist, and swaps which
 * decorative images are visible. Each item's statistics record is keyed by "03" plus its position
 * and is collected into stCollector.
 */
package com.tencent.assistant.component.smartcard;

import android.content.Context;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.assistant.component.invalidater.IViewInvalidater;
import com.tencent.assistant.model.smartcard.SmartCardBaseModel;
import com.tencent.assistant.model.smartcard.SmartCardItem;
import com.tencent.assistant.model.smartcard.SmartCardModel;
import com.tencent.assistant.utils.Stopwatch;
import com.tencent.assistant.utils.XLog;
import com.tencent.assistantv2.st.exposure.StInfoCollector;
import com.tencent.assistantv2.st.page.STInfoUtils;
import com.tencent.assistantv2.st.page.STInfoV2;

import java.util.List;

public class SmartSquareCard extends NormalSmartcardBaseItem {

	private TextView titleView;
	private View divider;
	private ImageView imageOne, imageTwo, imageThree, imageFour;
	private SmartSquareAppItem itemOne, itemTwo, itemThree, itemFour;
	private View leftColumn;
	private TextView moreText;
	
	public SmartSquareCard(Context context) {
		this(context,null);
	}

	public SmartSquareCard(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SmartSquareCard(Context context, SmartCardBaseModel model,
			SmartcardListener listener, IViewInvalidater viewInvalidater) {
		super(context, model, listener, viewInvalidater);
	}

	/**
	 * Reads only positions 0 to 3, so a fifth or later item is never shown. A null list or one
	 * with fewer than two items collapses the card to no height, padding or background, and the
	 * cells are left as they were.
	 */
	public void setDataSource(List<SmartCardItem> list, IViewInvalidater invalidater){
		// 不规则的数据
		if (list==null ||list.size()<2){
			setVisibility(View.GONE);
			setMinimumHeight(0);
			setBackgroundResource(android.R.color.transparent);
			setPadding(0, 0, 0, 0);
			
			return;
		}
		
		// Visibility is set again because an earlier call with a short list may have set the card
		// to GONE.
		setVisibility(View.VISIBLE);
		
		// 前两个放进去
		for (int i=0;i<2;i++){
			SmartCardItem item=list.get(i);
			// The record is built and collected even for a null item or one without an app model.
			// Only the cell binding is skipped, so that cell keeps whatever it showed before.
			STInfoV2 stInfoV2 = buildStInfo(item, i);
			if (item!=null&&item.appModel!=null){
				if (i==0){
					itemOne.setViewInvalidater(invalidater);
					itemOne.setData(item,stInfoV2);
				}else {
					itemTwo.setViewInvalidater(invalidater);
					itemTwo.setData(item,stInfoV2);
				}
			}
		}
		
		// 后两个是否有值，没有隐藏
		if (list.size()>=4){
			leftColumn.setVisibility(View.VISIBLE);
			imageTwo.setVisibility(View.VISIBLE);
			imageThree.setVisibility(View.VISIBLE);
			imageFour.setVisibility(View.GONE);
			imageOne.setVisibility(View.VISIBLE);
			for (int i=2;i<4;i++){
				SmartCardItem item=list.get(i);
				STInfoV2 stInfoV2 = buildStInfo(item, i);
				if (item!=null&&item.appModel!=null){
					if (i==2){
						itemThree.setViewInvalidater(invalidater);
						itemThree.setData(item,stInfoV2);
					}else {
						itemFour.setViewInvalidater(invalidater);
						itemFour.setData(item,stInfoV2);
					}
				}
			}
		}else {
			leftColumn.setVisibility(View.GONE);

			imageThree.setVisibility(View.GONE);
			imageOne.setVisibility(View.GONE);
			imageTwo.setVisibility(View.GONE);
			
			imageFour.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	protected void initView() {

		inflater.inflate(2130903346, this);

		titleView=(TextView)findViewById(2131165430);
		divider=findViewById(2131165428);
		leftColumn = findViewById(2131165812);
		imageOne = (ImageView)findViewById(2131166299);
		imageTwo = (ImageView)findViewById(2131165811);
		imageThree = (ImageView)findViewById(2131165806);
		imageFour = (ImageView)findViewById(2131166300);
		itemOne = (SmartSquareAppItem)findViewById(2131166298);
		// Each cell gets the invalidater here and again before every setData in setDataSource.
		itemOne.setViewInvalidater(invalidater);
		itemTwo = (SmartSquareAppItem)findViewById(2131166301);
		itemTwo.setViewInvalidater(invalidater);
		itemThree = (SmartSquareAppItem)findViewById(2131166302);
		itemThree.setViewInvalidater(invalidater);
		itemFour = (SmartSquareAppItem)findViewById(2131166303);
		itemFour.setViewInvalidater(invalidater);
		moreText = (TextView)findViewById(2131166304);
		
		refreshCard();
	}

	@Override
	protected void updateView() {
		
		refreshCard();
	}
	
	private void refreshCard(){
		SmartCardModel model=null;
		if (smartcardModel instanceof SmartCardModel){
			model=(SmartCardModel)smartcardModel;
		}
		if (model!=null){
			titleView.setText(model.cardTitle);
			// The title background and text color follow isShowMore, and both are reset in the
			// other branch so a reused card carries no stale style.
			if (model.isShowMore()){
				titleView.setBackgroundResource(2130837765);
				titleView.setTextColor(getResources().getColor(2131230992));
				
			}else {
				titleView.setBackgroundResource(0);
				titleView.setTextColor(getResources().getColor(2131230970));
			}
			
			// The stopwatch covers the more-text setup and the item binding, and its reading is
			// appended to the debug log after them.
			Stopwatch sw = new Stopwatch();
			
			// cardDesc decides whether the more text is shown and is the value given to the click
			// listener. cardLink, when present, is the label, and otherwise a string resource is
			// used as the label.
			if (!TextUtils.isEmpty(model.cardDesc)){
				if (!TextUtils.isEmpty(model.cardLink)){
					moreText.setText(model.cardLink);
				}
				else{
					moreText.setText(getResources().getString(2131362563));
				}
				final String link = model.cardDesc;
				moreText.setVisibility(View.VISIBLE);
				moreText.setOnClickListener(new SmartSquareCardLinkListener(this, link));
			}else{
				moreText.setVisibility(View.GONE);
			}
		
			setDataSource(model.getItems(),invalidater);
			XLog.d("devuser", "set smartsquare data source"+sw);
		}
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (!hasInit) {
			hasInit = true;
			reportExposure();
		}
	}
	
	private STInfoV2 buildStInfo(SmartCardItem itemModel, int index){
		// The key is "03" plus the item's position, whatever the model is, unlike the horizontal
		// card, which builds its key from the model.
		STInfoV2 stInfoV2=createStInfo(STInfoUtils.appendIndex("03", index),
				100);
		if (null != stInfoV2 && null != itemModel) {
			stInfoV2.updateWithSimpleAppModel(itemModel.appModel);
		}
		if(stCollector == null){
			stCollector = new StInfoCollector();
		}
		stCollector.collect(stInfoV2);
		return stInfoV2;
	}
}
