/*
 * Bottom bar of the app detail screen, combining download progress bars, a progress label, action
 * buttons, a slim status strip and an app-bar layout. A controller set through setSimpleAppModel
 * supplies the app model and state. Lifecycle and state calls are forwarded to it, and its UI
 * listener calls back into this bar. updateBarText and updateSlimBarText pick which of the normal,
 * progress or slim layouts is visible from the label text and the current progress.
 * autoScrollToBottom needs the scroll views and header passed to setMyScrolView, and it only
 * scrolls in the detail state while the app is downloadable, updatable or paused.
 */
package com.tencent.assistant.component.appdetail;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.android.qqdownloader.R;
import com.tencent.assistant.AppConst.AppState;
import com.tencent.assistant.component.appdetail.process.AppDetailActionController;
import com.tencent.assistant.component.appdetail.process.AppdetailActionUIListener;
import com.tencent.assistant.component.listener.OnTMAParamClickListener;
import com.tencent.assistant.module.AppModelHelper;
import com.tencent.assistantv2.component.appdetail.ExchangeColorTextView;

public class AppdetailDownloadBar extends RelativeLayout  {

	/**
	 * 最上面的ProgressBar，随著下载进度的变化而变化
	 */
	ProgressBar progressBar;
	
	/**
	 * 中间的button
	 */
	Button actionButton;
	
	
	/**
	 * 下面的ViewGroup
	 */
	ViewGroup bottomContainer;
	
	/**
	 * 左边的button
	 */
	LinearLayout leftButtonLayout;
	
	/**
	 * 右边的button
	 */
	LinearLayout rightButtonLayout;
	
	/**
	 * 右边的文字
	 */
	TextView rightText;
	
	/**
	 * 右边的图片
	 */
	ImageView rightIcon;
	
	/**
     * 左边的图片
     */
    ImageView leftIcon;
    
    /**
     * 左边的文字
     */
    TextView leftText;
	
	
	/**
	 * 上下文变量
	 */
	Context context;
	
	/**
	 * 各按钮的点击响应
	 */
	private OnTMAParamClickListener paramClickListener = new DownloadBarClickListener(this);
	
	/**
	 * 内部滚动的ScrollView
	 */
	InnerScrollView innerScrollView;

	ExchangeColorTextView progressText;
	
	/**
	 * 外层的AppdetailScrollView
	 */
	AppdetailScrollView scrollView;
	
	/**
	 * Read by setClickBtnForCmdText to choose the command button's text.
	 */
	boolean hasCommented;
	
	/**
	 * 项目信息Layout
	 */
	View headerView;
	
	boolean scrollFlag = false;
	
	/**
	 * Starts at -1 and is only read and written through its getter and setter in this class.
	 */
	int needScrollToBottomOnResume = -1;
	
	/**
	 * 统计参考
	 */
	String commentStatCode = "15_001";
	
	/**
	 * 统计参考
	 */
	String downloadStatCode = "07_001";

	/**
	 * ProcessActionUI监听
	 */
	private AppdetailActionUIListener uiListener = new DownloadBarUiListener(this);
	
	/**
	 * 当前状态
	 */
	public int mstate = 0;
	
	/**
	 * 展示类型，为STATE_APPBAR时不自动滚动
	 */
	public int showType = 0;
	private boolean scrollAnimating = false;
	
	/**
	 * ProcessActionUI所需的类
	 */
	AppDetailActionController actionProcessor;

	boolean enabled = true;

	/**
	 * 底部栏初始状态，描述在文字图片上
	 */
	public static final int STATE_DETAIL = 1;
	/**
	 * 底部栏初始状态，描述在文字图片上
	 */
    public static final int STATE_COMMENT = 2;
    /**
     * 底部栏初始状态，描述在文字图片上
     */
    public static final int STATE_APPBAR = 3;
	
	/**
	 * 窄条
	 */
	private View slimLayout;
	private View cmdLayout;
	
	/**
	 * 状态为STATE_APPBAR时显示的layout
	 */
	private View stateLayout;
	/**
	 * 中间的图片
	 */
	ImageView iconView;
	
	/**
	 * 中间的文字
	 */
	TextView barText;
	
	/**
	 * stateLayout中的开启button
	 */
	Button openButton;
	
	/**
	 * 窄条中间的文字
	 */
	private TextView slimTitleText;
	
	/**
	 * 命令按钮
	 */
	Button cmdButton;
	
