/*
 * Fills an app detail page from the server reply (`AppModelInfo`) and the listed app
 * (`SimpleAppModel`). `bindData` first asks `getAppDetailMode`, which compares the installed APK
 * with the first APK in the reply, and inflates the matching layout into this view. It then looks
 * up the child views, and `updateDetailViews` fills in the screenshots, the update date, the
 * description and the config list. Last, it turns the related news into a `RelateNewsModel` and
 * shows it through a lazily inflated stub. The screenshot viewer methods only work after
 * `bindData`, because `picViewer` is found in the inflated layout.
 */
package com.tencent.assistantv2.component.appdetail;

import com.tencent.android.qqdownloader.R;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.assistant.SettingsManager;
import com.tencent.assistant.adapter.AppDetailAppCfgAdapter;
import com.tencent.assistant.component.appdetail.AppdetailViewPager;
import com.tencent.assistant.component.appdetail.HorizonScrollPicViewer;
import com.tencent.assistant.component.appdetail.HorizonScrollPicViewer;
import com.tencent.assistant.component.appdetail.HorizonScrollPicViewer;
import com.tencent.assistant.component.txscrollview.TXImageView;
import com.tencent.assistant.component.txscrollview.TXImageView;
import com.tencent.assistant.localres.ApkResourceManager;
import com.tencent.assistant.localres.model.LocalApkInfo;
import com.tencent.assistant.model.AppModelInfo;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.net.NetworkUtils;
import com.tencent.assistant.protocol.jce.AppTagInfo;
import com.tencent.assistant.protocol.jce.RelateNews;
import com.tencent.assistant.utils.DateUtils;
import com.tencent.assistant.utils.DisplayUtils;

import java.util.List;

public class AppDetailViewV5 extends LinearLayout {

	private ViewStub newsStub;
	private DetailTagView tagView;
	private DetailGameNewsView gameNewsView;
	

	private HorizonScrollPicViewer picViewer;
	View openButton;

	private TextView updateTimeText;
	ExpandableTextViewV5 descriptionText;
	ImageView iconView;

	Context context;

	private AppdetailViewListener listener;
	

	/**
	 * Set true once, by the first `updateDetailViews`, and cleared by the next `onLayout`. It is
	 * true only between the first bind and the layout that follows it.
	 */
	private boolean firstShow = false;
	private boolean isFirstBind = true;

	 ListView configListView;
	 AppDetailAppCfgAdapter configAdapter;
	 SimpleAppModel appModel;

	/**
	 * Holds three entries, so `updateDetailViews` treats a `tagLevel` of 3 or more as past the
	 * end.
	 */
	private int[] tagStringIds = { R.string.tag_recommend_simple, R.string.tag_level1_simple, R.string.tag_level2_simple};
	

	private View newsContainer;

	private TXImageView tagImage;

 private AppModelInfo detailData;

	private LayoutInflater inflater;

	public AppDetailViewV5(Context context) {
		super(context);
		this.context = context;
	}
	
	
	public AppDetailViewV5(Context context, AttributeSet attrs) {
		super(context, attrs);
			this.context = context;
	}
	
	
	/**
	 * 获取应用详情页的模式
	 */
	public static AppDetailViewV5.APPDETAIL_MODE getAppDetailMode(AppModelInfo data, SimpleAppModel appModel) {
		// Looks up the locally installed APK by package name. The reply must hold at least one
		// APK, since entry 0's `versionCode` is read. Example: installed 10 and offered 12 gives
		// `NEED_UPDATE`; installed 12 or 13 gives `JUST_OPEN`. This method never returns
		// `FROM_OTHER_APPLICATION`.
		LocalApkInfo localApkInfo = ApkResourceManager.getInstance().getLocalApkInfo(appModel.packageName);
		if (localApkInfo == null) {
			return AppDetailViewV5.APPDETAIL_MODE.NOT_INSTALLED;
		} else if (localApkInfo.mVersionCode < data.appDetailInfo.getAppDetail().getApkList().get(0).versionCode) {
			return AppDetailViewV5.APPDETAIL_MODE.NEED_UPDATE;
		} else {
			return AppDetailViewV5.APPDETAIL_MODE.JUST_OPEN;
		}
	}
	
	private View.OnClickListener clickListener = new ToggleStateClickListener(this);

    /**
     * A null argument makes the call return without changes. `setupViews` must come first, because
     * `updateDetailViews` and `showGameNews` use the views and the stub it finds.
     */
    public void bindData(AppModelInfo detailData, SimpleAppModel appModel) {
    	if (detailData == null || appModel == null) {
    		return;
    	}
    	this.detailData = detailData;
    	this.appModel = appModel;
    	setupViews();
    	updateDetailViews();
    	
    	// `convertRelateNews` returns null when there is no news, and that null goes on to
    	// `gameNewsView.bindData` unchanged.
    	RelateNewsModel newsModel = convertRelateNews(detailData.appDetailInfo.appDetail.appBaseInfo.relateNews);
    	showGameNews(newsModel);
    }

