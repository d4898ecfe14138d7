/*
 * Renders a search smart card with a row of recommended apps from a SmartCardRecommendAppModel,
 * under a title, an optional subtitle and an optional link footer, and handles download-button
 * taps. Both initView and updateView call rebuildCard. It clears the list container, hides the
 * card when the model is invalid, and otherwise builds one cell per visible app. Cell listeners
 * call back into handleDownloadClick and getStatPosition. The stat getters read the
 * SmartListCardParams passed at construction and fall back to fixed defaults, and the exposure
 * report goes out on the first draw only.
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
import com.tencent.assistant.model.smartcard.SmartCardBaseModel;
import com.tencent.assistant.model.smartcard.SmartCardRecommendAppModel;
import com.tencent.assistant.module.AppModelHelper;
import com.tencent.assistant.utils.DisplayUtils;
import com.tencent.assistant.utils.ImageRecycleUtils;
import com.tencent.assistant.utils.StringUtils;
import com.tencent.assistantv2.adapter.smartlist.SmartListCardParams;
import com.tencent.assistantv2.component.DownloadButton;
import com.tencent.assistantv2.component.appdetail.TXDwonloadProcessBar;
import com.tencent.assistantv2.st.model.StatInfo;
import com.tencent.assistantv2.st.page.STInfoUtils;
import com.tencent.assistantv2.st.page.STPageType;

import java.util.ArrayList;
import java.util.List;

public class SearchSmartCardFengyunItem extends SearchSmartCardBaseItem {

	private View separatorView;
	private TextView titleView;
	private TextView subtitleView;
	private ImageView moreButton;
	private LinearLayout appListContainer;

	private SmartListCardParams sceneInfo;

	public SearchSmartCardFengyunItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SearchSmartCardFengyunItem(Context context) {
		super(context);
	}

	/**
	 * initView and the first rebuildCard run inside the base constructor, before sceneInfo is
	 * assigned, so the first build sees it as null.
	 */
	public SearchSmartCardFengyunItem(Context context, SmartCardBaseModel model, SmartcardListener listener,
			SmartListCardParams sceneInfo) {
		super(context, model, listener);
		this.sceneInfo = sceneInfo;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// rebuildCard never resets hasInit, so a rebound model does not cause a second exposure
		// report.
		if (!hasInit) {
			hasInit = true;
			reportExposure();
		}
	}

	@Override
	protected void initView() {
		contentView = inflater.inflate(2130903336, this);
		separatorView = (View) findViewById(2131166237);
		titleView = (TextView) findViewById(2131165430);
		subtitleView = (TextView) findViewById(2131165502);
		// No listener or visibility change is ever applied to moreButton here; rebuildCard only
		// adjusts its top margin.
		moreButton = (ImageView) findViewById(2131165696);
		appListContainer = (LinearLayout) findViewById(2131166238);
		rebuildCard();

	}

	@Override
	protected void updateView() {
		rebuildCard();
	}

	private void rebuildCard() {
		// Clearing first keeps each rebuild from stacking a new row and footer onto the old ones.
		appListContainer.removeAllViews();

		final SmartCardRecommendAppModel model = (SmartCardRecommendAppModel) smartcardModel;

		// The card needs a positive maxCount and at least that many apps. For example, maxCount 4
		// with 3 apps hides the card, while 6 apps show the first 4.
		if (null == model || model.maxCount <= 0 || null == model.apps
				|| model.apps.size() == 0 || model.apps.size() < model.maxCount) {
			setAllVisibility(View.GONE);
			setBackgroundResource(android.R.color.transparent);
			setPadding(0, 0, 0, 0);
			return;
		}

		// The background is set only on the visible path; the hidden path above makes it
		// transparent.
		setBackgroundResource(2130837590);

		setAllVisibility(View.VISIBLE);

		List<SimpleAppModel> models = new ArrayList<SimpleAppModel>(model.apps);

		titleView.setText(Html.fromHtml(model.cardTitle));
		// Since the check guarantees at least maxCount apps, this always comes out as maxCount.
		int visibleAppsSize = models.size() > model.maxCount ? model.maxCount : models.size();

		RelativeLayout.LayoutParams flagParam = (RelativeLayout.LayoutParams) moreButton.getLayoutParams();
		// An empty subtitle sets a 14dp top margin and hides the subtitle. A non-empty subtitle
		// sets a 9dp top margin, its text, and shows it.
		if (TextUtils.isEmpty(model.cardSubtitle)) {
			flagParam.setMargins(0, DisplayUtils.dpToPxInt(14f), 0, 0);
			subtitleView.setVisibility(View.GONE);
			
		} else {
			flagParam.setMargins(0, DisplayUtils.dpToPxInt(9f), 0, 0);
			// The subtitle is parsed as HTML, so markup in cardSubtitle renders styled.
			subtitleView.setText(Html.fromHtml(model.cardSubtitle));
			subtitleView.setVisibility(View.VISIBLE);
		}

		// visibleAppsSize equals maxCount here, so the slice never runs past the end of the copy.
		View appsListView = createAppListView(models.subList(0, visibleAppsSize));
		appListContainer.addView(appsListView);

		// The footer needs more apps than maxCount and both cardLink and cardDesc to be non-empty,
		// though only cardLink is displayed. For example, 6 apps with maxCount 4 and both strings
		// set add the footer, while exactly 4 apps never do.
		if (model.apps.size() > model.maxCount && !TextUtils.isEmpty(model.cardLink)
				&& !TextUtils.isEmpty(model.cardDesc)) {// 如果subModels的数目大于显示的apps数目才显示更多
			View moreView = createMoreView(model.cardLink);
			LinearLayout.LayoutParams moreParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
					DisplayUtils.dpToPxInt(40f));
			appListContainer.addView(moreView, moreParam);
			moreView.setOnClickListener(moreClickListener);
		}
	}

	/**
	 * Toggles only the content, separator and list container; the subtitle keeps whatever
	 * rebuildCard last set.
	 */
	public void setAllVisibility(int visibility) {
		contentView.setVisibility(visibility);
		separatorView.setVisibility(visibility);
		appListContainer.setVisibility(visibility);
	}

	/**
	 * Builds one horizontal row with a cell per app, each weighted 1 so the cells split the width
	 * evenly. The index i handed to both listeners is the position within the visible slice.
	 */
	private View createAppListView(List<SimpleAppModel> models) {
		LinearLayout layout = new LinearLayout(context);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		layout.setLayoutParams(layoutParams);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		itemParams.weight = 1;

		for (int i = 0; i < models.size(); i++) {
			// Inflated without a parent; itemParams gives each cell its size when it is added to
			// the row.
			View view = inflater.inflate(2130903331, null);
			final SimpleAppModel app = models.get(i);
			TXImageView imageView = (TXImageView) view.findViewById(2131165675);
			imageView.updateImageView(app.iconUrl, 2130838072,
					TXImageView.TXImageViewType.NETWORK_IMAGE_ICON);
			final TextView textView = (TextView) view.findViewById(2131165818);
			textView.setText(app.appName);

			final TXDwonloadProcessBar processBar = (TXDwonloadProcessBar) view.findViewById(2131165902);
			// The progress bar is bound to the app-name label rather than to a size label.
			processBar.bindToView(app, textView);

			final DownloadButton downloadButton = (DownloadButton) view.findViewById(2131166283);
			downloadButton.setModel(app);
			downloadButton.setTag(2131165255, "st_page_type_samrtcard");
			
			// Apps with downloads disabled get an unclickable button and no listener. Enabled apps
			// route clicks through FengyunDownloadClickListener back to this card.
			if (AppDetailChecker.isDownloadDisabled(app)) {
				downloadButton.setClickable(false);
			}else {
				downloadButton.setClickable(true);
				downloadButton.setOnClickListener(new FengyunDownloadClickListener(this, app, downloadButton, processBar,i));
			}
			
			view.setTag(2131165255, "st_page_type_samrtcard");
			view.setOnClickListener(new FengyunDetailClickListener(this, app, i));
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
		// The icon is set and then hidden, so the footer shows only the link text.
		View moreView = inflater.inflate(2130903341, null);
		TextView titleView = (TextView) moreView.findViewById(2131165694);
		titleView.setText(title);

		ImageView iconView = (ImageView) moreView.findViewById(2131165675);
		iconView.setImageResource(2130837840);
		iconView.setVisibility(View.GONE);
		return moreView;
	}

	/**
	 * Looks up the app's DownloadInfo and keeps it only while it still matches the model.
	 * Otherwise the record is removed and rebuilt with this button and progress bar as listeners.
	 * The StatInfo uses the page scene, the searchId field set through setSearchId, and push info
	 * with status 0.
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
				// Deleting by ticket and nulling info forces the next branch to build a fresh
				// record from the current model.
				downloadProxy.deleteDownload(info.ticket);
				info = null;
			}

			// 生成下载器
			if (info == null) {
				info = DownloadInfo.fromAppModelWithListeners(app,statInfo, downloadButton, processBar);
			} else {// 替换旧的statInfo
				statInfo.scene = getPageScene();
				// A reused record gets the new StatInfo, so the action is attributed to this
				// card's page scene.
				info.applyStatInfo(statInfo);
			}
			// The state comes from the app model once the record is settled. Each state leads to
			// one DownloadUiManager call or a toast, and states not listed fall to the default and
			// do nothing.
			AppConst.AppState state = AppModelHelper.getAppState(app);
			// 根据不同状态操作
			switch (state) {
			case DOWNLOAD:
			case UPDATE: {
				// The view tagged with the ticket is looked up within this card before resuming,
				// then passed to ImageRecycleUtils.recycle.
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
		return STInfoUtils.appendIndex("10", scene);
	}

	@Override
	protected int getResourceType() {
		// Uses the same resource type as the app-list card, so the two are told apart by their
		// page ids.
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