	/**
	 * 窄条中间的次要说明文字一
	 */
	private TextView slimSubText1;
	

	/**
	 * 中间比例条
	 */
	private ProgressBar secondaryProgressBar;
	
	/**
	 * 窄条中间的次要说明文字二
	 */
	private TextView slimSubText2;
	
	/**
	 * 中间layout
	 */
	private View normalLayout;
	
	/**
	 * 第一个按钮
	 */
	private Button firstButton;
	
	/**
	 * 第二个按钮
	 */
	private Button secondButton;
	
	public int getNeedScrollToBottomOnResume() {
		return needScrollToBottomOnResume;
	}
	
	public void setNeedScrollToBottomOnResume(int needScrollToBottomOnResume) {
		this.needScrollToBottomOnResume = needScrollToBottomOnResume;
	}

	public AppdetailDownloadBar(Context context) {
		super(context);
		initViews(context);
	}

	public AppdetailDownloadBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}
	
	
	private void initViews(Context context) {
		this.context = context;
		LayoutInflater mInflater = LayoutInflater.from(context);
		View rootView = mInflater.inflate(
				R.layout.layout_appdetail_download_bar, this);
		
		progressBar = (ProgressBar) findViewById(R.id.pgb);
		secondaryProgressBar  =(ProgressBar) findViewById(R.id.secondpgb);
		// After this, the secondary bar carries the same id as the main bar, so the shared click
		// listener sees one id for both bars.
		secondaryProgressBar.setId(R.id.pgb);
		secondaryProgressBar.setOnClickListener(paramClickListener);
		progressBar.setOnClickListener(paramClickListener);
		actionButton = (Button) findViewById(R.id.action_button);
		actionButton.setOnClickListener(paramClickListener);
		normalLayout = findViewById(R.id.normal_layout);
		
		iconView = (ImageView)findViewById(R.id.icon_img);
		barText = (TextView)findViewById(R.id.bar_text);
		slimLayout = (ViewGroup)findViewById(R.id.layout_slim);
		slimTitleText = (TextView)findViewById(R.id.slim_text_title);
		slimSubText1 = (TextView)findViewById(R.id.slim_subtext_1);
		slimSubText2 = (TextView)findViewById(R.id.slim_subtext_2);
		
		bottomContainer = (ViewGroup) findViewById(R.id.bottom_container);
		leftButtonLayout = (LinearLayout)findViewById(R.id.left_layout);
		rightButtonLayout = (LinearLayout)findViewById(R.id.right_layout);
		leftIcon = (ImageView)findViewById(R.id.icon_left);
		leftText = (TextView)findViewById(R.id.text_left);
		rightIcon = (ImageView)findViewById(R.id.icon_right);
		rightText = (TextView)findViewById(R.id.text_right);
		leftButtonLayout.setOnClickListener(paramClickListener);
		rightButtonLayout.setOnClickListener(paramClickListener);
		firstButton = (Button)findViewById(R.id.first_button);
		secondButton = (Button)findViewById(R.id.second_button);
		firstButton.setOnClickListener(paramClickListener);
		secondButton.setOnClickListener(paramClickListener);
		
		progressText = (ExchangeColorTextView)findViewById(R.id.progress_text);
		cmdButton = (Button)findViewById(R.id.detail_write_comment);
		cmdButton.setOnClickListener(paramClickListener);
		cmdLayout = findViewById(R.id.cmd_layout);
		openButton = (Button)findViewById(R.id.openbutton);
		stateLayout = findViewById(R.id.state_layout);
	}

	/**
	 * Stores the controller that autoScrollToBottom, setState and the lifecycle methods rely on;
	 * until it is set, those calls skip the controller.
	 */
	public void setSimpleAppModel(AppDetailActionController appProcessor) {
		 actionProcessor = appProcessor;
	}
	
	
	public void setHasCommented(boolean hascommented, AppState appState,
			long oldTimestamp, String patchName, int type, int old, boolean forceUpdate) {
	}

	/**
	 * Shows the logged-in text only when the user has commented and is logged in; every other
	 * combination gets the not-logged-in text.
	 */
	public void setClickBtnForCmdText(boolean isLogin) {
		if (cmdButton != null && hasCommented && isLogin) {
			cmdButton.setText(R.string.remote_switch_text_login_type);
		} else if(cmdButton != null)
		{
			cmdButton.setText(R.string.remote_switch_text_notlogin_type);

		}
	}
	
	/**
	 * Both bars receive the same values. The label's fill is a fraction, so 45 becomes 0.45; at
	 * 100 or below 0 the label keeps its previous fill.
	 */
	public void setProgressAndDownloading(int progress, int secondaryProgress) {
		if(progressBar != null && secondaryProgressBar!=null){
			progressBar.setProgress(progress);
			progressBar.setSecondaryProgress(secondaryProgress);
			secondaryProgressBar.setProgress(progress);
			secondaryProgressBar.setSecondaryProgress(secondaryProgress);
			if(progress >0 && progress <100)
				progressText.setProgress(progress/100.0f);
			else if(progress == 0)
				progressText.setProgress(progress/100.0f);
		}
	}
	
	/**
	 * Copies the old drawable's bounds onto the new one so it draws over the same area right away.
	 */
	public void setMyProgressDrawable(int myDrawableId)
	{
		Rect rectF = progressBar.getProgressDrawable().getBounds();
		
		
		Drawable bitmapDrawable = this.getContext().getResources().getDrawable(myDrawableId);
		progressBar.setProgressDrawable(bitmapDrawable);
		
		progressBar.getProgressDrawable().setBounds(rectF);
		
	}
	
	/**
	 * Must be called before autoScrollToBottom, which uses the header and both scroll views
	 * without null checks on the header or outer view.
	 */
	public void setMyScrolView(InnerScrollView innerScrollView, AppdetailScrollView scrolView, View headerView,boolean flag) {
		this.innerScrollView = innerScrollView;
		this.scrollView = scrolView;
		this.headerView = headerView;
		this.scrollFlag = flag;
	}
	
	/**
	 * Scroll target example: a header measured at 900 with an inner view 600 high gives 300. If
	 * the warning view is visible at top 250, it gives 250 instead. Negative results are clamped
	 * to 0, and the outer header is then collapsed smoothly.
	 */
	final void autoScrollToBottom() {
		if (actionProcessor != null && showType != STATE_APPBAR)
		{
			AppState appState = AppModelHelper.getAppState(actionProcessor.getAppModel());
			if(innerScrollView != null
					&&(appState == AppState.DOWNLOAD
					|| appState == AppState.UPDATE
					|| appState == AppState.PAUSED)
					&& mstate == STATE_DETAIL) {
				int toY = headerView.getMeasuredHeight() - innerScrollView.getHeight();
				if (headerView.findViewById(R.id.btn_warning_download_view).getVisibility() == View.VISIBLE)
				{
					toY = headerView.findViewById(R.id.btn_warning_download_view).getTop();
				}
				else if (headerView.findViewById(R.id.gamepotdownload_layout).getVisibility() == View.VISIBLE)
				{
					toY = headerView.findViewById(R.id.gamepotdownload_layout).getTop();
				}
				if (toY < 0) toY = 0;
				innerScrollView.startScrollToBottom(toY);
				scrollView.smoothScrollHeader(true);
			}
		}
	}
	
	/**
	 * Runs ScrollToBottomTask on the inner view one second later. Nothing is posted if
	 * setMyScrolView has not supplied the inner view.
	 */
	public void scrolViewToBottom(boolean smooth) {
		if (innerScrollView != null) {
			innerScrollView.postDelayed(new ScrollToBottomTask(this), 1000l);
		}
	}
	
	/**
	 * Hides the slim strip and secondary bar first, then picks one of three displays: the
	 * downloading label with a size, a progress label, or plain text.
	 */
	public void updateBarText(String str, int resId) {
		if(slimLayout != null)
		{
			slimLayout.setVisibility(View.GONE);
		}
		if(secondaryProgressBar!=null)
		{
			secondaryProgressBar.setVisibility(View.GONE);
		}
		// str must not be null, since startsWith runs before the empty check. The trailing "B"
		// marks a label that ends in a byte size.
		if((str.startsWith(getResources().getString(R.string.yyb_downloading)) || 
		   str.startsWith(getResources().getString(R.string.update_file)))&&
		   str.endsWith("B"))//下载中的状态
		{
			normalLayout.setVisibility(View.VISIBLE);
			progressText.setVisibility(View.GONE);
			barText.setText("");
			// Keeps the first two characters, skips index 2, and puts the rest in brackets at
			// 16dp. For example, a 2-character label, a space and "3.5MB/10MB" shows the label
			// followed by " (3.5MB/10MB)".
			SpannableString ss = new SpannableString(str.subSequence(0, 2));
			barText.append(ss);
			ss = new SpannableString(" (" + str.substring(3) + ")");
			ss.setSpan(new AbsoluteSizeSpan(16, true), 0, ss.length(),
					Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			barText.append(ss);
			
		}
		else if (!TextUtils.isEmpty(str) && barText != null) {
			
			barText.setText(str);
			int progress = progressBar.getProgress();
			// The progress look is used while progress is between 1 and 99, or when the label ends
			// in % or equals one of the three fixed status labels (继续, 等待中 or 暂停).
			if((progress > 0 && progress < 100) 
					||  str.endsWith("%") 
					|| str.equals("继续")
					|| str.equals("等待中")
					|| str.equals("暂停"))
			{
				normalLayout.setVisibility(View.GONE);
				
				actionButton.setVisibility(View.GONE);
				progressText.setVisibility(View.VISIBLE);
				// The 继续 label swaps to the secondary bar with the alternate text colour, and
				// resends the current progress to the label 200 ms later.
				if(str.equals("继续"))
				{
					secondaryProgressBar.setVisibility(View.VISIBLE);
					progressBar.setVisibility(View.GONE);
					
					progressText.setUseAltColor(true);
					progressText.postDelayed(new ProgressTextUpdateTask(this, progress), 200);
				}else
				{
					secondaryProgressBar.setVisibility(View.GONE);
					progressBar.setVisibility(View.VISIBLE);
					progressText.setUseAltColor(false);
				}
				
				progressText.setText(str);
				progressText.setProgress(progress/100.0f);
			}else
			{
				normalLayout.setVisibility(View.VISIBLE);
				progressText.setVisibility(View.GONE);
			}
			
			// Only a positive resource id shows the icon; 0 or a negative id hides it.
			if (resId > 0) {
				iconView.setVisibility(View.VISIBLE);
				iconView.setImageResource(resId);
			} else {
				iconView.setVisibility(View.GONE);
			}
		}
		
	}
	
	/**
	 * Needs both mainText and tip1 to be non-empty, otherwise nothing changes. The parenthesised
	 * note is split across two views, so tip1 "a" and tip2 "b" show "(a" and "b)".
	 */
	public void updateSlimBarText(String mainText, String tip1, String tip2)
	{
		 if (!TextUtils.isEmpty(mainText) 
				 && normalLayout != null && !TextUtils.isEmpty(tip1)) {
			 normalLayout.setVisibility(View.GONE);
			 progressText.setVisibility(View.GONE);
			 slimLayout.setVisibility(View.VISIBLE);
			 slimTitleText.setText(mainText);			 
			 slimSubText1.setText("("+tip1);
			 slimSubText2.setText(tip2+")");
		 }
	}

	/**
	 * 响应onCreate事件
	 */
	public void onCreate() {
		// Does nothing until setSimpleAppModel has supplied a controller, as with the other
		// lifecycle methods below.
		if (actionProcessor != null)
		{
			actionProcessor.onResume();
		}
	}

	/**
	 * 响应onResume事件
	 */
	public void onResume() {
		if (actionProcessor != null) {
			actionProcessor.onPause();
		}
		
	}

	/**
	 * 响应onPause事件
	 */
	public void onPause() {
		if (actionProcessor != null)
		{
			actionProcessor.onStart();
		}
	}


    /**
     * 响应onDestroy事件
     */
    public void onDestroy() {
        if (actionProcessor != null)
        {
            actionProcessor.onStop();
        }
    }

    /**
     * mstate is updated only when a controller exists, and autoScrollToBottom reads mstate. State
     * 3 shows the app-bar layout and wires its open button.
     */
    public void setState(int i_state)
	{
    	if (actionProcessor != null)
		{
    		actionProcessor.setState(i_state);
    		mstate = i_state;
		}
    	if(i_state ==3)
    	{
    		stateLayout.setVisibility(View.VISIBLE);
    		openButton.setOnClickListener(paramClickListener);

    	}else
    	{
    		stateLayout.setVisibility(View.GONE);
    	}
    	
	}
    
    /**
     * Returns the listener created with this bar, through which the controller's actions update
     * the bar.
     */
    public AppdetailActionUIListener getUiListener()
    {
    	return uiListener;
    } 
}