	/**
	 * Copies at most the first three news entries, so five entries give items 0 to 2. Type 0 and
	 * type 1 get a fixed prefix and types 2 and 3 keep their title as is. Any other type leaves
	 * the title unset. Returns null for a null or empty list.
	 */
	private RelateNewsModel convertRelateNews(RelateNews relateNews) {
		RelateNewsModel model = null;
		
		if (relateNews != null && relateNews.newsList != null && relateNews.newsList.size() != 0) {
			
			model = new RelateNewsModel();
			model.title = relateNews.title;
			model.jumpUrl = relateNews.jumpUrl;
			// Only a `showFlag` of exactly 1 turns on "show more".
			model.showMore = relateNews.showFlag == 1;
			for (int i = 0; i < 3 && i < relateNews.newsList.size(); i++) {
				
				model.items[i] = new RelateNewsItem();
				model.items[i].picUrl = relateNews.newsList.get(i).picUrl;
				if (relateNews.newsList.get(i).type == 0) {
					
					model.items[i].title = "[评测]" + relateNews.newsList.get(i).title;
					
				} else if (relateNews.newsList.get(i).type == 1) {
					
					model.items[i].title = "[攻略]" + relateNews.newsList.get(i).title;
				}else if (relateNews.newsList.get(i).type == 2) {
					
					model.items[i].title = relateNews.newsList.get(i).title;
				}else if (relateNews.newsList.get(i).type == 3) {
					
					model.items[i].title = relateNews.newsList.get(i).title;
				}
				
				model.items[i].id = relateNews.newsList.get(i).id;
				// Type 3 entries are special: their link goes into `specialUrl`, while every other
				// type fills `url`.
				model.items[i].isSpecial = (relateNews.newsList.get(i).type == 3);
				
				if (model.items[i].isSpecial) {
					model.items[i].specialUrl = relateNews.newsList.get(i).url;
				}else {
					model.items[i].url = relateNews.newsList.get(i).url;
				}
			}
		}
		
		return model;
	}
    
	 private void setupViews() {
		 inflater = LayoutInflater.from(context);
	     // `FROM_OTHER_APPLICATION` shares the download layout with `NOT_INSTALLED`. The views
	     // looked up below must exist in whichever layout is inflated here.
	     switch (getAppDetailMode(detailData, appModel)) {
	     
	         case NOT_INSTALLED:
	        	 inflater.inflate(R.layout.appdetail_v5_actual_download, this);
	             break;
	         case JUST_OPEN:
	        	 inflater.inflate(R.layout.appdetail_v5_just_open, this);
	             break;
	         case NEED_UPDATE:
	        	 inflater.inflate(R.layout.appdetail_v5_need_update, this);
	             break;
	         case FROM_OTHER_APPLICATION:
	        	 inflater.inflate(R.layout.appdetail_v5_actual_download, this);
	             break;
	         default:
	             break;
	     }
	     initUnused();
	     initPicViewer();
	     initAppInfoViews();
	     initConfigList();
	     initTagView();
	     
	     this.initNewsStub();
		}

	private void initUnused() {
	}

	private void initPicViewer() {
		picViewer = (HorizonScrollPicViewer) findViewById(R.id.newer_pic_viewer);
		// `updateDetailViews` checks the same condition again and also loads the pictures.
		if (shouldShowPicViewer()) {
			picViewer.setVisibility(VISIBLE);
		} else {
			picViewer.setVisibility(GONE);
		}


	}

	private void initAppInfoViews() {
		openButton = findViewById(R.id.open_button);
		openButton.setOnClickListener(clickListener);
		updateTimeText = (TextView) findViewById(R.id.update_time_text);
		descriptionText = (ExpandableTextViewV5)findViewById(R.id.desc_text);
		iconView = (ImageView) findViewById(R.id.app_icon);
		
		newsContainer = findViewById(R.id.news_container);
		tagImage = (TXImageView) findViewById(R.id.tag_image);
		
		// The tag area shows only when the extra info has an icon with a non-empty URL. The image
		// itself loads only when the name is also non-empty. Otherwise the whole news container is
		// hidden.
		if (appModel.extraInfo != null && 
				appModel.extraInfo.getIcon() != null &&!TextUtils.isEmpty(appModel.extraInfo.getIcon().url)) {
			tagImage.setVisibility(View.VISIBLE);
			((TextView)findViewById(R.id.tag_title)).setText(appModel.extraInfo.getName());
			if (!TextUtils.isEmpty(appModel.extraInfo.getName())) {
				tagImage.updateImageView(
						appModel.extraInfo.getIcon().url,
						R.drawable.app_normal, TXImageView.TXImageViewType.NETWORK_IMAGE_ICON);
			}
			
			newsContainer.setOnClickListener(new ActionUrlClickListener(this));
		} else {
			newsContainer.setVisibility(View.GONE);
		}
		
	}

