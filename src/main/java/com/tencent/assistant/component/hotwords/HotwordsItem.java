/*
 * Displays one hot-search word as a tappable row, either as an app entry with an icon and name or
 * as plain styled text. Only the three-argument constructor stores the context, inflates the
 * layout and binds data, so the other constructors leave the views unset. resetHotwordsItem
 * rebinds a reused row to a new word and position. Binding also builds the expatiation string and
 * attaches a HotwordsItemClickListener, which reads this row's callback, slotId, pageId,
 * searchPreId and expatiation only when a click happens, so setSTReportParameter and
 * setHotwordsItemCallback can be called before or after binding.
 */
package com.tencent.assistant.component.hotwords;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.assistant.component.AppIconView;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.module.AppModelHelper;
import com.tencent.assistant.protocol.jce.AdvancedHotWord;

public class HotwordsItem extends RelativeLayout{
	Context context;
	AdvancedHotWord hotWord;
	public int position;
	HotwordsItemCallback callback;
	
	private View appContainer;
	private AppIconView iconView;
	private TextView appNameView;
	private TextView textView;
	public String searchPreId;
	public int pageId;
	public String slotId;
	public String expatiation;

	public HotwordsItem(Context context) {
		super(context);
	}
	
	public HotwordsItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public HotwordsItem(Context context, AdvancedHotWord hotWord, int position) {
		super(context, null);
		this.context = context;
		this.hotWord = hotWord;
		this.position = position;
		initView();
	}
	
	/**
	 * Rebinds this row in place; the eight-em width limit that initView chose for the original
	 * word's type is left as it was.
	 */
	public void resetHotwordsItem(AdvancedHotWord hotWord, int position){
		this.hotWord = hotWord;
		this.position = position;
		refresh();
	}
	
	public void setHotwordsItemCallback(HotwordsItemCallback callback){
		this.callback = callback;
	}

	public void setSTReportParameter( String searchPreId, int pageId, String slotId )
	{
		this.searchPreId = searchPreId;
		this.pageId = pageId;
		this.slotId = slotId;
	}
	
	public AdvancedHotWord getAdvancedHotWord() {
		return hotWord;
	}
	
	private void initView(){
		inflate(context, 2130903228, this);
		
		appContainer = (View)findViewById(2131166012);
		iconView = (AppIconView)findViewById(2131165658);
		appNameView = (TextView)findViewById(2131166013);
		textView = (TextView)findViewById(2131166014);
		// Only a type 4 word gets the eight-em limit, and it is applied once, at inflation.
		if(hotWord != null && hotWord.type == 4)
		{
			textView.setMaxEms(8);
		}
		bindData();
	}
	
	private void refresh(){
		bindData();
	}
	private void bindData(){
		if(hotWord == null){
			return;
		}
		
		SimpleAppModel model = AppModelHelper.detailToModel(hotWord.appDetail);
		// A new listener is attached on every bind so that the model it reports with matches the
		// current word.
		this.setOnClickListener(new HotwordsItemClickListener(this, model));
		
		// type 2: the hot word is shown as an app entry
		if(hotWord.type == 2){
			textView.setVisibility(View.GONE);
			appContainer.setVisibility(View.VISIBLE);
			
			iconView.setSimpleAppModel(model, null, 0);
			appNameView.setText(model.appName);
			// e.g. 1_2_宝宝大作战
			if (hotWord.appDetail != null && hotWord.appDetail.appInfo != null)
			{
				expatiation = (position) + "_"+ hotWord.type + "_" + hotWord.appDetail.appInfo.name;
			}
			else
			{
				expatiation = (position) + "_"+ hotWord.type + "_";
			}
			
		}else{ 
			appContainer.setVisibility(View.GONE);
			textView.setVisibility(View.VISIBLE);
			textView.setText(hotWord.word);
			
			applyTextStyle(textView, hotWord.word);
			// e.g. 1_0_小小解放战争
			expatiation = ( position ) + "_"+ hotWord.type + "_" + hotWord.word;
		}
		// Both branches end with the same suffix, e.g. position 3, type 0, word "abc" gives
		// "3_0_abc_0_0".
		expatiation = expatiation+ "_0_0" ;
	}
	
	/**
	 * Shorter words get larger text: one or two characters 20sp, three 18sp, four 16sp, and
	 * anything else, including an empty word, 14sp.
	 */
	private void applyTextStyle(TextView view, String content){
		int textSize, color;
		switch(content.length()){
		case 1:
		case 2:
			textSize = 20;
			color = context.getResources().getColor(2131230905);
			break;
			
		case 3:
			textSize = 18;
			color = context.getResources().getColor(2131230906);
			break;
			
		case 4:
			textSize = 16;
			color = context.getResources().getColor(2131230907);
			break;
			
		default:
			textSize = 14;
			color = context.getResources().getColor(2131230908);
			break;
		}
		
		view.setTextSize(textSize);
		view.setTextColor(color);
	}
}
