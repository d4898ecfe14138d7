/*
 * Renders a search smart card that shows a row of downloadable apps under a title, an optional
 * subtitle, a close button and an optional "more" footer, and turns download-button taps into
 * download actions. Both initView and updateView go through rebuildCard. It clears the list
 * container and rebuilds it from the current SmartCardAppListModel, or hides the card when the
 * model fails validation. Per-app click listeners call back into handleDownloadClick and
 * getStatPosition. The stat getters read the SmartListCardParams given at construction and fall
 * back to fixed defaults when it is null, and the exposure report is sent on the first draw only.
 */
package com.tencent.assistant.component.smartcard;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.assistant.AppConst;
import com.tencent.assistant.component.appdetail.process.AppDetailChecker;
import com.tencent.assistant.component.txscrollview.TXImageView;
import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.download.DownloadUiManager;
import com.tencent.assistant.manager.DownloadProxy;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.model.smartcard.SmartCardAppListModel;
import com.tencent.assistant.model.smartcard.SmartCardBaseModel;
import com.tencent.assistant.module.AppModelHelper;
import com.tencent.assistant.utils.DisplayUtils;
import com.tencent.assistant.utils.ImageRecycleUtils;
import com.tencent.assistant.utils.StorageSizeFormatter;
import com.tencent.assistant.utils.StringUtils;
import com.tencent.assistantv2.adapter.smartlist.SmartListCardParams;
import com.tencent.assistantv2.component.DownloadButton;
import com.tencent.assistantv2.component.appdetail.TXDwonloadProcessBar;
import com.tencent.assistantv2.st.model.StatInfo;
import com.tencent.assistantv2.st.page.STInfoUtils;
import com.tencent.assistantv2.st.page.STPageType;

import java.util.ArrayList;
import java.util.List;

public class SearchSmartCardAppListItem extends SearchSmartCardBaseItem {

	private View separatorView;
	private TextView titleView;
	private TextView subtitleView;
	private ImageView moreButton;
	private ImageView iconView;
	private LinearLayout appListContainer;

	private final String pageId = "17";

	private SmartListCardParams sceneInfo;

	public SearchSmartCardAppListItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SearchSmartCardAppListItem(Context context) {
		super(context);
	}

	/**
	 * The base constructor calls initView before this body runs, so the first rebuildCard sees
	 * sceneInfo as null; only calls made after construction get the passed parameters.
	 */
	public SearchSmartCardAppListItem(Context context, SmartCardBaseModel model, SmartcardListener listener,
			SmartListCardParams sceneInfo) {
		super(context, model, listener);
		this.sceneInfo = sceneInfo;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Neither rebuildCard nor resetSmartcardBaseItem touches hasInit, so rebinding a new model
		// through updateView does not send a second exposure report.
		if (!hasInit) {
			hasInit = true;
			reportExposure();
		}
	}

	@Override
	protected void initView() {
		contentView = inflater.inflate(2130903317, this);
		separatorView = (View) findViewById(2131166237);
		titleView = (TextView) findViewById(2131165430);
		subtitleView = (TextView) findViewById(2131165502);
		moreButton = (ImageView) findViewById(2131165687);
		iconView = (ImageView) findViewById(2131165696);
		appListContainer = (LinearLayout) findViewById(2131166238);
		rebuildCard();

	}

	@Override
	protected void updateView() {
		rebuildCard();
	}

