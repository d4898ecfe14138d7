/*
 * Shows two blocks below an app's details. The top block shows recommended apps or server-chosen
 * cards; the bottom block shows a row of related apps under a title. Both blocks start as spinning
 * loaders. `setRecommendAppList` and `setCardItems` settle the top block, `setAppListData` settles
 * the bottom one, and `hideByFlags` can hide either block. `topStatus` and `bottomStatus` record
 * which side has finished, and `hasCard` marks that cards have taken over the top area. While that
 * flag is set, later recommendation results no longer show the top recommend view or collapse the
 * main container.
 */
package com.tencent.assistantv2.component.appdetail;

import com.tencent.android.qqdownloader.R;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.assistant.component.appdetail.CustomTextView;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.module.AppModelHelper;
import com.tencent.assistant.protocol.jce.CardItem;
import com.tencent.assistant.protocol.jce.GetRecommendAppListResponse;
import com.tencent.assistant.protocol.jce.RecommendAppInfo;
import com.tencent.assistant.protocol.jce.SimpleAppInfo;
import com.tencent.assistantv2.st.page.STInfoUtils;

import java.util.ArrayList;
import java.util.List;

public class AppdetailRelatedViewV5 extends LinearLayout  {
	
	/**
	 * Passed as the recommend type to `topRecommendView.setRecommendApps`.
	 */
	private static int recommendType = 1;

	/**
	 * Final ints with constant values are compile-time constants, which is what lets the two
	 * status switches use them as case labels.
	 */
	private final int stateVisible = 1;
	private final int stateHidden = 2;
	private final int stateLoading = 3;
	private final int stateNone = -1;

	private List<RecommendAppInfo> recommendList = new ArrayList<RecommendAppInfo>();

	private List<SimpleAppInfo> simpleAppList = new ArrayList<SimpleAppInfo>();
	
	Context context;

	/**
	 * Count the top list is filled up to. It also caps the related-app row and the simple-app
	 * list.
	 */
	private final static int MINREVENUM = 4;

	private boolean hasCard = false;

	private boolean hasMore = false;
	
	/**
	 * 相关推荐的view
	 */
	private RecommendAppViewV5 topRecommendView;
	private ViewGroup mainContainer;
	private ViewGroup relateContainer;
	private ViewGroup bottomContainer;
	private CustomTextView titleText;
	private TextView moreText;
	private ImageView authorLoadingIcon;
	private ImageView loadingIcon;
	private View dividerLeft;
	private View dividerRight;
	private LinearLayout appListLayout;
	private ViewGroup authorContainer;
	private View loadingContainer;

	/**
	 * Runs from both constructors. Field initializers declared further down, such as `pendingList`
	 * and the two statuses, have already run by the time this body starts.
	 */
	private void initView(Context context) {
		this.context = context;
		LayoutInflater.from(context).inflate(R.layout.appdetail_related_layout_v5, this);
		initTopViews();
		initBottomViews();
	}

	/**
	 * 初始化上半部（相关推荐部分）
	 */
	private void initTopViews() {
		mainContainer = (ViewGroup) findViewById(R.id.main_container);
		topRecommendView = (RecommendAppViewV5) findViewById(R.id.top_recommend_view);
		topRecommendView.setPageTag("13");
		topRecommendView.setPageType(1);
		topRecommendView.setVisibility(View.GONE);
		bottomRecommendView = (RecommendAppViewV5) findViewById(R.id.bottom_recommend_view);
		bottomRecommendView.setPageTag("12");
		initLoadingViews();
		updateTopStatus(stateLoading);
	}

	/**
	 * Loading hides the top list and spins the loader. Visible shows the list unless cards have
	 * taken over. Hidden or none also collapses the main container, but only when no cards are
	 * shown.
	 */
	private void updateTopStatus(int status) {
		switch (status) {
		case stateLoading:
			topRecommendView.setVisibility(View.GONE);
			setLoadingVisible(true);
			break;
		case stateVisible:
			if (!hasCard) {
				topRecommendView.setVisibility(View.VISIBLE);
			}
			setLoadingVisible(false);
			break;
		case stateHidden:
		case stateNone:
			topRecommendView.setVisibility(View.GONE);
			setLoadingVisible(false);
			if (!hasCard) {
				mainContainer.setVisibility(GONE);
			}
			break;
		}
	}

	/**
	 * Loads a new rotate animation on each show, and detaches it on hide so the icon stops
	 * turning.
	 */
	private void setLoadingVisible(boolean visible) {
		if (visible) {
			loadingContainer.setVisibility(View.VISIBLE);
			loadingIcon.setVisibility(VISIBLE);
			Animation recommendLoadAnim = AnimationUtils.loadAnimation(getContext(),
					R.anim.appdetail_related_loading_rotate);
			loadingIcon.startAnimation(recommendLoadAnim);
		} else {
			loadingContainer.setVisibility(View.GONE);
			loadingIcon.setVisibility(View.GONE);
			loadingIcon.setAnimation(null);
		}
	}

