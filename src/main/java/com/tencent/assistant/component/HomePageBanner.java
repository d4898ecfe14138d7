/*
 * An auto-rotating banner. refreshBanner(list, type) keeps the cards of one type, builds one page
 * per card inside a HorizonScrollLayout, draws a dot row and reports an exposure for each page
 * shown. With more than one card, playback sends a delayed MSG_PLAY to a BannerHandler built
 * around this view every PLAY_TIME ms. A BannerScrollListener is also built around this view, and
 * updateDots is package-visible for them. recycle drops the handler, after which startPlay and
 * stopPlay no longer queue or clear messages.
 */
package com.tencent.assistant.component;

import com.tencent.android.qqdownloader.R;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.assistant.component.txscrollview.TXImageView;
import com.tencent.assistant.protocol.jce.ColorCardItem;
import com.tencent.assistant.utils.DisplayUtils;
import com.tencent.assistantv2.st.exposure.SimpleReporter;
import com.tencent.assistantv2.st.page.STInfoBuilder;
import com.tencent.assistantv2.st.page.STInfoUtils;
import com.tencent.assistantv2.st.page.STInfoV2;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: HomePageBanner
 * @Description: 首页顶部轮播Banner
 */
public class HomePageBanner extends RelativeLayout{
    
    /**
     * Message id for the delayed play tick; it is removed before each send, so at most one tick is
     * pending.
     */
    private static final int MSG_PLAY = 888;
    
    /**
     * Delay between play ticks, in milliseconds.
     */
    private static final int PLAY_TIME = 5000;
    /**
     * banner 
     */
	public static final byte CARD_TYPE_BANNER = 2;
	
	/**
	 * app推荐banner
	 */
	public static final byte APP_RECOMMEND_CARD_TYPE_BANNER = 4; 
	
    /**
     * 游戏推荐banner
     */
	public static final byte GAME_RECOMMEND_CARD_TYPE_BANNER = 9;  
	
	/**
     * 游戏入口
     */
	public static final byte GAME_ENTRANCE_CARD_TYPE = 10; 
    
    /**
     * 应用页入口
     */
	public static final byte APP_TAB_TYPE_ENTRANCE = 3;
    
    Context context = null;
    
    private LayoutInflater inflater = null;
    
    /**
     * Cards kept after filtering. A card's index equals its page index, which the dots, the click
     * listeners and the exposure reports all use.
     */
    List<ColorCardItem> cards = new ArrayList<ColorCardItem>();
    
    boolean playing = false;
    
    HorizonScrollLayout mHorizonScrollLayout = null;
    private LinearLayout pointsLy = null;
    
    /**
     * Used as "-1" until setBannerSlotTag; each exposure's slot id is this tag with the page index
     * appended.
     */
    String bannerSlotTag = "-1";
    /** The handler. */
    Handler handler = new BannerHandler(this);
    
    /**
     * 曝光上报策略
     */
    private SimpleReporter strategy = null;
    