	private void rebuildCard() {
		// Clearing first keeps repeated rebuilds from stacking rows and footers, and both branches
		// below expect an empty container.
		appListContainer.removeAllViews();

		final SmartCardAppListModel model = (SmartCardAppListModel) smartcardModel;

		// The card is shown only when maxCount is positive and the list holds at least maxCount
		// apps. For example, maxCount 3 with 2 apps hides the card, while 5 apps show the first 3.
		if (null != model && model.maxCount > 0 && null != model.appModels && model.appModels.size() != 0 && model.appModels.size() >= model.maxCount) {
			int visibleAppsSize = 0;
			setBackgroundResource(2130837590);

			setAllVisibility(View.VISIBLE);

			// The subList taken below is a view of this copy, not of model.appModels.
			List<SimpleAppModel> models = new ArrayList<SimpleAppModel>(model.appModels);

			// The close listener is bound in both cases, but it can only fire when cardVisible
			// makes the button visible.
			if (model.cardVisible) {
				// 配置显示关闭灰色标志，并绑定事件
				moreButton.setVisibility(View.VISIBLE);
			} else {
				moreButton.setVisibility(View.GONE);
			}
			// 绑定事件
			moreButton.setOnClickListener(expandClickListener);

			// The title is parsed as HTML, so markup in cardTitle renders styled rather than as
			// literal tags.
			titleView.setText(Html.fromHtml(model.cardTitle));

			// 最多显示maxCount个
			visibleAppsSize = models.size() > model.maxCount ? model.maxCount : models.size();

			// The top margin of the icon view tracks the subtitle: 14dp, converted to pixels, when
			// there is no subtitle, and 9dp when there is one.
			RelativeLayout.LayoutParams iconParam  = (RelativeLayout.LayoutParams) iconView.getLayoutParams();
			if (TextUtils.isEmpty(model.cardSubtitle)) {
				iconParam.setMargins(0, DisplayUtils.dpToPxInt(14f), 0, 0);
				subtitleView.setVisibility(View.GONE);
			}else{
				iconParam.setMargins(0, DisplayUtils.dpToPxInt(9f), 0, 0);
				// For card type 3 the size is summed over every app in the copy, not only the
				// visible ones. For example, 5 apps of 10 MB each with maxCount 3 add 50 MB,
				// although only 3 apps are shown.
				if (model.cardType == 3) {// 该类型卡片在副标题后显示应用总大小
					long totalSize = 0;
					for(int i=0;i< models.size();i++){
						totalSize += models.get(i).fileSize;
					}
					// Only this branch parses cardSubtitle as HTML. Other card types pass it to
					// setText as a plain string, so any markup shows literally.
					subtitleView.setText(Html.fromHtml(model.cardSubtitle+ "<font color=\"#5ac65c\">" + StorageSizeFormatter.formatSize(totalSize) + "</font>"));
				}else{
					subtitleView.setText(model.cardSubtitle);
				}
				subtitleView.setVisibility(View.VISIBLE);
			}
			

			// The validity check guarantees at least maxCount apps, so visibleAppsSize equals
			// maxCount here and subList stays in range.
			View appsListView = createAppListView(models.subList(0, visibleAppsSize));
			appListContainer.addView(appsListView);

			// The footer depends on totalCount, not on the list size. Its label is cardLink
			// followed by the count in parentheses; for example, link text "See all" with
			// totalCount 12 gives "See all(12)".
			if (model.totalCount> model.maxCount) {// 如果subModels的数目大于显示的apps数目才显示更多
				View moreView = createMoreView(model.cardLink + "(" + model.totalCount + ")");
				LinearLayout.LayoutParams moreParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
						DisplayUtils.dpToPxInt(40f));
				appListContainer.addView(moreView, moreParam);
				moreView.setOnClickListener(moreClickListener);
			}
			
		} else {
			// An invalid model leaves an empty view: content, separator and list are hidden, and
			// the background and padding are cleared.
			setAllVisibility(View.GONE);
			setBackgroundResource(android.R.color.transparent);
			setPadding(0, 0, 0, 0);
		}
	}

	/**
	 * Toggles only the content, separator and list container together; the subtitle and close
	 * button keep whatever rebuildCard last set.
	 */
	public void setAllVisibility(int visibility) {
		contentView.setVisibility(visibility);
		separatorView.setVisibility(visibility);
		appListContainer.setVisibility(visibility);
	}

	/**
	 * 创建一组应用列表视图
	 * 
	 * @param models
	 * @return
	 */
	private View createAppListView(List<SimpleAppModel> models) {
		// Builds one horizontal row with a cell per app, each with weight 1 so the cells split the
		// width evenly. Index i is the position within the visible sublist and is passed to both
		// click listeners.
		LinearLayout layout = new LinearLayout(context);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		layout.setLayoutParams(layoutParams);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		itemParams.weight = 1;

		for (int i = 0; i < models.size(); i++) {
			// The cell is inflated without a parent, so it gets its size from itemParams when it
			// is added to the row.
			View view = inflater.inflate(2130903331, null);
			final SimpleAppModel app = models.get(i);
			TXImageView imageView = (TXImageView) view.findViewById(2131165675);
			imageView.updateImageView(app.iconUrl, 2130838072,
					TXImageView.TXImageViewType.NETWORK_IMAGE_ICON);
			final TextView textView = (TextView) view.findViewById(2131165818);
			textView.setText(app.appName);

			TextView desc = (TextView) view.findViewById(2131166168);
			desc.setText(StorageSizeFormatter.formatSize(app.fileSize));

			final TXDwonloadProcessBar processBar = (TXDwonloadProcessBar) view
					.findViewById(2131165902);
			// The progress bar is handed the size label as its companion view.
			processBar.bindToViews(app, new View[] { desc });

			final DownloadButton downloadButton = (DownloadButton) view
					.findViewById(2131166283);
			downloadButton.setModel(app);
			downloadButton.setTag(2131165255, "st_page_type_samrtcard");
			// Apps whose download is disabled keep the button but make it unclickable and attach
			// no listener. Enabled apps route clicks through SearchAppDownloadClickListener, which
			// receives this card.
			if (AppDetailChecker.isDownloadDisabled(app)) {
				downloadButton.setClickable(false);
			}else {
				downloadButton.setClickable(true);
				downloadButton.setOnClickListener(new SearchAppDownloadClickListener(this, app, downloadButton, processBar,i));
			}
			
			view.setTag(2131165255, "st_page_type_samrtcard");
			view.setOnClickListener(new SearchAppDetailClickListener(this, app, i));
			layout.addView(view, itemParams);
		}
		return layout;
	}

	/**
	 * 创建一个页底显示更多的视图
	 * 
	 * @return
	 */
	private View createMoreView(String title) {
		// Footer view: the link text plus a fixed icon, sized to 40dp by the caller.
		View moreView = inflater.inflate(2130903341, null);
		TextView titleView = (TextView) moreView.findViewById(2131165694);
		titleView.setText(title);

		ImageView iconView = (ImageView) moreView.findViewById(2131165675);
		iconView.setImageResource(2130837840);
		return moreView;
	}

	/**
	 * Reuses the app's existing DownloadInfo when it still matches the model; otherwise the stale
	 * record is deleted and a new one is built, wired to this button and progress bar. The
	 * StatInfo carries the page scene, the searchId field set through setSearchId, and push info
	 * with download status 0.
	 */
	final void handleDownloadClick(SimpleAppModel app, DownloadButton downloadButton,
			TXDwonloadProcessBar processBar) {
		if (app != null) {

			DownloadProxy downloadProxy = DownloadProxy.getInstance();
			DownloadInfo info = downloadProxy.getDownloadInfo(app);
			// 流量统计--需要
			StatInfo statInfo = new StatInfo(app.apkId, getPageScene(), 0L, "", searchId);
			statInfo.extraData = buildPushInfo(0);

			// 已有下载信息与model不一致，则删除后重新生成
			if (info != null && info.needsUpdateFrom(app)) {
				downloadProxy.deleteDownload(info.ticket);
				info = null;
			}

			// 生成下载器
			if (info == null) {
				info = DownloadInfo.fromAppModelWithListeners(app,statInfo, downloadButton, processBar);
			} else {// 替换旧的statInfo
				statInfo.scene = getPageScene();
				info.applyStatInfo(statInfo);
			}
			// The state is read from the app model after the download record is settled. Each
			// state maps to one DownloadUiManager call or a toast, and any state not listed does
			// nothing.
			AppConst.AppState state = AppModelHelper.getAppState(app);
			// 根据不同状态操作
			switch (state) {
			case DOWNLOAD:
			case UPDATE: {
				// The view tagged with the ticket is looked up within this card's subtree before
				// the download resumes, then handed to ImageRecycleUtils.recycle.
				ImageView cover = (ImageView) findViewWithTag(info.ticket);
				DownloadUiManager.getInstance().resumeDownload(info);
				ImageRecycleUtils.recycle(cover);
				break;
			}
			case PAUSED: {
				DownloadUiManager.getInstance().pauseDownload(info);
				break;
			}
			case DOWNLOADING:
			case QUEUING: {
				DownloadUiManager.getInstance().restartDownload(info.ticket);
				break;
			}
			case INSTALLED: {
				DownloadUiManager.getInstance().launchOrInstall(info);
				break;
			}
			case DOWNLOADED: {
				DownloadUiManager.getInstance().reinstallDownload(info);
				break;
			}
			case SDKUNSUPPORT: {
				Toast.makeText(context, 2131362180, Toast.LENGTH_SHORT).show();
				break;
			}
			case ILLEGAL:
			case FAIL: {
				DownloadUiManager.getInstance().resumeDownload(info);
				break;
			}
			case INSTALLING: {
				Toast.makeText(context, 2131362188, Toast.LENGTH_SHORT).show();
				break;
			}
			case UNINSTALLING: {
				Toast.makeText(context, 2131362189, Toast.LENGTH_SHORT).show();
				break;
			}
			default:
				break;
			}

		}
	}

	/**
	 * Appends the one-based position, formatted by StringUtils.formatThreeDigits, to the page id,
	 * so list index 0 is reported as position 1.
	 */
	final String getStatPosition(int pos) {
		return getPageId() + StringUtils.formatThreeDigits(pos + 1);
	}

	@Override
	protected String getPageId() {
		int scene = 0;
		if (null != sceneInfo) {
			scene = sceneInfo.getIndex();
		}
		return STInfoUtils.appendIndex("17", scene);
	}

	@Override
	protected int getResourceType() {
		
		return STPageType.TYPE_RECOMMED_SMART_CARD;
	}
	
	@Override
	protected String getExtraData() {
		if (null != sceneInfo) {
			return sceneInfo.getExtraData();
		}
		return null;
	}
	
	@Override
	protected int getScene() {
		if (null != sceneInfo) {
		return	sceneInfo.getScene(); 
		}
		
		return 2000;
	}
	
	@Override
	protected long getSearchId() {
		if (null != sceneInfo) {
		return	sceneInfo.getSearchId(); 
		}
		
		return 0;
	}
}
