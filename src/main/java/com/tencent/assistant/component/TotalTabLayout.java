/*
 * Builds a horizontal strip of equally weighted tab views, plus an indicator view (mAnimImage)
 * that slides to sit under the selected tab. The constructor inflates everything. init() then
 * sizes the indicator to the screen width divided by the tab count, selects the first tab, and
 * gives each tab an id and a shared click listener. selectTab recolours the labels and posts a
 * message carrying the old and new tab ids to animationHandler. startTranslateAnimation and
 * layoutAnimImageOnResume move the indicator with 300 ms TranslateAnimations and share mIsAniming,
 * mCurrentTabIndex, mLastAnimIndex and mLastToX, so a move requested mid-animation is replayed
 * when the running one ends.
 */
package com.tencent.assistant.component;

import com.tencent.android.qqdownloader.R;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.assistant.utils.DeviceInfo;

public class TotalTabLayout
{
	static final String TAG = TotalTabLayout.class.getSimpleName();
	/**
	 * Base for the view ids set in init(): tab i gets id 136 + i, so the tab's index is its id
	 * minus 136.
	 */
	public static final int START_ID_INDEX = 136;
	Context mContext;
	/**
	 * Stays -1 until initAnimationViewLayout runs; after that, each animation that starts sets it
	 * to that animation's target index.
	 */
	int mCurrentTabIndex = -1;
	/**
	 * Pixel x of the indicator's latest target; it is applied as leftMargin when an animation ends
	 * and is compared against the current tab's x in layoutAnimImageOnResume.
	 */
	float mLastToX = 0;
	boolean mIsAniming = false;
	boolean mIsLayoutFirst = true;
	int         mAnimImageWidth = 0;
	
	private View mRelLayout;
	//是否第一次动画移动，根据这个判断是否需要主动
	boolean    mIsFirst = true;
	private TextView mAnimImage;
	int[] mTabStrArray;
	View[] mTabArray;
	private LinearLayout mTabLayout;
	//上次执行动画的index
	int           mLastAnimIndex = -1;
	int           mCurSkin = -1;//当前皮肤
	
	/**
	 * Starts at -1, so the first selectTab call always counts as a change.
	 */
	private int lastTabId = -1;
	View.OnClickListener viewClickListener;
	public final static int STARTANIMATION=0;
	public final static int LAYOUTANIMATION=1;
	
	public Handler animationHandler = new TotalTabHandler(this);
	
	public TotalTabLayout(Context context,int[] tabs)
	{
		// Null or empty tabs still give one slot, so the single-tab branch of initTotalTab has
		// somewhere to store its view and width divisions never divide by zero.
		if (tabs == null || tabs.length == 0) {
			mTabArray = new View[1];
		}else {
			mTabArray = new View[tabs.length];
		}
		mTabStrArray = tabs;
		mContext = context;
		// Must run after mTabArray and mTabStrArray are set, because it sizes and fills views from
		// them.
		initTotalTab();
	}

	public void selectTab(int tab,boolean initLayout) {
		if (lastTabId!=tab) {
			//如果改变后的tabid跟之前不相同，则更改之前的颜色
			Message message= Message.obtain();
			// arg1 carries the previous tab id and arg2 the new one; being posted, the message is
			// handled after this call returns.
			message.arg1=lastTabId;
			message.arg2=tab;
			message.what=STARTANIMATION;
			animationHandler.sendMessageDelayed(message, 0);
			lastTabId=tab;
			
			// The tab argument is matched against array positions: tab 1 of 3 turns the second
			// label orange and the other two white.
			for(int i=0;i<mTabArray.length;i++){
				TextView tabTextView = ((TextView)(mTabArray[i].findViewById(R.id.tab_text)));
				if(i == tab)
				{
					tabTextView.setTextColor(mContext.getResources().getColor(R.color.skin_orange));
				}else
				{
					tabTextView.setTextColor(mContext.getResources().getColor(R.color.skin_white));
				}
			}
		}
	}
 
	
	public void init(int Tab){
		
		// Sets mCurrentTabIndex and mLastToX before the selection message is posted; it does not
		// move the indicator.
		initAnimationViewLayout(Tab);
		selectTab(Tab, false);
		
		TotalTabClickListener tabClick = new TotalTabClickListener(this);
		for(int i = 0;i<mTabArray.length;i++)
		{
			View tabView = this.getTabView(i);
			if(tabView != null)
			{
				tabView.setId(START_ID_INDEX + i);
				tabView.setOnClickListener(tabClick);
			}
		}
		
	}
	
	
	public void setTabClickListener(View.OnClickListener listener) {
		viewClickListener=listener;
	}
	/**
	 * 获取当前界面index
	 * 
	 * @return
	 */
	public int getcurrentIndex() {
		return mCurrentTabIndex;
	}