	/**
	 * 初始化下半部分
	 */
	private void initBottomViews() {
		relateContainer = (ViewGroup) findViewById(R.id.relate_app_container);
		bottomContainer = (ViewGroup) findViewById(R.id.more_container);
		titleText = (CustomTextView) findViewById(R.id.top_title);
		moreText = (TextView) findViewById(R.id.all_related);
		appListLayout = (LinearLayout) findViewById(R.id.app_list_layout);
		dividerLeft = findViewById(R.id.divider_left);
		dividerRight = findViewById(R.id.divider_right);
		authorContainer = (ViewGroup) findViewById(R.id.author_container);
		authorLoadingIcon = (ImageView) findViewById(R.id.author_loading_icon);
		updateBottomStatus(stateLoading);
	}

	/**
	 * Loading hides the list and title and spins the author loader. Visible shows them and stops
	 * the loader. Hidden and none hide everything.
	 */
	private void updateBottomStatus(int status) {
		switch (status) {
		case stateLoading:
			setMoreVisible(View.GONE);
			setAuthorLoading(true);
			break;
		case stateVisible:
			setMoreVisible(View.VISIBLE);
			setAuthorLoading(false);
			break;
		case stateHidden:
		case stateNone:
			setMoreVisible(View.GONE);
			setAuthorLoading(false);
			break;
		}
	}

	private void setAuthorLoading(boolean visible) {
		if (visible) {
			authorContainer.setVisibility(View.VISIBLE);
			authorLoadingIcon.setVisibility(VISIBLE);
			Animation recommendLoadAnim = AnimationUtils.loadAnimation(getContext(),
					R.anim.appdetail_related_loading_rotate);
			authorLoadingIcon.startAnimation(recommendLoadAnim);
		} else {
			authorContainer.setVisibility(View.GONE);
			authorLoadingIcon.setVisibility(View.GONE);
			authorLoadingIcon.setAnimation(null);
		}
	}

	private void setMoreVisible(int visible) {
		appListLayout.setVisibility(visible);
		bottomContainer.setVisibility(visible);// 控制title与更多的显示与隐藏
	}

	private void initLoadingViews() {
		loadingContainer = findViewById(R.id.loading_container);
		loadingIcon = (ImageView) findViewById(R.id.loading_icon);
	}

	public AppdetailRelatedViewV5(Context context) {
		super(context);
		initView(context);
	}

