/*
 * Lays out a titled card that holds up to four SmartSquareAppWithUserItem cells, which show an
 * extra user image. refreshCard runs from both initView and updateView. It styles the title from
 * isShowMore, shows the more button only when cardDesc and cardLink are both set, and passes the
 * model's items to setDataSource. setDataSource hides the card when there are fewer than two
 * items, fills the first two cells, and fills cells three and four only when at least four items
 * exist, swapping the decorative images to match. Each item's statistics record is keyed by "03"
 * plus its position and collected into stCollector.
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
import com.tencent.assistantv2.st.exposure.StInfoCollector;
import com.tencent.assistantv2.st.page.STInfoUtils;
import com.tencent.assistantv2.st.page.STInfoV2;

import java.util.List;

public class SmartSquareCardWithUser extends NormalSmartcardBaseItem {

	private TextView titleView;
	private View divider;
	private ImageView imageOne, imageTwo, imageThree, imageFour;
	private SmartSquareAppWithUserItem itemOne, itemTwo, itemThree, itemFour;
	private View leftColumn;
	private TextView moreText;
    private ImageView userIcon;
    private View moreButton;
	
	public SmartSquareCardWithUser(Context context) {
		this(context,null);
	}

	public SmartSquareCardWithUser(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SmartSquareCardWithUser(Context context, SmartCardBaseModel model,
			SmartcardListener listener, IViewInvalidater viewInvalidater) {
		super(context, model, listener, viewInvalidater);
	}

	/**
	 * Reads only positions 0 to 3. Unlike SmartSquareCard, no invalidater is passed to the cells,
	 * and this layout's cells only store one when it is given to them.
	 */
	public void setDataSource(List<SmartCardItem> list){
		// 不规则的数据
		if (list==null ||list.size()<2){
			setVisibility(View.GONE);
			setMinimumHeight(0);
			setBackgroundResource(android.R.color.transparent);
			setPadding(0, 0, 0, 0);
			
			return;
		}
		
		// The card is made visible again because an earlier short list may have hidden it, but the
		// height, background and padding cleared by that branch are not restored.
		setVisibility(View.VISIBLE);
		
		// 前两个放进去
		for (int i=0;i<2;i++){
			SmartCardItem item=list.get(i);
			// The record is collected for every position that is read, including null items. Cells
			// for skipped items keep their previous content.
			STInfoV2 stInfoV2 = buildStInfo(item, i);
			if (item!=null&&item.appModel!=null){
				if (i==0){
					itemOne.setData(item,stInfoV2);
				}else {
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
                    new SmartSquareAppItem(context).setData(item,stInfoV2);
					if (i==2){
						itemThree.setData(item,stInfoV2);
					}else {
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

		inflater.inflate(2130903349, this);

		titleView=(TextView)findViewById(2131165430);
		divider=findViewById(2131165428);
		leftColumn = findViewById(2131165812);
		imageOne = (ImageView)findViewById(2131166299);
		imageTwo = (ImageView)findViewById(2131165811);
		imageThree = (ImageView)findViewById(2131165806);
		imageFour = (ImageView)findViewById(2131166300);
		itemOne = (SmartSquareAppWithUserItem)findViewById(2131166298);
		itemTwo = (SmartSquareAppWithUserItem)findViewById(2131166301);
		itemThree = (SmartSquareAppWithUserItem)findViewById(2131166302);
		itemFour = (SmartSquareAppWithUserItem)findViewById(2131166303);
        moreText = (TextView)findViewById(2131166308);
        userIcon = (ImageView)findViewById(2131166309);
        moreButton = findViewById(2131166307);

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
			// The style is set in both branches so that a recycled card never keeps the
			// highlighted title from an earlier model.
			if (model.isShowMore()){
				titleView.setBackgroundResource(2130837765);
				titleView.setTextColor(getResources().getColor(2131230992));
				
			}else {
				titleView.setBackgroundResource(0);
				titleView.setTextColor(getResources().getColor(2131230970));
			}
		
            final String link = model.cardDesc;
            // The more button needs both cardDesc, which is the click target, and cardLink. When
            // either string is empty the button is hidden.
            if(!TextUtils.isEmpty(link) && !TextUtils.isEmpty(model.cardLink)){
                moreText.setText(model.cardLink);
                moreButton.setVisibility(View.VISIBLE);
                moreButton.setOnClickListener(new SmartSquareCardWithUserLinkListener(this, link));
            } else {
                moreButton.setVisibility(View.GONE);
            }

			// Items are bound after the header, so a list with fewer than two items hides the
			// whole card even though the header was just filled.
			setDataSource(model.getItems());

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
		// The key does not depend on the model, so every card of this type uses the same
		// "03"-based keys for positions 0 to 3.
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