	private void initConfigList() {
		configListView = (ListView) findViewById(R.id.config_listview);
		// Color 0 is fully transparent, so tapping a row draws no highlight and scrolling draws no
		// cache tint.
		configListView.setSelector(new ColorDrawable(0));
		configListView.setCacheColorHint(0);
		// Stays hidden until `updateConfigList` finds entries and posts `ShowViewRunnable`.
		configListView.setVisibility(View.GONE);
		ImageView divideView = new ImageView(context);
		AbsListView.LayoutParams param = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, DisplayUtils.dipToPx(context, 6));
		
		divideView.setLayoutParams(param);
		divideView.setBackgroundColor(getResources().getColor(android.R.color.transparent));
		configListView.setDivider(divideView.getDrawable());
		// Set after `setDivider`, because `ListView.setDivider` resets the divider height to the
		// drawable's own height.
		configListView.setDividerHeight(DisplayUtils.dipToPx(context, 8));
		// Starts with no data; `updateConfigList` supplies the entries.
		configAdapter = new AppDetailAppCfgAdapter(context, null);
		configListView.setAdapter(configAdapter);
		configListView.setOnItemClickListener(itemClickListener);
	}

	AdapterView.OnItemClickListener itemClickListener = new AppExCfgItemClickListener(this);

    private void updateDetailViews() {
        if (detailData != null) {
            // Every field below comes from the first APK in the list, so that list must not be
            // empty.
            String title = detailData.appDetailInfo.appDetail.apkList.get(0).title;
            if (shouldShowPicViewer()) {
                picViewer.setVisibility(View.VISIBLE);
            	picViewer.refreshData(detailData.appDetailInfo.appDetail.apkList.get(0));
            } else {
            	picViewer.setVisibility(View.GONE);
            } 
        	
        	String strIcon = detailData.appDetailInfo.appDetail.appBaseInfo.iconUrl;
        	int hintTagPos = 0;
        	if (detailData.appDetailInfo.appDetail.apkList.get(0).tagLevel >= this.tagStringIds.length) {
        		hintTagPos = this.tagStringIds.length - 1;
        	}
        	// `publishTime` is in seconds. Multiplying by `1000L` makes the product a long, so
        	// 1,500,000,000 s becomes 1,500,000,000,000 ms without wrapping as int math would.
        	String date = DateUtils.formatIsoDate(detailData.appDetailInfo.appDetail.apkList.get(0).publishTime * 1000L);
        	
        	String updateSizeText = String.format(getResources().getString(R.string.update_time_text), date);
        	
        	updateSizeText += "\n";
        	
            // Checked for null because the update-time text view might not be present in every
            // inflated layout.
            if (updateTimeText != null) {
                updateTimeText.setText(updateSizeText);
            }
            // The mode is worked out again here, which reads the local APK record a second time.
            // Outside update mode the full description comes first, `newFeature` is the fallback,
            // and the "no info" string is the last resort.
            if (getAppDetailMode(detailData, appModel) != AppDetailViewV5.APPDETAIL_MODE.NEED_UPDATE) {
                String desc = detailData.appDetailInfo.appDetail.apkList.get(0).description;
                if (TextUtils.isEmpty(desc)) {
                    desc = detailData.appDetailInfo.appDetail.apkList.get(0).newFeature;
                }
                // replaceAll makes one pass, so each run of three newlines becomes two. Five
                // newlines become four, not two. Both texts are optional in the reply and may be
                // null.
                if (desc != null) {
                    desc = desc.replaceAll("[\\n]{3}", "\n\n");
                }

                if (TextUtils.isEmpty(desc)) {
                    desc = getResources().getString(R.string.no_info_to_show);
                }
                descriptionText.setText(desc);
            } else {
                // In update mode the new-feature text leads; the full description is used only
                // when there is no new-feature text.
                String info = detailData.appDetailInfo.appDetail.apkList.get(0).newFeature;
                if (TextUtils.isEmpty(info)) {
                    String fullInfo = detailData.appDetailInfo.appDetail.apkList.get(0).description;
                    if (TextUtils.isEmpty(fullInfo)) {
                    	fullInfo = getResources().getString(R.string.no_info_to_show);
                    	descriptionText.setText(fullInfo);
                    } else {
                    	fullInfo = fullInfo.replaceAll("[\\n]{3}", "\n\n");
                        descriptionText.setText(fullInfo);
                    }
                } else {
                    // Wraps the new-feature text in the version template, then adds a line break
                    // and the full description.
                    info = String.format(getResources().getString(R.string.version_text), info);
                    if (!TextUtils.isEmpty(info)) {
                        info +=  "\n";
                    }
                    info += detailData.appDetailInfo.appDetail.apkList.get(0).description;
                    SpannableString span = new SpannableString(info);
                    // Colors characters 0 to 4 of the joined text. The text must be at least five
                    // characters long, or `setSpan` throws `IndexOutOfBoundsException`.
                    span.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.appdetail_v5_depict_text_color)), 0, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    descriptionText.setText(span);
                }
            }
            descriptionText.setExpanded(true);
			// Posted so the runnable runs after the new text has gone through layout.
			descriptionText.post(new DescriptionPostRunnable(this));
			updateConfigList();

            if (isFirstBind) {
                firstShow = true;
                isFirstBind = false;
            }
        }
    }

	/**
	 * Does nothing when the config list is null or empty, so the list view stays hidden. Otherwise
	 * it sizes the list to show every row: it measures row 0 with no limits and assumes all rows
	 * are that tall. Example: a 60px row, 3 entries and an 8px divider give 3×60 + 2×8 = 196px.
	 */
	private void updateConfigList() {
		if (detailData.appDetailInfo.appDetail.configList != null) {
			final int size = detailData.appDetailInfo.appDetail.configList.size();
			if (size > 0) {
				configListView.postDelayed(new ShowViewRunnable(this), 100);
				configAdapter.setData(detailData.appDetailInfo.appDetail.configList);
				ViewGroup.LayoutParams params = configListView.getLayoutParams();
				View v = configAdapter.getView(0, null, configListView);
				v.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0,
						MeasureSpec.UNSPECIFIED));
				int height = v.getMeasuredHeight();
				params.height = height*size + configListView.getDividerHeight()*(size-1);
				configListView.setLayoutParams(params);
				configListView.requestLayout(); 
			}
		}
	}
    
    public void resumePicViewer() {
    	if (picViewer != null) {
    		picViewer.onResume();
    	}
    }
    
    public void pausePicViewer() {
    	if (picViewer != null) {
    		picViewer.onPause();
    	}
    }
    
    /**
     * `picViewer` is null until `bindData` has run, so this and the next two methods need a prior
     * bind.
     */
    public void setPicViewerListener(HorizonScrollPicViewer.IPicViewerListener listener) {
    	picViewer.setPicViewerListener(listener);
    }
    
	public AppdetailViewPager.IHorizonScrollPicViewer getScrollPicViewerListener() {
		return picViewer.getScrollPicViewerListener();
	}

	public void setShowPictureListener(HorizonScrollPicViewer.IShowPictureListener listener) {
		picViewer.setShowPictureListener(listener);
	}
	
    private boolean shouldShowPicViewer()
    {
    	// Shows screenshots on an active network that is not mobile, and on any network when the
    	// thumbnail setting is off.
    	return (NetworkUtils.isNetworkActive() && !NetworkUtils.isMobileNetwork()) || !SettingsManager.getInstance().isShowThumbnail();
    }
    
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// Clears the first-show flag on the first layout after the first bind.
		if (firstShow) {
			firstShow = false;
		}
	}

	public void setListener(AppdetailViewListener listener) {
		this.listener = listener;
	}

	private void initTagView() {
		tagView = (DetailTagView) findViewById(R.id.app_tag_list);
	}
	
	private void initNewsStub() {
		newsStub = (ViewStub) findViewById(R.id.news_stub);
	}
	

	/**
	 * A `ViewStub` can inflate only once, so the stub is inflated only while `gameNewsView` is
	 * still null. Later calls reuse the view it created. `initNewsStub` must have run first.
	 */
	public void showGameNews(RelateNewsModel newsModel) {
		if (this.gameNewsView == null) {
			newsStub.inflate();
			gameNewsView = (DetailGameNewsView) findViewById(R.id.tag_container);
		} 
		gameNewsView.bindData(newsModel);
	}


	public void showAppTags(List<AppTagInfo> appTagList, long appId, String com) {
		// Uses a fixed section title; `tagView` is found by `setupViews`, so this also needs a
		// prior `bindData`.
		tagView.bindTags("应用标签", appTagList, appId, com);
	}

	/** What the detail page offers for the app: install it, update it, or just open it. */
	public enum APPDETAIL_MODE {
		NOT_INSTALLED, NEED_UPDATE, JUST_OPEN, FROM_OTHER_APPLICATION
	}
}
