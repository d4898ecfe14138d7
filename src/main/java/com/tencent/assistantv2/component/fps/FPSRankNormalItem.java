/*
 * App row for rank and normal lists: initViews inflates the layout once, setConfig stores display
 * options, and bind fills the row for one position. bind reads listType, itemCount and the
 * invalidater, and bindContent reads showTrend and infoType, so setConfig has to come before bind.
 * bind also stores the parent as anchorView, which FPSItemDownloadListener later searches by
 * download ticket. setRankText is a static helper that uses the class-level rank colours.
 */
package com.tencent.assistantv2.component.fps;

import com.tencent.android.qqdownloader.R;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qq.AppService.AstApp;
import com.tencent.assistant.adapter.AppTagDrawableHelper;
import com.tencent.assistant.component.appdetail.process.AppDetailChecker;
import com.tencent.assistant.component.invalidater.IViewInvalidater;
import com.tencent.assistant.component.txscrollview.TXAppIconView;
import com.tencent.assistant.component.txscrollview.TXImageView.TXImageViewType;
import com.tencent.assistant.manager.ConnectionManager;
import com.tencent.assistant.model.AppDownloadState;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.utils.DeviceInfo;
import com.tencent.assistant.utils.DisplayUtils;
import com.tencent.assistantv2.adapter.RankNormalListAdapter.ListType;
import com.tencent.assistantv2.component.ListItemInfoView;
import com.tencent.assistantv2.st.page.STInfoV2;

/**
 * 常规列表的应用项
 */
public class FPSRankNormalItem extends RelativeLayout
{

	private FPSTextView rankView;

	private TXAppIconView iconView;

	private FPSTextView nameView;

	private FPSDownloadButton downloadButton;

	// cardlist app item 用的
	protected ListType listType = ListType.LISTTYPENORMAL;

	private ListItemInfoView infoView;

	private ImageView dividerView;

	private LayoutInflater inflater;

	private View rootView;

	// 展现形式
	private int infoType = 0;

	// 总条数
	private int itemCount = 0;

	// 是否显示上升箭头
	private boolean showTrend = false;

	/**
	 * Loaded once from the application's resources when the class is initialised, and shared by
	 * all rows through setRankText.
	 */
	private static int colorRank1 = AstApp.self().getResources().getColor(R.color.card_rank_number_1_type);
	private static int colorRank2 = AstApp.self().getResources().getColor(R.color.card_rank_number_2_type);
	private static int colorRank3 = AstApp.self().getResources().getColor(R.color.card_rank_number_3_type);
	private static int colorRankOther = AstApp.self().getResources().getColor(R.color.card_rank_number_other_type);

	private IViewInvalidater invalidater = null;

	public FPSRankNormalItem(Context context)
	{
		super(context);
		inflater = LayoutInflater.from(context);
		initViews();
		// context is assigned only after initViews, so initViews cannot rely on it; bindContent
		// does use it.
		this.context = context;
	}

	public FPSRankNormalItem(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		inflater = LayoutInflater.from(context);
		initViews();
		this.context = context;
	}

	public FPSRankNormalItem(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		inflater = LayoutInflater.from(context);
		initViews();
		this.context = context;
	}

	private void initViews()
	{
		inflater.inflate(R.layout.subview_normallist_new_item, this);
		rootView = this;
		rankView = (FPSTextView) findViewById(R.id.item_rank);

		iconView = (TXAppIconView) findViewById(R.id.app_icon_img);
		nameView = (FPSTextView) findViewById(R.id.appname_sub);
		downloadButton = (FPSDownloadButton) findViewById(R.id.state_app_btn);

		infoView = (ListItemInfoView) findViewById(R.id.download_info);
		dividerView = (ImageView) findViewById(R.id.divider);
	}

	/**
	 * 设置列表项配置
	 * 
	 * @param showTrend
	 *            是否显示上升箭头
	 * @param itemCount
	 *            总条数
	 * @param listType
	 *            列表展示类型
	 * @param infoType
	 *            下载信息展现形式
	 */
	public void setConfig(boolean showTrend, boolean recommand, int itemCount, IViewInvalidater invalidater, ListType listType, int infoType)
	{
		this.showTrend = showTrend;
		this.itemCount = itemCount;
		this.listType = listType;
		this.invalidater = invalidater;
		this.infoType = infoType;
	}

	Context context;
	/**
	 * Parent list view passed to bind, kept for FPSItemDownloadListener.
	 */
	View anchorView;