	public AppdetailRelatedViewV5(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private List<RecommendAppInfo> pendingList = new ArrayList<RecommendAppInfo>();

	private RecommendAppViewV5 bottomRecommendView;

	private AppdetailRelatedViewV5.RecommendAuthorViewStatus topStatus = AppdetailRelatedViewV5.RecommendAuthorViewStatus.LOADING;
	private AppdetailRelatedViewV5.RecommendAuthorViewStatus bottomStatus = AppdetailRelatedViewV5.RecommendAuthorViewStatus.LOADING;
	
	/**
	 * 填充推荐 信息
	 * @param data
	 */
	public void setRecommendAppList(GetRecommendAppListResponse data) {
		
				List<RecommendAppInfo> reInfoList = new ArrayList<RecommendAppInfo>();
				if (data != null) {
					simpleAppList = data.simpleAppInfoList;
					recommendList = data.appInfoList;
				}
				
				if (recommendList != null && recommendList.size() > 0) {
					List<RecommendAppInfo> filteredList = AppModelHelper.filterNotDownloadedRecommends(recommendList);
					// The simple-app list is filtered only when there are recommendations;
					// otherwise it is kept as received, or replaced by an empty list when null.
					simpleAppList = AppModelHelper.filterNotDownloadedApps(simpleAppList);

					if (filteredList != null && filteredList.size() > 0) {
						reInfoList.addAll(filteredList);
					}
				}
				if (simpleAppList == null) {
					simpleAppList = new ArrayList<SimpleAppInfo>();
				}
				if (reInfoList.size() < MINREVENUM) {
					int existSize = reInfoList.size();
					if (recommendList != null && recommendList.size() > 0) {
						List<RecommendAppInfo> temp = new ArrayList<RecommendAppInfo>(recommendList);
						// 从推荐列表中把推荐展示中已经展示的item删除
						if (temp != null && temp.size() > 0) {
							temp.removeAll(reInfoList);
						}
						int needNumber = MINREVENUM - existSize;
						if (temp != null && temp.size() > 0) {
							int dataSize = temp.size();
							if (dataSize < needNumber) {
								for (int i = 0; i < dataSize; i++) {
									reInfoList.add(temp.get(i));
								}
							} else {
								for (int i = 0; i < needNumber; i++) {
									reInfoList.add(temp.get(i));
								}
							}
						}
					}
				} else {
					// When the list has more than 4 entries, this keeps a view of the first 4, and
					// the simple list is cut the same way once it reaches 4.
					reInfoList = reInfoList.subList(0, MINREVENUM);
					if (simpleAppList.size() >= MINREVENUM) {
						simpleAppList = simpleAppList.subList(0, MINREVENUM);
					}
				}
				topStatus = AppdetailRelatedViewV5.RecommendAuthorViewStatus.FINISH;
				// Must run before the clear below, because it needs the full recommendation list
				// to find the apps not shown at the top. `recommendList` is the response's own
				// list object, so the clear and `addAll` rewrite that list too.
				addPendingApps(recommendList, reInfoList);
				if (recommendList == null) {
					recommendList = new ArrayList<RecommendAppInfo>();
				}
				recommendList.clear();
					recommendList.addAll(reInfoList);
				refreshRecommend();
	}
	/**
	 * 控制显示标签
	 */
	public void setCardItems(String targetTag, ArrayList<CardItem> cardItems, int flags) {
		// Bit 0 of `flags` set means hidden, and the call then changes nothing. Otherwise cards
		// take over the main container: the top recommend view and its loader are hidden, and up
		// to 4 not-downloaded cards go to the bottom recommend view.
		if ((flags & 1) == 0) {
			// 如果不是隐藏，展示
			topRecommendView.setVisibility(View.GONE);
			setLoadingVisible(false);
			
			bottomRecommendView.setVisibility(View.VISIBLE);
			mainContainer.setVisibility(View.VISIBLE);
			hasCard = true;
			bottomRecommendView.setSameTagApp(hasCard);
			topStatus = AppdetailRelatedViewV5.RecommendAuthorViewStatus.FINISH;
			cardItems = AppModelHelper.filterNotDownloadedCards(cardItems);
			bottomRecommendView.setCardItems(targetTag, 4, cardItems);
			
			
		} 
	}
	
	/**
	 * 
	 * @param bottomInfoList 底部应用数据源
	 * @param reInfoList 顶部应用数据源
	 */
	private void addPendingApps(List<RecommendAppInfo> bottomInfoList, List<RecommendAppInfo> reInfoList) {
		// Until the bottom list has finished, collects every recommendation that is not in the top
		// list into `pendingList`. A `NEEDFEED` status also hides the related container.
		if (bottomStatus != AppdetailRelatedViewV5.RecommendAuthorViewStatus.FINISH) {
			if (bottomInfoList != null && bottomInfoList.size() > 0) {
				List<RecommendAppInfo> temp = new ArrayList<RecommendAppInfo>(bottomInfoList);
				temp.removeAll(reInfoList);
				pendingList.addAll(temp);
			}
			
		}
		
		if (bottomStatus == AppdetailRelatedViewV5.RecommendAuthorViewStatus.NEEDFEED) {
			relateContainer.setVisibility(GONE);
		}
		
	}

	/**
	 * 刷新推荐应用数据
	 */
	private void refreshRecommend() {
		// 显示只有在有推荐数据的情况下才能显示
		if (recommendList != null && recommendList.size() > 0) {
			// Recommendations are shown only when at least one survived; an empty result hides the
			// top block.
			topRecommendView.setRecommendApps(recommendType, recommendList, simpleAppList, "");
			updateTopStatus(stateVisible);
		} else {
			updateTopStatus(stateHidden);
		}
	}

	/**
	 * 按标志位隐藏
	 * 
	 * @param flags
	 *            1 隐藏上半部推荐 2 隐藏下半部应用列表
	 */
	public void hideByFlags(int flags) {
		// Bit 1 hides the top block and bit 2 hides the bottom list; a value of 3 hides both.
		if ((flags & 0x01) != 0) {
			mainContainer.setVisibility(View.GONE);
			updateTopStatus(stateNone);
		}
		if ((flags & 0x02) != 0) {
			this.relateContainer.setVisibility(View.GONE);
			updateBottomStatus(stateNone);
		}
	}

	// 设置下半部应用列表
	public void setAppListData(String title, String strategy, ArrayList<SimpleAppModel> content,
			byte[] extraData, boolean hasMore) {
		// Stored before binding, because `showRelateApps` reads the field. An empty list hides the
		// related container and marks the bottom as finished. The loader is reset to none only
		// when the top block has not finished yet.
		this.hasMore = hasMore;
		if (content != null && content.size() != 0) {
			bindAppList(title, strategy, content, extraData, hasMore);
			bottomStatus = AppdetailRelatedViewV5.RecommendAuthorViewStatus.FINISH;
		} else {
			if (topStatus == AppdetailRelatedViewV5.RecommendAuthorViewStatus.FINISH) {
				relateContainer.setVisibility(View.GONE);
				bottomStatus = AppdetailRelatedViewV5.RecommendAuthorViewStatus.FINISH;
			} else {
				bottomStatus = AppdetailRelatedViewV5.RecommendAuthorViewStatus.FINISH;
				relateContainer.setVisibility(View.GONE);
				updateBottomStatus(stateNone);
			}

		}
	}

	String currentTitle;
	
	private void bindAppList(String dataKey, String strategy, ArrayList<SimpleAppModel> content, byte[] extraData,
			boolean hasNext) {
		List<SimpleAppModel> appList = new ArrayList<SimpleAppModel>();
		if (content != null && content.size() > 0) {
			appList.addAll(content);
		}
		// The title shown is the strategy string, not the data key.
		currentTitle = strategy;
		updateBottomStatus(stateVisible);

		// The whole block opens the full list on tap only when there are at least 4 apps and more
		// exist.
		if (appList != null && appList.size() >= MINREVENUM) {

			if(hasNext){
				ArrayList<SimpleAppModel> appList_ = new ArrayList<SimpleAppModel>(appList);
				// 数据足够且有更多时，点击整块区域进入更多
				relateContainer.setOnClickListener(new AuthorOtherAppsClickListener(this, dataKey, appList_, extraData,
						hasNext));
			}
			
		}
		setTitle(currentTitle);
		showRelateApps(appList);
	}

	String getStatPageId() {
		return STInfoUtils.appendSuffix("14", "010");
	}

	 /**
	  * Adds a new row view on each call. It shows the first min(size, 4) apps: 7 apps show 4, and
	  * 2 apps show 2. Dividers and tapping are on only when there are at least 4 apps and
	  * `hasMore` is set.
	  */
	 private void showRelateApps(List<SimpleAppModel> appList) {
	 relateContainer.setVisibility(View.VISIBLE);
	 if (appList.size() >= MINREVENUM && hasMore) {
	 dividerLeft.setVisibility(View.VISIBLE);
	 dividerRight.setVisibility(View.VISIBLE);
	 relateContainer.setClickable(true);
	 } else {
	 dividerLeft.setVisibility(View.GONE);
	 dividerRight.setVisibility(View.GONE);
	 relateContainer.setClickable(false);
	 }
	 CustomRelateAppViewV5 relateAppList = new CustomRelateAppViewV5(context);
	 int item;// list中的元素数目
	 int selectIndex = 0;
	 if (MINREVENUM > appList.size()) {
	 item = appList.size();
	 } else {
	 item = MINREVENUM;
	 }
	 relateAppList.selectedIndex =  selectIndex;
	 relateAppList.tag = "08";
	 relateAppList.setAppList(appList.subList(selectIndex, selectIndex + item));
	 appListLayout.addView(relateAppList);
	 // `LinearLayout.addView` without parameters gives the child `LinearLayout.LayoutParams`, so
	 // this cast holds.
	 LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) relateAppList
	 .getLayoutParams();
	 params.topMargin = (int) context.getResources().getDimension(R.dimen.normal_distance);
	 params.rightMargin = (int) context.getResources().getDimension(R.dimen.hotword_padding_left_and_right);
	 titleText.setStListener(relateAppList);
	 if (appList != null && appList.size() > MINREVENUM){
	 }
	 }
	/**
	 * Sets the title only if none has been set yet and the given one is not empty.
	 */
	public void setTitleIfEmpty(String strategy) {
		if (!TextUtils.isEmpty(strategy) && currentTitle == null) {
			setTitle(strategy);
		}
	}
	
	
	public void setTitle(String title) {
		if (TextUtils.isEmpty(title)) {
			return;
		} else {
			currentTitle = title;
			titleText.setText(title);
			// For the two listed titles, the "more" text is hidden but still keeps its space.
			if (currentTitle.equals(getResources().getString(R.string.list_title_author_other))
					|| currentTitle.equals(getResources().getString(R.string.list_title_similar)))
			{
				if (moreText != null) {
					moreText.setVisibility(View.INVISIBLE);
				}

			}
		}
	}
	
	/**
	 * Releases only the first row in the list layout, then both recommend views.
	 */
	public void pauseRecommendViews() {
		if (appListLayout.getChildAt(0) instanceof CustomRelateAppViewV5) {
			CustomRelateAppViewV5 view = (CustomRelateAppViewV5) appListLayout.getChildAt(0);
			view.releaseViews();
		}
		if (topRecommendView != null)
			topRecommendView.release();
		if (bottomRecommendView != null)
			bottomRecommendView.release();
	}

	/** Where a block of the author's other apps stands: loading, loaded, or waiting for more to be fed. */
	public enum RecommendAuthorViewStatus {
		LOADING, FINISH, NEEDFEED
	}
}