    public HomePageBanner(Context context) {
        super(context);
        init(context);
    }
    public HomePageBanner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }
    
    public HomePageBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }
    
    private void init(Context context){
        this.context = context;
        inflater = LayoutInflater.from(context);
        initBanner();
    }
    
    private void initBanner()
	{
    	
    	// Clears first, so re-inflating after an empty refresh does not stack a second layout.
    	this.removeAllViews();
    	inflater.inflate(R.layout.banner_layout, this);
		// The pages get a fixed height of 110 dp and full width.
		RelativeLayout.LayoutParams parm = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, DisplayUtils.dipToPx(context, 110.0F));
		mHorizonScrollLayout = (HorizonScrollLayout) findViewById(R.id.content);
		mHorizonScrollLayout.setLayoutParams(parm);
		mHorizonScrollLayout.setEnableOverScroll(false);
        mHorizonScrollLayout.setScrollSlop(1.75f);
        mHorizonScrollLayout.setOnTouchScrollListener(new BannerScrollListener(this));
        pointsLy = (LinearLayout) findViewById(R.id.points_ly);
	}
	
    /**
     * @Description 滑动冲突解决方案
     * @param lockAllWhenTouch
     */
    public void setLockAllWhenTouch(boolean lockAllWhenTouch) {
        mHorizonScrollLayout.setLockAllWhenTouch(lockAllWhenTouch);
    }
    
    public void setBannerSlotTag(String bannerSlotTag) {
        this.bannerSlotTag = bannerSlotTag;
    }
    
    /**
     * 刷新banner页
     * 
     * @param extras
     */
    public void refreshBanner(List<ColorCardItem> extras , int cardType)
    {
        // Stops first, so a pending tick cannot act on the pages that are about to be replaced.
        stopPlay();
        if(extras != null && extras.size() > 0)
        {
        	cards.clear();
        	int tempType = cardType;
        	// A type of zero or below falls back to CARD_TYPE_BANNER. Example: cardType 0 keeps
        	// only items of type 2.
        	if(tempType <= 0){
        		tempType = CARD_TYPE_BANNER;
        	}
        	for(int i =0;i<extras.size();i++){
        		ColorCardItem item = extras.get(i);
        		if(item.getType()==tempType){
        			cards.add(item);
        		}
        	}
        	// With no matching cards every child is removed, so the next non-empty refresh must
        	// re-inflate, which the check below does.
        	if(cards.size() <=0){
        		this.setBackgroundColor(context.getResources().getColor(
						android.R.color.transparent));
				this.removeAllViews();
        		return ;
        	}
        	
        	// After an empty refresh the fields point to detached views, so the layout is
        	// re-inflated before refreshBanner() uses them.
        	if (getChildCount() == 0) {
				initBanner();
			} 
        	refreshBanner();
        	
        }else{
        	this.setBackgroundColor(context.getResources().getColor(
					android.R.color.transparent));
			this.removeAllViews();
        }
	}
    
    /**
     * 开始刷新banner页
     */
    private void refreshBanner()	
    {
         
        mHorizonScrollLayout.removeAllViews();
        for (int index = 0; index < cards.size(); index++) {
        	ColorCardItem item = cards.get(index);
        	View banner_item_layout = inflater.inflate(R.layout.banner_item_layout, null);
        	TextView textView = (TextView) banner_item_layout.findViewById(2131165712);
        	textView.setText(item.title);
        	TXImageView ic = (TXImageView) banner_item_layout.findViewById(R.id.icon);
			ic.updateImageView(item.imageUrl,-1,TXImageView.TXImageViewType.NETWORK_IMAGE_ICON);
			// actionUrl is dereferenced, so each card must carry one.
			String url = item.actionUrl.url;
			Bundle bundle = new Bundle();
			bundle.putSerializable("com.tencent.assistant.ACTION_URL", item.actionUrl);
			String extraData = item.imageUrl;
			ic.setOnClickListener(new BannerClickListener(this, url, bundle, index, extraData));
			mHorizonScrollLayout.addView(banner_item_layout);
        }
        // Always restarts on the first page, with the dots and the exposure for index 0.
        mHorizonScrollLayout.snapToFirstScreen();
        
        updateDots(0);    
        // A single card gets neither circular scrolling nor autoplay.
        if(cards.size() > 1)
        {
            mHorizonScrollLayout.setCircle(true);
            startPlay();
        }else{
            mHorizonScrollLayout.setCircle(false);
            stopPlay();
        }   
        
    }
    
    /**
     * 上报曝光并更新指示点
     */
    final void updateDots(int id)
    {
    	// The exposure is reported on every call, even with one card; dots are drawn only for two
    	// or more.
    	bannerExposureReport(id);
    	pointsLy.removeAllViews();
    	if (cards.size() >= 2) {
    		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // Each dot is 5 dp square with 2 dp margins on both sides.
            params.leftMargin = DisplayUtils.dpToPxInt(2.0F);
            params.rightMargin =DisplayUtils.dpToPxInt(2.0F);
            params.height = DisplayUtils.dipToPx(context,  5.0F);
            params.width = DisplayUtils.dipToPx(context,  5.0F);
    		for (int i =0;i<cards.size();i++) {
    			ImageView imageView = new ImageView(context);
    			imageView.setLayoutParams(params);
    			// The current page gets circlegray and the others circleyellow.
    			if(id==i){
					imageView.setImageResource(R.drawable.circlegray);
				}else{
					imageView.setImageResource(R.drawable.circleyellow);
				}
    			pointsLy.addView(imageView);
			}
    	}
	}
    
    /**
     * Start play.
     */
    public void startPlay()
    {
        // Does nothing for zero or one card. Removing before sending keeps repeated calls from
        // queuing several ticks.
        if (cards.size() > 1)
        {
            playing = true;
            if (handler != null)
            {
                handler.removeMessages(MSG_PLAY);
                handler.sendEmptyMessageDelayed(MSG_PLAY, PLAY_TIME);
            }
        }
    }

    /**
     * Stop play.
     */
    public void stopPlay()
    {
        playing = false;
        if (handler != null)
        {
            handler.removeMessages(MSG_PLAY);
        }
    }
    
    /**
     * Recycle.
     */
    public void recycle()
    {
        // With the handler null, startPlay and stopPlay skip messaging, so this call should come
        // last.
        if (null != handler)
        {
            handler.removeMessages(MSG_PLAY);
            handler = null;
        }
    }
    
    /**
     * 每张Banner图提交列表页曝光st信息
     */
    private void bannerExposureReport(int position) {
        if (mHorizonScrollLayout != null) {
            STInfoV2 baseSTInfo = STInfoBuilder.buildSTInfo(context, 100);
            // Builds the slot id from bannerSlotTag and the position, as in "-1" plus the index.
            baseSTInfo.slotId = STInfoUtils.appendIndex(bannerSlotTag, position);
            // An out-of-range position still reports, only without extraData.
            if (cards.size() > position) {
                ColorCardItem item = cards.get(position);
                if (item != null) {
                    baseSTInfo.extraData = item.imageUrl;
                }
            }
            // The reporter is created on first use and reused afterwards.
            if (strategy == null) {
                strategy = new SimpleReporter();
            }
            strategy.report(context, baseSTInfo);
        }
    }
    
    //默认是.不让父窗口的滑动拦截.
    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
    	// Every event is forwarded to the scroll layout. Returning true claims the whole gesture,
    	// so later move and up events keep coming to this view.
    	mHorizonScrollLayout.onTouchEvent(event);
    	return true;
    }
}
