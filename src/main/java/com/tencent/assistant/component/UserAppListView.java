/*
 * A FrameLayout that shows the user's installed apps in a refreshable list, with a letter side
 * bar, a footer that summarises the selection, a loading view and a lazily inflated empty page.
 * Selected apps collect in mUninstallAppList, and the footer shows their count and total size.
 * Uninstalls run one at a time: startUninstallApp hands an app to InstallManager, and each
 * onAppUninstallFinish call drops that app and starts the next one not marked failed, but only
 * while the user-started flag holds. While mUninstalling is set, the footer shows a busy state and
 * the adapter stays in edit mode.
 */
package com.tencent.assistant.component;

import com.tencent.android.qqdownloader.R;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewStub;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.assistant.Global;
import com.tencent.assistant.adapter.UserInstalledAppListAdapter;
import com.tencent.assistant.component.invalidater.IViewInvalidater;
import com.tencent.assistant.component.txscrollview.TXRefreshListView;
import com.tencent.assistant.localres.model.LocalApkInfo;
import com.tencent.assistant.manager.UninstallTracker;
import com.tencent.assistant.utils.DeviceInfo;
import com.tencent.assistant.utils.StorageSizeFormatter;
import com.tencent.assistant.utils.XLog;
import com.tencent.assistant.utils.installuninstall.InstallManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class UserAppListView extends FrameLayout {

	private Context mContext;

	TXRefreshListView mListView;
	private SideBar mSideBar;
	FooterView mFooterView;
	private LoadingView loadingView;
	private TextView mTvChoosedLetter = null;
	private ViewStub errorStub = null;
	private NormalErrorPage errorView = null;
	
	/**
	 * A single object serves as both the list's scroll listener and the adapter's invalidater.
	 */
	private ListScrollListener mInvalidater;
	UserInstalledAppListAdapter mAdapter;
	/**
	 * Sort type from the last refreshData call: 2 makes the side bar visible, and
	 * reportBatchUninstall sends it as B2.
	 */
	private int mSortType;
	/**
	 * True while a queued uninstall is running; updateFootView then shows the busy text and
	 * disables the footer.
	 */
	boolean mUninstalling = false;
	/**
	 * onAppUninstallFinish continues to the next app only while this is true, and clears it once
	 * no app is left to start.
	 */
	boolean mIsUserStartUninstall = false;

	/**
	 * Apps currently selected for uninstall, in selection order; the footer total and the
	 * uninstall queue both read from it.
	 */
	List<LocalApkInfo> mUninstallAppList = Collections.synchronizedList(new ArrayList<LocalApkInfo>());
	/**
	 * Package names whose uninstall failed. getNextUninstallApp skips them, so a failed app is not
	 * retried in the same batch, and a later finish event for the package removes it from here.
	 */
	Set<String> mUninstallFailSet = new HashSet<String>();
	//普通卸载应用
	public UserAppListView(Context context) {
		super(context);
		mContext = context;
		initView();
	}

	public UserAppListView(Context context,AttributeSet attrs) {
		super(context,attrs);
		mContext = context;
		initView();
	}

	/**
	 * Builds the view tree and starts in the loading state: only the loading view is visible until
	 * refreshData or showEmptyPage runs.
	 */
	private void initView() {
		mInvalidater = new ListScrollListener(this);
		LayoutInflater.from(mContext).inflate(R.layout.user_app_list_view, this);
		mListView = (TXRefreshListView) findViewById(R.id.list);
		mListView.setOnScrollListener(mInvalidater);
		mListView.setDivider(null);
		mSideBar = (SideBar) findViewById(R.id.sidebar);
		mFooterView = (FooterView) findViewById(R.id.footer_view);
		// During construction the chosen-letter view is still null; setTextChooser later hands the
		// real one to the side bar.
		mSideBar.setTextView(mTvChoosedLetter);
		mSideBar.setOnTouchingLetterChangedListener(new SideBarLetterListener(this));
		mFooterView.updateContent(mContext.getString(R.string.user_app_view_foot_content_text));
		// The footer starts disabled with only its title, since nothing is selected yet.
		mFooterView.setFooterViewEnable(false);
		mFooterView.setOnFooterViewClickListener(new FooterClickListener(this));
		loadingView = (LoadingView) findViewById(R.id.loading_view);
		errorStub = (ViewStub) findViewById(R.id.error_stub);
		mAdapter = new UserInstalledAppListAdapter(mContext);
		mAdapter.setInvalidater(mInvalidater);
		mListView.setAdapter(mAdapter);
		loadingView.setVisibility(View.VISIBLE);
		mListView.setVisibility(View.GONE);
		mSideBar.setVisibility(View.GONE);
		mFooterView.setVisibility(View.GONE);
	}
	
	/**
	 * Null or empty data switches to the empty page. Otherwise the list and footer are shown, the
	 * side bar is shown for sort type 2, and the adapter receives the list with its sort type; for
	 * other sort types the side bar keeps whatever visibility it already had.
	 */
	public void refreshData(List<LocalApkInfo> data,int sortType){
		mSortType = sortType;
		if (data == null || (data != null && data.isEmpty())) {
			showEmptyPage();
		}
		else {
			if(sortType == 2){
				mSideBar.setVisibility(View.VISIBLE);
			}
			mListView.setVisibility(View.VISIBLE);
			mFooterView.setVisibility(View.VISIBLE);
			loadingView.setVisibility(View.GONE);
			mAdapter.updateList(data,sortType );
			if (errorView != null) {
				errorView.setVisibility(View.GONE);
			}
		}
	}

	private void showEmptyPage() {
		// A ViewStub can only be inflated once, so the stub is inflated on first use and errorView
		// is reused after that.
		if (errorView == null) {
			errorStub.inflate();
			errorView = (NormalErrorPage) findViewById(R.id.error_view);
		}
		// Sets the page up as hint-only: image and hint text are shown, while the error text and
		// the refresh button are hidden.
		errorView.setErrorType(1);
		errorView.setErrorHint(getResources().getString(R.string.no_user_installed));
		errorView.setErrorImage(R.drawable.emptypage_icon_emotion);
		errorView.setErrorHintTextColor(getResources().getColor(R.color.appdetail_no_comment_color));
		errorView.setErrorHintTextSize(getResources().getDimension(R.dimen.appdetail_no_comment_text_size));
		errorView.setErrorTextVisibility(View.GONE);
		errorView.setErrorHintVisibility(View.VISIBLE);
		errorView.setFreshButtonVisibility(View.GONE);

		// Hides every other part of the view, so only the empty page remains.
		errorView.setVisibility(View.VISIBLE);
		loadingView.setVisibility(View.GONE);
		mListView.setVisibility(View.GONE);
		mSideBar.setVisibility(View.GONE);
		mFooterView.setVisibility(View.GONE);
	}

	/**
	 * Hiding the side bar also switches the adapter to its compact layout; showSideBar undoes
	 * both.
	 */
	public void hideSideBar(){
		mSideBar.setVisibility(View.GONE);
		mAdapter.setCompactLayout(true);
	}

	public void showSideBar(){
		mSideBar.setVisibility(View.VISIBLE);
		mAdapter.setCompactLayout(false);
	}
	
	/**
	 * After construction the side bar exists, so the letter view is passed to it at once.
	 */
	public void setTextChooser(TextView textview){
		this.mTvChoosedLetter = textview;
		if(mSideBar!=null){
			mSideBar.setTextView(mTvChoosedLetter);
		}
	}

	/**
	 * Replaces the adapter's invalidater, which initView had set to the internal scroll listener.
	 */
	public void setInvalidater(IViewInvalidater invalidater) {
		mAdapter.setInvalidater(invalidater);
	}

	public void setOnScrollListener(AbsListView.OnScrollListener mOnScrollListener) {
		mListView.setOnScrollListener(mOnScrollListener);
	}

	public void refreshUi() {
		if (mAdapter != null) {
			mAdapter.notifyDataSetChanged();
		}
	}

	public void setSelection(int i) {
		mListView.setSelection(i);
	}
	
	public List<LocalApkInfo> getUninstallAppList() {
		return mUninstallAppList;
	}

	/**
	 * Syncs the selection list with the app's mIsSelect flag without adding duplicates: a selected
	 * app that is not listed is added, a deselected app that is listed is removed, and any other
	 * case leaves the list alone. The footer is then redrawn.
	 */
	public void updateFootView(LocalApkInfo curAppInfo) {
		boolean isContain = mUninstallAppList.contains(curAppInfo);
		if (curAppInfo.mIsSelect && !isContain) {
			mUninstallAppList.add(curAppInfo);
		} else if (!curAppInfo.mIsSelect && isContain) {
			mUninstallAppList.remove(curAppInfo);
		}
		updateFootView();
	}
	
	public void setHandlerToAdaper(Handler handler) {
		if (mAdapter != null) {
			mAdapter.setHandler(handler);
		}
	}
	
	/**
	 * Removes the finished app from the queue and from the fail set, then picks the next app that
	 * is not marked failed. Returns whether another uninstall was started. Example: with queue [A,
	 * B, C] and B failed, finishing A starts C; finishing C then ends the batch, with B still
	 * listed.
	 */
	public boolean onAppUninstallFinish(LocalApkInfo uninstalledApp) {
		mUninstallAppList.remove(uninstalledApp);
		mUninstallFailSet.remove(uninstalledApp.mPackageName);
		LocalApkInfo uninstallApp = getNextUninstallApp();
		if ((uninstallApp != null) && mIsUserStartUninstall) {
			mUninstalling = true;
			if (mAdapter != null) {
				mAdapter.setEditMode(mUninstalling, true);
			}
			updateFootView();
			startUninstallApp(uninstallApp);
		} else {
			mUninstalling = false;
			mIsUserStartUninstall = false;
			if (mAdapter != null) {
				mAdapter.setEditMode(mUninstalling, false);
			}
			updateFootView();
		}
		return mUninstalling;
	}
	
	/**
	 * Only marks the package; the app stays in mUninstallAppList until deselected or finished.
	 */
	public void onAppUninstallFailed(String packageName) {
		mUninstallFailSet.add(packageName);
	}
	
    /**
     * Does nothing if InstallManager already reports this package as uninstalling, so the same app
     * is not started twice; otherwise it records the name and package with UninstallTracker before
     * handing the uninstall over.
     */
    final void startUninstallApp(LocalApkInfo curApp) {
        if (!InstallManager.getInstance().isUninstalling(curApp.mPackageName)) {
        	UninstallTracker.getInstance().setAppName(curApp.mAppName);
        	UninstallTracker.getInstance().setPackageName(curApp.mPackageName);
        	InstallManager.getInstance().uninstallApp(mContext, String.valueOf(curApp.mAppid), curApp.mPackageName,
        			curApp.mVersionCode, curApp.mAppName, curApp.mLocalFilePath,true,true);
        }
    }
    
    /**
     * While uninstalling, the footer shows a fixed busy text and is disabled. Otherwise occupySize
     * is summed over the selected apps. Example: two apps of 300 and 200 give count 2 and a total
     * of 500, which is passed to StorageSizeFormatter and shown after the title. With nothing
     * selected, the footer is disabled and shows only the title.
     */
    final void updateFootView() {
		if (mUninstalling) {
			mFooterView.updateContent(mContext.getString(R.string.user_app_uninstall));
			mFooterView.setFooterViewEnable(false);
		} else {
			int count = mUninstallAppList.size();
			long spaceSize = 0;
			for (LocalApkInfo apkInfo : mUninstallAppList) {
				spaceSize += apkInfo.occupySize;
			}

			if (mFooterView != null) {
				String sizeStr = StorageSizeFormatter.formatSizeAdaptive(spaceSize);
				String title = mContext.getString(R.string.user_app_view_foot_content_text);
				if (count > 0) {
					mFooterView.setFooterViewEnable(true);
					String content = " " + String.format(mContext.getString(R.string.user_app_view_foot_content_click_text), count, sizeStr);
					mFooterView.updateContent(title, content);
				} else {
					mFooterView.setFooterViewEnable(false);
					mFooterView.updateContent(title);
				}
			}
		}
	}

	/**
	 * Returns the first selected app, in list order, whose package is not in the fail set, or null
	 * when the list is empty or every listed app has failed.
	 */
	public LocalApkInfo getNextUninstallApp() {
		if (mUninstallAppList.size() > 0) {
			for (LocalApkInfo apkInfo : mUninstallAppList) {
				if (!mUninstallFailSet.contains(apkInfo.mPackageName)) {
					return apkInfo;
				}
			}
		}
		return null;
	}
    
	/**
	 * Sends a batchUninstallUserApp event through UserAction with the app count, the current sort
	 * type and device and client identifiers as B1 to B5, then logs the map.
	 */
	final void reportBatchUninstall(int appNumber){
		 Map<String,String> map= new HashMap<String,String>();
		 map.put("B1",""+appNumber);
		 map.put("B2",""+mSortType);
		 map.put("B3",Global.getPhoneGuidAndGen());
		 map.put("B4",Global.getQUA());
		 map.put("B5",DeviceInfo.getReportInfo());
		 com.tencent.beacon.event.UserAction.onUserAction("batchUninstallUserApp", true, -1L, -1L, map, true);
	     XLog.d("beacon", "beacon report >> event: batchUninstallUserApp_miles, params : " + map.toString());
	}
    
    // Reads the list's private velocity tracker via reflection.
    final float getYVelocity(){
    	
    	// If the field is absent, the tracker is null or the read throws, the error is printed and
    	// 0 is returned.
    	try {
			Field fling = AbsListView.class.getDeclaredField("mVelocityTracker");
			fling.setAccessible(true);
			try {
				VelocityTracker flingVT = (VelocityTracker) fling.get(mListView.getListView());
				// Units of 1000 give the velocity in pixels per second.
				flingVT.computeCurrentVelocity(1000);
				return  flingVT.getYVelocity();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		}
    	
    	return  0f;
    	
	}
    /**
     * A fling counts as slow when the vertical speed is below 50 times the system's scaled minimum
     * fling velocity; for example, a minimum of 100 gives a threshold of 5000. A failed read
     * yields 0, which always counts as slow.
     */
    final boolean isSlowFling(){
    	float fVelocity =  getYVelocity();
    	int miniVelocity = ViewConfiguration.get(getContext()).getScaledMinimumFlingVelocity();
    	if(Math.abs(fVelocity) < 50*miniVelocity){
    		return true;
    	}
    	return false;
    }
    
    
	/**
	 * Clears the uninstalling flag, takes the adapter out of edit mode and redraws the footer from
	 * the current selection; mIsUserStartUninstall and the queue are left unchanged.
	 */
	public void onResume() {
		mUninstalling = false;
		if (mAdapter != null) {
			mAdapter.setEditMode(mUninstalling, true);
		}
		updateFootView();
		
	}
}
