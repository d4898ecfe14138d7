/*
 * A screen listing preinstalled apps, with a batch-uninstall footer, a letter sidebar and a bar
 * offering root access. It shows only the loading view until refreshData supplies apps; an empty
 * list swaps in an error page inflated from a stub. Selecting rows keeps mUninstallAppList in step
 * through updateFootView(LocalApkInfo), and the footer shows the count and total size. Uninstalls
 * run one at a time: each onAppUninstallFinish drops a succeeded app or records a failed package,
 * then starts the next selected app not marked failed while the user-started flag holds. Root
 * status, read from RootManager or the saved setting, decides whether the root bar and sidebar are
 * shown.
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
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.assistant.AppConst.ROOT_STATUS;
import com.tencent.assistant.Global;
import com.tencent.assistant.Settings;
import com.tencent.assistant.adapter.PreInstalledAppListAdapter;
import com.tencent.assistant.component.invalidater.IViewInvalidater;
import com.tencent.assistant.component.txscrollview.TXRefreshListView;
import com.tencent.assistant.localres.model.LocalApkInfo;
import com.tencent.assistant.manager.RootManager;
import com.tencent.assistant.manager.UninstallTracker;
import com.tencent.assistant.utils.DeviceInfo;
import com.tencent.assistant.utils.StorageSizeFormatter;
import com.tencent.assistant.utils.XLog;
import com.tencent.assistant.utils.installuninstall.InstallManager;
import com.tencent.beacon.event.UserAction;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 预装应用列表
 */
public class PreInstallAppListView extends FrameLayout {

	Context mContext;
	TXRefreshListView mListView;
	FooterView mFooterView;
	private LoadingView loadingView;// 加载
	private ViewStub errorStub = null;// 出错
	PreInstalledAppListAdapter mAdapter;

	private SideBar mSideBar;
	private TextView mTvChoosedLetter = null;
	private AppListScrollListener mInvalidater;

	private LinearLayout mLlGetRoot;
	private Button mBtGetRoot;

	private int mSortType;
	private NormalErrorPage errorView = null;

	boolean mUninstalling = false;
	/**
	 * Selected apps in the order they were selected; the uninstall chain takes them in this order.
	 */
	List<LocalApkInfo> mUninstallAppList = Collections
			.synchronizedList(new ArrayList<LocalApkInfo>());
	/**
	 * Package names whose uninstall failed; getNextUninstallApp skips them, and a name leaves the
	 * set only when a later uninstall of that app succeeds.
	 */
	Set<String> mUninstallFailSet = new HashSet<String>();

	private static final String SLOT_ID_BTN_GET_ROOT = "03_001";

	public static final String KING_ROOT_CHANNELID_FROM_APP_UNINSTALL = "000116083139343433333633";

	/**
	 * Must be true for onAppUninstallFinish to start the next app; it is cleared when the chain
	 * ends.
	 */
	boolean mIsUserStartUninstall = false;
	/**
	 * Static, so its value is shared by every instance; onResume refreshes it.
	 */
	public static boolean hasRoot = false;

	public PreInstallAppListView(Context context) {
		super(context);
		mContext = context;
		initView();
	}