	/**
	 * 绑定数据，用于item view对内容的填充
	 */
	public void bind(final SimpleAppModel app, int index, final STInfoV2 rankSTInfo, final AppDownloadState state, View parent)
	{
		this.anchorView = parent;
		// 设置应用图片
		iconView.setInvalidater(invalidater);
		// On each bind, a new click listener carrying this app and stat info replaces the old one.
		rootView.setOnClickListener(new FPSItemClickListener(this, app, rankSTInfo));

		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) iconView.getLayoutParams();
		// 如果存在顺序
		if (ListType.LISTTYPEGAMESORT == listType)
		{
			lp.leftMargin = 0;

			try
			{
				rankView.setVisibility(VISIBLE);

				setRankText(rankView, app.rank);
			}
			catch (Throwable e)
			{
				ConnectionManager.getInstance().release();
			}
		}
		else
		{
			rankView.setVisibility(GONE);
		}
		iconView.setLayoutParams(lp);

		// Position picks the plate background: index 0 gets the top plate, index itemCount - 1
		// gets the bottom plate with no divider, and others get the middle. With itemCount 1,
		// index 0 matches first and gets the top plate; with itemCount 0 the bottom case never
		// matches.
		if (index == 0)
		{

			// Screens wider than 320 use the notradius top plate.
			if (DeviceInfo.screenWidth > 320)
			{
				rootView.setBackgroundResource(R.drawable.list_top_plate_selector_notradius);
			}
			else
			{
				rootView.setBackgroundResource(R.drawable.list_top_plate_selector);
			}
			dividerView.setVisibility(VISIBLE);
		}
		else if (index == itemCount - 1)
		{
			rootView.setBackgroundResource(R.drawable.list_bottom_plate_selector);
			dividerView.setVisibility(GONE);
		}
		else
		{
			rootView.setBackgroundResource(R.drawable.list_middle_plate_selector_notradius);
			dividerView.setVisibility(VISIBLE);
		}

		bindContent(app, index, rankSTInfo, state);

	}

	/**
	 * 绑定item内容
	 */
	private void bindContent(SimpleAppModel app, int index, final STInfoV2 rankSTInfo, final AppDownloadState state)
	{
		// A null app leaves the text, icon and button from the previous bind in place.
		if (app == null)
		{
			return;
		}
		// 设置应用名称
		nameView.setText(app.appName);
		// 设置Trend显示
		if (showTrend)
		{
			// Bits 2 and 3 of flags hold the trend: flags 4 gives 1 and shows the arrow, while
			// flags 12 gives 3 and shows none.
			int trend = (int) ((app.flags) >> 2);
			if (1 == (trend & 3))
			{
				Drawable lvUpDrawable = context.getResources().getDrawable(R.drawable.list_item_lvup);
				// setCompoundDrawables draws with the drawable's own bounds, so they are set to
				// its minimum size first.
				lvUpDrawable.setBounds(0, 0, lvUpDrawable.getMinimumWidth(), lvUpDrawable.getMinimumHeight());
				nameView.setCompoundDrawablePadding(DisplayUtils.dpToPxInt(6));
				nameView.setCompoundDrawables(null, null, lvUpDrawable, null);
			}
			else
			{
				nameView.setCompoundDrawables(null, null, null, null);
			}
		}
		AppTagDrawableHelper.setAppTags(context, app, nameView, false);
		// 设置应用图标
		iconView.updateImageView(app.iconUrl, R.drawable.pic_defaule, TXImageViewType.NETWORK_IMAGE_ICON);
		// 设置下载按钮
		downloadButton.setModelWithInfo(app, state);
		// 设置下载量和大小
		infoView.setInfoType(ListItemInfoView.InfoType.values()[infoType]);
		infoView.bind(app, state);
		// state must not be null here. A blocked download makes the button unclickable and skips
		// binding stats and the listener.
		boolean hasOn = AppDetailChecker.isDownloadBlocked(app, state.appState);
		if (hasOn)
		{
			downloadButton.setClickable(false);
		}
		else
		{
			downloadButton.setClickable(true);
			// Each bind attaches a fresh download listener tied to this row.
			downloadButton.bindStatInfoWithInfo(rankSTInfo, new FPSItemDownloadListener(this), state);
		}

	}

	/** 设置排名文字以及设置文字的风格 */
	public static void setRankText(TextView textView, int rank)
	{
		textView.setText(String.valueOf(rank));
		TextPaint paint = textView.getPaint();

		// Ranks 1 to 3 are bold at 16sp with their own colour; a rank of 0 or below also takes
		// this branch but keeps the previous colour. Other ranks are regular at 14sp in the shared
		// colour.
		if (rank <= 3)
		{
			paint.setFakeBoldText(true);

			textView.setTextSize(16);
			if (rank == 1)
			{
				textView.setTextColor(colorRank1);
			}
			else if (rank == 2)
			{
				textView.setTextColor(colorRank2);
			}
			else if (rank == 3)
			{
				textView.setTextColor(colorRank3);
			}
		}
		else
		{
			paint.setFakeBoldText(false);

			textView.setTextSize(14);
			textView.setTextColor(colorRankOther);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

}