	/**
	 * 初始化，在构造时调用
	 */
	public void initTotalTab() {
		LayoutInflater inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with no parent; callers fetch it through getTabLayout() and attach it
		// themselves.
		mRelLayout = inflater.inflate(R.layout.total_tab_layout, null);
		mTabLayout = (LinearLayout)mRelLayout.findViewById(R.id.total_tab_linear_layout);
		mAnimImage = (TextView)mRelLayout.findViewById(R.id.anim_image);
		
		//设置iamgeview图片宽度
		ViewGroup.LayoutParams parame = mAnimImage.getLayoutParams();
		// This width only lasts until init(), because initAnimationViewLayout overwrites it with
		// the per-tab width.
		if(mTabArray.length == 2)
		{
			mAnimImageWidth = mContext.getResources().getDimensionPixelSize(2131296259);
		}else
		{
			mAnimImageWidth = mContext.getResources().getDimensionPixelSize(2131296258);
		}
		parame.width = mAnimImageWidth;
		mAnimImage.setLayoutParams(parame);
		
		// With two or more labels, each item gets weight 1 against a weightSum equal to the label
		// count, so all tabs share the width equally.
		if (mTabStrArray != null && mTabStrArray.length > 1) {
			mTabLayout.setWeightSum(mTabStrArray.length);
			
			for(int i =0;i< mTabStrArray.length;i++){
				View totalTab = inflater.inflate(R.layout.total_tab_item, null);
				((TextView) totalTab.findViewById(R.id.tab_text)).setText(mTabStrArray[i]);
				mTabLayout.addView(totalTab);
				LinearLayout.LayoutParams aa = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.MATCH_PARENT,1.0F);
				totalTab.setLayoutParams(aa);
				mTabArray[i]=totalTab;
				((ImageView) totalTab.findViewById(R.id.tab_new_flag)).setVisibility(View.INVISIBLE);
			}
		}else {
			// With zero labels or one label, a single item is added; its text is set only when
			// exactly one label exists.
			View totalTab = inflater.inflate(R.layout.total_tab_item, null);
			if (mTabStrArray != null && mTabStrArray.length == 1) {
				((TextView) totalTab.findViewById(R.id.tab_text)).setText(mTabStrArray[0]);
			}
			
			mTabArray[0] = totalTab;
			mTabLayout.setWeightSum(1);
			mTabLayout.addView(totalTab);
		}
	}

	public void initAnimationViewLayout(int currentIndex)
	{
		float xPos = 0;
		int eachWidth = 0;
		int screenWidth = 0;
		
		screenWidth = DeviceInfo.getScreenWidth();
		// Example: on a 1080 px screen with 3 tabs, each tab is 360 px, and index 2 gives xPos
		// 720; the int cast truncates, so 1080/7 becomes 154.
		eachWidth = (int)(screenWidth/(float)mTabArray.length);
		xPos = currentIndex*eachWidth;
		mLastToX = xPos;
		mCurrentTabIndex = currentIndex;
		
		if(mAnimImage != null)
		{
			FrameLayout.LayoutParams parame = (FrameLayout.LayoutParams) (mAnimImage.getLayoutParams());
			parame.width = eachWidth;
			mAnimImage.setLayoutParams(parame);
			mAnimImage.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * 获取TAB对应的视图
	 * 
	 * @param index
	 * @return
	 */
	public View getTabView(int index) {
		View view = null;
		// Returns null for a negative index or an index past the end.
		if(index >= 0 && mTabArray.length >= index+1)
		{
			view = mTabArray[index];
		}
		return view;
	}

	/**
	 * 获取父容器
	 * 
	 * @return
	 */
	public View getTabLayout() {
		return mRelLayout;
	}
	
	/**
	 * 控件滑动时动画位置
	 * 
	 * @param offset
	 */
	public void reLayout(int offset){
		int textLeft = 0;
		int textTop = 0;
		// The width is an integer quotient of screen width and tab count; with 1080 px and 3 tabs,
		// offset 2 puts the left edge at 720. layout() moves the view without touching its layout
		// params.
		float width = (float)(DeviceInfo.getScreenWidth()/mTabArray.length);
		
		textLeft = (int)(width*offset);
		
		textTop = mAnimImage.getTop();
		mAnimImage.layout(textLeft,textTop, textLeft+mAnimImage.getWidth(), mAnimImage.getBottom());
		getTabLayout().invalidate();
	}
	
	public void startTranslateAnimation(int fromPosition,int toPosition)
	{
		// Recorded before the busy check, so a request made during an animation is not lost:
		// onAnimationEnd replays it.
		mLastAnimIndex = toPosition;
		if(!mIsAniming)
		{
			// On the first call the requested positions are not animated. Only if leftMargin is 0
			// does it recurse from -1 to mCurrentTabIndex, and because mIsFirst is already false
			// the recursion takes the animating branch. Example: index 2 at 360 px per tab slides
			// from 0 (-1 is clamped) to 720.
			if (mIsFirst) {
				mIsFirst = false;
				FrameLayout.LayoutParams layoutParams = null;
				if (mAnimImage != null) {
					layoutParams = (FrameLayout.LayoutParams) mAnimImage.getLayoutParams();
					if (layoutParams.leftMargin == 0) {
						//如果横向为0，则滚动起来
						startTranslateAnimation(-1, mCurrentTabIndex);
					}
				}
			}else
			{
			
			FrameLayout.LayoutParams layoutParams = null;
			if(mAnimImage != null)
			{
				layoutParams = (FrameLayout.LayoutParams) mAnimImage.getLayoutParams();
				// TranslateAnimation offsets are measured from the view's layout position, so the
				// margin is zeroed to make fromX and toX absolute from the strip's left edge.
				layoutParams.leftMargin = 0;
				mAnimImage.setLayoutParams(layoutParams);
			}
			
			mIsAniming = true;
			float width = 0;
			float toX = 0 ;
			float fromX = 0;
			width = (float)(DeviceInfo.getScreenWidth()/mTabArray.length);
			toX = width*toPosition;
			fromX = width*fromPosition;
			//起点不小于0
			if (fromX < 0) {
				fromX = 0 ;
			}
			mLastToX = toX;
	    	Animation a = new TranslateAnimation(fromX, toX, 0, 0);
	    	 a.setAnimationListener(new Animation.AnimationListener(){
	    		 public void onAnimationStart(Animation animation) {
	    		 }

				@Override
				public void onAnimationEnd(Animation animation) {					
					FrameLayout.LayoutParams layoutParams = null;
					if(mAnimImage != null)
					{
						layoutParams = (FrameLayout.LayoutParams) mAnimImage.getLayoutParams();
						if( layoutParams != null)
						{
							
							// Stores the final x in the layout params so the resting position
							// matches the animation's end; mIsAniming is cleared only here.
							layoutParams.leftMargin = (int)mLastToX;
							mAnimImage.setLayoutParams(layoutParams);
							mIsAniming = false;
						}
					}
					
					//动画结束后继续移动到最新的位置
					if(mLastAnimIndex != mCurrentTabIndex && mLastAnimIndex != -1)
					{
						// Starts from the index just reached and goes to the most recent request.
						startTranslateAnimation(mCurrentTabIndex, mLastAnimIndex);
					}
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
					
				}
	    	 });
	    	 a.setFillEnabled(true);
	    	 a.setFillAfter(true);
	    	 a.setDuration(300);
	    	 if (mAnimImage != null) {
	    		 mAnimImage.startAnimation(a);
			}
	    	 // Updated when the animation starts, not when it ends.
	    	 mCurrentTabIndex = toPosition;
			}
		}
	}
	/**
	 * The first call only clears mIsLayoutFirst and returns. Later calls, when not animating, show
	 * the indicator and animate it from mLastToX to the current tab's x.
	 */
	public void layoutAnimImageOnResume()
	{
		if(mAnimImage != null && !mIsAniming && !mIsLayoutFirst)	
		{
			this.mAnimImage.setVisibility(View.VISIBLE);
		}else
		{
			mIsLayoutFirst = false;
			return ;
		}
		
		float width = 0;
		float toX = 0 ;
		width = DeviceInfo.getScreenWidth()/mTabArray.length;
		toX = width*mCurrentTabIndex;
		
		// Floats are compared within 0.01 px; if the indicator is already at the target, nothing
		// is animated.
		if(Math.abs(mLastToX - toX) < 0.01)
		{
			return ;
		}else
		{
			FrameLayout.LayoutParams layoutParams = null;
			if(mAnimImage != null)
			{
				layoutParams = (FrameLayout.LayoutParams) mAnimImage.getLayoutParams();
				layoutParams.leftMargin = 0;
				mAnimImage.setLayoutParams(layoutParams);
			}
			
			mIsAniming = true;
			
			float fromX = 0;
			fromX = mLastToX;
			mLastToX = toX;
	    	Animation a = new TranslateAnimation(fromX, toX, 0, 0);
	    	 a.setAnimationListener(new Animation.AnimationListener(){
	    		 public void onAnimationStart(Animation animation) {
	    		 }

				@Override
				public void onAnimationEnd(Animation animation) {
					
					FrameLayout.LayoutParams layoutParams = null;
					if(mAnimImage != null)
					{
						layoutParams = (FrameLayout.LayoutParams) mAnimImage.getLayoutParams();
						if( layoutParams != null)
						{
							
							layoutParams.leftMargin = (int)mLastToX;
							mAnimImage.setLayoutParams(layoutParams);
							mIsAniming = false;
						}
					}
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
					
				}
	    	 });
	    	 a.setFillEnabled(true);
	    	 a.setFillAfter(true);
	    	 a.setDuration(300);
	    	 if (mAnimImage != null) {
	    		 mAnimImage.startAnimation(a);
			}
		}
	}
	
	/**
	 * Calls layoutAnimImageOnResume only when the indicator's left edge is at or below 0, or at or
	 * beyond the screen width. For tab 0 a left of 0 also qualifies, and the distance check there
	 * then returns early.
	 */
	public void isNeedLayoutAnim()
	{
		if(!mIsAniming && mAnimImage != null)
		{
			int animImageLeft = 0;
			int screenWidth = 0;
			if(mAnimImage != null)
			{
				animImageLeft = mAnimImage.getLeft();
			}
			screenWidth = DeviceInfo.getScreenWidth();
			if(animImageLeft <= 0 ||animImageLeft >= screenWidth)
			{
				this.layoutAnimImageOnResume();
			}
		}
		
	}
	
	/**
	 * No other method may be called afterwards, because they dereference mTabArray or mAnimImage.
	 */
	public void destroy()
	{	
		mTabLayout = null;
		
		if(mTabArray != null)
		{
			for(int i=0;i<mTabArray.length;i++)
			{
				mTabArray[i] = null;
			}
		}

		mTabArray = null;
		mContext = null;
		mAnimImage = null;
		mRelLayout = null;
	}
	
	/**
	 * The size is interpreted as scaled pixels, as TextView.setTextSize(float) does.
	 */
	public void setTextSize(float size){
		for(int i=0;i<mTabArray.length;i++)
		{
			((TextView)mTabArray[i].findViewById(R.id.tab_text)).setTextSize(size);
		}
	}
	
	
}