	public PreInstallAppListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initView();
	}

	/**
	 * mInvalidater is created first because it serves as both the list's scroll listener and the
	 * adapter's invalidater. mTvChoosedLetter is still null here; setTextChooser hands the real
	 * view to the sidebar later. Only the loading view starts visible.
	 */
	private void initView() {
		mInvalidater = new AppListScrollListener(this);
		LayoutInflater.from(mContext).inflate(
				R.layout.preinstall_apps_list_layout, this);
		mListView = (TXRefreshListView) findViewById(R.id.pre_app_list);
		mListView.setOnScrollListener(mInvalidater);
		mListView.setDivider(null);
		mSideBar = (SideBar) findViewById(R.id.sidebar);
		mFooterView = (FooterView) findViewById(R.id.footview);
		mLlGetRoot = (LinearLayout) findViewById(R.id.preinstall_get_root_bar);
		mBtGetRoot = (Button) findViewById(R.id.btn_root);

		mBtGetRoot.setOnClickListener(new RootInstallClickListener(this));
		mSideBar.setTextView(mTvChoosedLetter);
		mSideBar
				.setOnTouchingLetterChangedListener(new LetterChangedListener(
						this));

		// The footer starts disabled with the plain batch-uninstall label until some app is
		// selected.
		mFooterView.updateContent((mContext
				.getString(R.string.preinstall_batch_uninstall)));
		mFooterView.setFooterViewEnable(false);

		mFooterView
				.setOnFooterViewClickListener(new BatchUninstallClickListener(
						this));

		loadingView = (LoadingView) findViewById(R.id.preinstall_loading_view);
		errorStub = (ViewStub) this
				.findViewById(R.id.preinstall_error_view_stub);

		mAdapter = new PreInstalledAppListAdapter(mContext);
		mAdapter.setInvalidater(mInvalidater);
		mListView.setAdapter(mAdapter);

		loadingView.setVisibility(View.VISIBLE);
		mListView.setVisibility(View.GONE);
		mSideBar.setVisibility(View.GONE);
		mLlGetRoot.setVisibility(View.GONE);
		mFooterView.setVisibility(View.GONE);
	}

	/**
	 * True if RootManager reports root or the saved root status is ROOTED.
	 */
	private boolean hasRoot() {
		return RootManager.getInstance().hasRoot()
				|| ROOT_STATUS.ROOTED == Settings
						.getInstance().getRootStatus();

	}

	/**
	 * A null or empty list shows the empty page. Otherwise the sidebar is shown only with root and
	 * sortType 2; without root the root bar appears and the sidebar keeps its current visibility.
	 * The sort type is kept for reportBatchUninstall.
	 */
	public void refreshData(List<LocalApkInfo> apps, int sortType) {
		mSortType = sortType;
		if (apps == null || apps.isEmpty()) {
			showEmptyPage();
		} else {
			if (hasRoot()) {
				mLlGetRoot.setVisibility(View.GONE);
				if (sortType == 2) {
					mSideBar.setVisibility(View.VISIBLE);
				}
			} else {
				mLlGetRoot.setVisibility(View.VISIBLE);
			}
			loadingView.setVisibility(View.GONE);
			mListView.setVisibility(View.VISIBLE);
			mFooterView.setVisibility(View.VISIBLE);
			mAdapter.setApkList(apps, sortType);
			if (errorView != null) {// 刷新
				errorView.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * A ViewStub can be inflated only once, so the error page is inflated on the first empty
	 * result and reused afterwards.
	 */
	private void showEmptyPage() {
		if (errorView == null) {
			errorStub.inflate();
			errorView = (NormalErrorPage) PreInstallAppListView.this
					.findViewById(R.id.error);
		}

		errorView.setErrorType(1);
		errorView.setErrorHint(getResources().getString(
				R.string.preinstall_no_user_installapps_hint));
		errorView.setErrorImage(R.drawable.pic_blank_03);
		errorView.setErrorHintTextColor(getResources().getColor(
				R.color.state_disable_1));
		errorView
				.setErrorHintTextSize(getResources().getDimension(R.dimen.text_size_15));
		errorView
				.setErrorTextVisibility(View.GONE);
		errorView
				.setErrorHintVisibility(View.VISIBLE);
		errorView.setFreshButtonVisibility(View.GONE);
		errorView.setVisibility(View.VISIBLE);

		loadingView.setVisibility(View.GONE);
		mLlGetRoot.setVisibility(View.GONE);
		mListView.setVisibility(View.GONE);
		mSideBar.setVisibility(View.GONE);
		mFooterView.setVisibility(View.GONE);
	}

	public void hideSideBar() {
		mSideBar.setVisibility(View.GONE);
		mAdapter.setWideMargin(true);
	}

	/**
	 * Without root the call does nothing, so the sidebar and margins stay as they were.
	 */
	public void showSideBar() {
		if (hasRoot()) {
			mSideBar.setVisibility(View.VISIBLE);
			mAdapter.setWideMargin(false);
		}
	}

	public void setTextChooser(TextView view) {
		mTvChoosedLetter = view;
		if (mSideBar != null) {
			mSideBar.setTextView(mTvChoosedLetter);
		}
	}

	public void setInvalidater(IViewInvalidater invalidater) {
		mAdapter.setInvalidater(invalidater);
	}

	public void setOnScrollListener(AbsListView.OnScrollListener l) {
		mListView.setOnScrollListener(l);
	}

	public void refreshUi() {
		if (mAdapter != null) {
			mAdapter.notifyDataSetChanged();
		}
	}

	public void setSelection(int position) {
		mListView.setSelection(position);
	}

	public List<LocalApkInfo> getUninstallAppList() {
		return mUninstallAppList;
	}

	/**
	 * Syncs the list with the row's mIsSelect flag. The contains check stops an app from being
	 * added twice, and deselecting an app that is not in the list changes nothing.
	 */
	public void updateFootView(LocalApkInfo ai) {
		boolean contains = mUninstallAppList.contains(ai);
		if (ai.mIsSelect && contains == false) {
			mUninstallAppList.add(ai);
		} else if (ai.mIsSelect == false && contains) {
			mUninstallAppList.remove(ai);
		}
		updateFootView();
	}

	public void setHandlerToAdaper(Handler handler) {
		if (mAdapter != null) {
			mAdapter.setHandler(handler);
		}
	}

	/**
	 * Returns whether another uninstall was started. Example: with [A, B] selected and the flag
	 * set, A fails, so the set becomes {A} and B starts. B then succeeds, leaving [A]; since A is
	 * in the failure set, the chain stops, the adapter is re-enabled and the result is false.
	 */
	public boolean onAppUninstallFinish(LocalApkInfo ai, String pkgName,
			boolean suc) {
		if (suc) {
			mUninstallAppList.remove(ai);
			mUninstallFailSet.remove(ai.mPackageName);
		} else {
			mUninstallFailSet.add(pkgName);
		}

		LocalApkInfo apk = getNextUninstallApp();
		if (apk != null && mIsUserStartUninstall) {
			mUninstalling = true;
			if (mAdapter != null) {
				// While the chain runs, rows are force-disabled and the footer shows the
				// "uninstalling" label.
				mAdapter.setForceDisabled(mUninstalling, true);
			}
			updateFootView();
			startUninstallApp(apk);
		} else {
			mUninstalling = false;
			mIsUserStartUninstall = false;
			if (mAdapter != null) {
				mAdapter.setForceDisabled(mUninstalling, false);
			}
			updateFootView();
		}
		return mUninstalling;
	}

	/**
	 * Records the failure without advancing the chain; getNextUninstallApp will then skip this
	 * package.
	 */
	public void onAppUninstallFailed(String pkgName) {
		mUninstallFailSet.add(pkgName);
	}

	/**
	 * Skipped when InstallManager already reports this package as uninstalling. The tracker is
	 * given the name and package before the uninstall request.
	 */
	final void startUninstallApp(LocalApkInfo ai) {
		if (!InstallManager.getInstance().isUninstalling(ai.mPackageName)) {
			UninstallTracker.getInstance().setAppName(ai.mAppName);
			UninstallTracker.getInstance().setPackageName(ai.mPackageName);
			InstallManager.getInstance().uninstallApp(mContext, String.valueOf(ai.mAppid),
					ai.mPackageName, ai.mVersionCode, ai.mAppName,
					ai.mLocalFilePath, false, false);
		}
	}

	/**
	 * When idle, shows the count and the summed occupySize after the label. Example: two selected
	 * apps give count 2 and one formatted size for both, joined to the label by a space. With none
	 * selected, the footer is disabled and shows the plain label.
	 */
	final void updateFootView() {
		if (mUninstalling) {
			mFooterView.updateContent((mContext
					.getString(R.string.preinstall_uninstalling)));
			mFooterView.setFooterViewEnable(false);
		} else {
			int count = mUninstallAppList.size();
			long totalSize = 0;
			for (LocalApkInfo ai : mUninstallAppList) {
				totalSize += ai.occupySize;
			}
			if (mFooterView != null) {
				String size = StorageSizeFormatter
						.formatSizeAdaptive(totalSize);
				String csStr = mContext
						.getString(R.string.preinstall_batch_uninstall);
				if (count > 0) {
					mFooterView.setFooterViewEnable(true);
					mFooterView
							.updateContent(
									csStr,
									" "
											+ String
													.format(mContext
															.getString(R.string.preinstall_batch_uninstall_count_hint),
															count, size));
				} else {
					mFooterView.setFooterViewEnable(false);
					mFooterView.updateContent(csStr);
				}
			}
		}
	}

	/**
	 * Returns the first selected app, in list order, whose package has not failed; returns null
	 * when the list is empty or every entry has failed.
	 */
	public LocalApkInfo getNextUninstallApp() {
		LocalApkInfo ai = null;
		if (mUninstallAppList.size() > 0) {
			for (LocalApkInfo apk : mUninstallAppList) {
				if (!mUninstallFailSet.contains(apk.mPackageName)) {
					ai = apk;
					break;
				}
			}
		}
		return ai;
	}

	/**
	 * Sends a "batchUninstallPreApp" event carrying the count, the current sort type and device
	 * identifiers under keys B1–B5, then logs the map.
	 */
	final void reportBatchUninstall(int uninstallCount) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("B1", "" + uninstallCount);
		params.put("B2", "" + mSortType);
		params.put("B3", Global.getPhoneGuidAndGen());
		params.put("B4", Global.getQUA());
		params.put("B5", DeviceInfo.getDeviceInfo());
		UserAction.onUserAction("batchUninstallPreApp", true, -1, -1, params, true);
		XLog.d("beacon", "beacon report >> event: "
				+ "batchUninstallPreApp" + "_miles, params : "
				+ params.toString());

	}

	/**
	 * Reads AbsListView's private mVelocityTracker from the inner list by reflection.
	 * computeCurrentVelocity(1000) gives pixels per second. A missing field, a null tracker or any
	 * other exception ends with a return of 0.
	 */
	final float getYVelocity() {
		Field privateStringField = null;
		try {
			privateStringField = AbsListView.class
					.getDeclaredField("mVelocityTracker");
			privateStringField.setAccessible(true);
			try {
				VelocityTracker t = (VelocityTracker) privateStringField
						.get(mListView.getListView());
				t.computeCurrentVelocity(1000);
				return t.getYVelocity();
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

		return 0;
	}

	final boolean isSlowFling() {
		float flingVelocity = getYVelocity();
		int flingThreshold = ViewConfiguration.get(getContext())
				.getScaledMinimumFlingVelocity();
		// Slow means below 50 times the system minimum fling velocity; for example, a minimum of
		// 50 px/s makes anything under 2500 px/s slow. A velocity of 0 from a failed read counts
		// as slow.
		return Math.abs(flingVelocity) < 50 * flingThreshold;
	}
	
	/**
	 * Rechecks root on each resume, since root may have been granted elsewhere meanwhile, and sets
	 * the static flag and the root bar to match. It then clears mUninstalling and refreshes the
	 * footer.
	 */
	public void onResume() {
		if (hasRoot()) {
			hasRoot = true;
		}else {
			hasRoot = false;
		}
		if (hasRoot) {
			if (mLlGetRoot != null) {
				mLlGetRoot.setVisibility(View.GONE);
			}
		} else {
			if (mLlGetRoot != null) {
				mLlGetRoot.setVisibility(View.VISIBLE);
			}
		}
		mUninstalling = false;
		if (mAdapter != null) {
			mAdapter.setForceDisabled(mUninstalling, true);
		}
		updateFootView();
	}
}
