/*
 * Hosts the desktop-games screen: a pager of installed games with a dot indicator, and a hot-apps
 * area that shows either a banner or pages of cards. onCreate first inflates the layout and wires
 * views, then creates the adapter, page manager and data engine and starts the hot-apps refresh.
 * The order matters because the adapter is attached to the pager found during inflation. Load
 * results arrive on loadListener and are applied by Runnables posted with runOnUiThread, which
 * change the package-private fields directly. The screen closes itself whenever it stops.
 */
package com.tencent.assistant.activity.desktopgames;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.android.qqdownloader.R;
import com.tencent.assistant.activity.BaseActivity;
import com.tencent.assistant.component.listener.OnTMAClickListener;
import com.tencent.assistant.component.txscrollview.TXImageView;
import com.tencent.assistant.localres.InstalledGamesManager;
import com.tencent.assistant.localres.model.LocalApkInfo;
import com.tencent.assistant.module.DesktopHotAppsEngine;
import com.tencent.assistant.protocol.jce.OEMBanner;
import com.tencent.assistant.protocol.jce.OEMSimpleAppInfo;
import com.tencent.assistant.utils.DisplayUtils;
import com.tencent.assistant.utils.XLog;
import com.tencent.assistantv2.component.TXViewPager;

import java.util.ArrayList;
import java.util.List;

public class DesktopGamesActivity extends BaseActivity
{
	
	FrameLayout fragmentContainer;
	TextView localGamesButton;
	TextView titleView;
	TXImageView bannerImage;
	private TextView emptyView;
	LocalGamesDotView dotView;
	RelativeLayout bannerContainer;
	private TXViewPager viewPager;
	/**
	 * Hands out hot-app pages one at a time; both update tasks replace its app list.
	 */
	DesktopGamesManager fragmentHolder;
	GamePagerAdapter pagerAdapter;
	/**
	 * Last hot-app list from the engine; null until BannerUpdateTask takes the card branch.
	 */
	List<OEMSimpleAppInfo> oemApps;
    private DesktopHotAppsEngine dataModule;
	private RelativeLayout closeLayout;
	private LinearLayout blankLayout;
	private TextView moreView;
	/**
	 * Shared by the local-games button, the more button and the banner image; ActionClickListener
	 * picks its action by view id.
	 */
	OnTMAClickListener clickListener = new ActionClickListener(this);
	/**
	 * A single listener registered with both the installed-games manager and the hot-apps engine.
	 */
	private DesktopGamesCallback loadListener = new ActivityLoadListener(this);
	
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.activity_anim_alpha_in, R.anim.activity_anim_alpha_out);
        // Must run before readIntentExtras, which sets the adapter on the viewPager found here.
        getUiHandler();
        readIntentExtras();
    }

	@Override
	public boolean shouldOverrideTransition() {
		return false;
	}
	
	@Override
    protected boolean shouldCheckUpdateOnResume()
    {
        return false;
    }

    @Override
    protected boolean shouldRefreshOnResume()
    {
        return false;
    }
	
	@Override
	public int getDefaultPageTag()
	{
		return 20060101;
	}
	
	@Override
	protected void onStop()
	{
		super.onStop();
		// Finishing on stop means leaving the screen by any route closes it, and a later launch
		// creates a new instance.
		finish();
	}
	
	@Override
	public void finish()
	{
		super.finish();
		// Called after super.finish() so the fade pair replaces the default exit transition.
		overridePendingTransition(R.anim.activity_anim_alpha_in, R.anim.activity_anim_alpha_out);
	}
	
	@Override 
	protected void onDestroy() 
	{
		super.onDestroy();
		// InstalledGamesManager is a singleton and holds loadListener, which references this activity,
		// so it is removed here.
		InstalledGamesManager.getInstance().removeCallback(loadListener);
		InstalledGamesManager.getInstance().cleanupCallbacks();
		XLog.d("DesktopGamesActivity", "onDestroy");
	}
	
    private void readIntentExtras()
    {
    	// Starts with an empty installed-games list; LocalAppsUpdateTask fills it.
    	pagerAdapter = new GamePagerAdapter(getSupportFragmentManager(), new ArrayList<LocalApkInfo>());
    	viewPager.setAdapter(pagerAdapter);
    	fragmentHolder = new DesktopGamesManager(new ArrayList<OEMSimpleAppInfo>());
    	// Removed again in onDestroy.
    	InstalledGamesManager.getInstance().addCallback(loadListener);
    	dataModule = new DesktopHotAppsEngine();
    	// Registered before refresh so the result has a listener to reach.
    	dataModule.register(loadListener);
    	dataModule.refresh();
    }
    
    private void getUiHandler()
    {
    	setContentView(R.layout.activity_desktopgame);
    	closeLayout = (RelativeLayout) findViewById(R.id.desktop_game_close_layout);
    	closeLayout.setOnClickListener(new CloseClickListener(this));
    	
    	blankLayout = (LinearLayout) findViewById(R.id.desktop_game_blank_layout);
    	blankLayout.setOnClickListener(new BlankClickListener(this));
    	dotView = (LocalGamesDotView) findViewById(R.id.dot_view);
    	viewPager = (TXViewPager) findViewById(R.id.screen_viewpager);
    	viewPager.setOnPageChangeListener(new PageChangeListener(this));
    	bannerContainer = (RelativeLayout) findViewById(R.id.desktop_games_banner_container);
    	fragmentContainer = (FrameLayout) findViewById(R.id.app_container);
    	localGamesButton = (TextView) findViewById(R.id.desktop_games_btn_other);
    	localGamesButton.setTag(R.id.tma_st_slot_tag, "05_001");
    	localGamesButton.setOnClickListener(clickListener);
    	titleView = (TextView) findViewById(R.id.desktop_games_title);
    	bannerImage = (TXImageView) findViewById(R.id.desktop_games_banner);
    	emptyView = (TextView) findViewById(R.id.text_empty);
    	moreView = (TextView) findViewById(R.id.desktop_games_btn_more);
    	moreView.setTag(R.id.tma_st_slot_tag, "02_001");
    	moreView.setOnClickListener(clickListener);
    }
    
    // Lets the load listener reach the private UI update methods
    static void postBanner(DesktopGamesActivity activity, String title, OEMBanner banner, List<OEMSimpleAppInfo> apps)
    {
    	activity.showBanner(title, banner, apps);
    }
    
    static void postLocalGames(DesktopGamesActivity activity, List<LocalApkInfo> localApps)
    {
    	activity.showLocalGames(localApps);
    }
    
    private void showBanner(String title, OEMBanner banner, List<OEMSimpleAppInfo> apps)
	{
	    // Load callbacks may come from a worker thread, so the view changes are posted to the UI
	    // thread.
	    runOnUiThread(new BannerUpdateTask(this, title, banner, apps));
	}
    
	private void showLocalGames(List<LocalApkInfo> localApps)
	{
	    runOnUiThread(new LocalAppsUpdateTask(this, localApps));
	}
	
	/**
	 * Sizes the installed-games pager from the adapter's app count and syncs the dots: more than
	 * four apps gives 179 dp, one to four gives 88 dp, and zero hides the pager and dots and shows
	 * the empty text. For example, 6 apps give 179 dp.
	 */
	final void launchSelfUpdateIfNeeded()
	{
    	int size = pagerAdapter.getApps().size();
		ViewGroup.LayoutParams params = viewPager.getLayoutParams();
		// All three views are first reset to the non-empty state, so each call fully decides
		// visibility.
		viewPager.setVisibility(View.VISIBLE);
		emptyView.setVisibility(View.GONE);
		dotView.setVisibility(View.VISIBLE);
    	if( size > 4)
    	{
    		params.height = DisplayUtils.dipToPx(this, 179.0F);
    	}
    	else if(size == 0)
    	{
    		viewPager.setVisibility(View.GONE);
    		emptyView.setVisibility(View.VISIBLE);
    		dotView.setVisibility(View.GONE);
    	}
    	else
    	{
    		params.height = DisplayUtils.dipToPx(this, 88.0F);
    	}
    	// The dot count follows the adapter's page count while the current index is kept.
    	dotView.setDotCountAndIndex(pagerAdapter.getCount(), dotView.getCurrentIndex());
	}	
}
