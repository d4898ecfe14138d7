/*
 * Shows category tags as a grid of selectable text cells, three or four per row and at most
 * twelve, above a one-pixel divider, and keeps a separate blank view sized to match the header.
 * setTagGroups stores the groups behind a leading entry with id 0. It then calls refresh, which
 * runs computeColumns, createTagViews, layoutRows and selectTag in that order: the column mode
 * sets the row width, createTagViews empties the container and makes fresh views, and buildRows
 * places them and resizes the blank view. animateScroll and collapseEmptyHeader change only the
 * blank view's height.
 */
package com.tencent.assistantv2.component.categorydetail;

import com.tencent.android.qqdownloader.R;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.assistant.protocol.jce.TagGroup;
import com.tencent.assistant.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类标签浮标
 * 
 * 1. 每行显示3个或4个标签，最多显示12个
 * 2. 标签选中状态显示
 * 3. 点击事件
 */
public class FloatTagHeader extends LinearLayout
{

	private Context context;

	// 标签布局模式：0不显示，1每行3个，2每行4个
	private int columns = 0;

	/**
	 * Holds the rows built by buildRows; set to GONE when the column mode is 0.
	 */
	private LinearLayout tagContainer;

	private LinearLayout[] rows;

	private List<TagGroup> tagGroups = new ArrayList<TagGroup>();

	// 代嵌套的标签列表
	List<TextView> tagViews = new ArrayList<TextView>();

	/**
	 * Position in tagViews of the highlighted tag; it is kept across rebuilds, so selectTag
	 * rechecks its range.
	 */
	int selectedIndex = 0;

	View.OnClickListener moreClickListener;

	// 标签点击事件
	private View.OnClickListener tagClickListener;

	// 接口是否有数据返回
	private boolean hasData = false;

	// 空白头部
	private View emptyHeader;

	/**
	 * Last animation posted to the blank view; new requests are ignored while it is still running.
	 */
	private ScrollAnimation scrollAnimation = null;

	private ImageView divider;

	public FloatTagHeader(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		this.context = context;
		setOrientation(VERTICAL);
		tagContainer = new LinearLayout(getContext());
		setPadding(0, DisplayUtils.dipToPx(context, 5), 0, 0);
		addView(tagContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		divider = new ImageView(context);
		// Height is 3dp plus one pixel and the top padding is 3dp, so only a one-pixel strip of
		// the colour shows below a 3dp gap.
		LinearLayout.LayoutParams imgLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtils.dipToPx(context, 3) + 1);
		divider.setPadding(0, DisplayUtils.dipToPx(context, 3), 0, 0);
		divider.setImageResource(R.color.tag_bg_divider);
		divider.setLayoutParams(imgLp);
		// 默认隐藏
		divider.setVisibility(View.INVISIBLE);
		addView(divider, imgLp);

		// 默认标签
		refresh(0);

		// 空头布局
		emptyHeader = new View(context);
	}

	public FloatTagHeader(Context context)
	{
		this(context, null);
	}

	public void setTagGroups(List<TagGroup> tagGroups, long selectedCategoryID)
	{

		// Null or empty input leaves the current tags and hasData unchanged, so ListDataCallback
		// keeps treating the next result as the first.
		if (tagGroups == null || tagGroups.isEmpty())
		{
			return;
		}
		hasData = true;
		this.tagGroups.clear();
		// The leading entry has id 0 and a name from resources, so a selectedCategoryID of 0
		// selects the first cell.
		TagGroup tg = new TagGroup(0, context.getResources().getString(R.string.ranking_category_tag), null, 0);
		this.tagGroups.add(tg);
		this.tagGroups.addAll(tagGroups);
		// Falls back to 0 when no id matches; passed groups with ids 7 and 9 become [0, 7, 9], and
		// selection 9 gives index 2.
		int index = 0;
		for (TagGroup tag : this.tagGroups)
		{
			if (tag != null && tag.getTagId() == selectedCategoryID)
			{
				index = this.tagGroups.indexOf(tag);
				break;
			}
		}
		refresh(index);
		divider.setVisibility(View.VISIBLE);
	}

	private void refresh(int index)
	{
		computeColumns();
		createTagViews();
		layoutRows();
		selectTag(index);
	}

	/**
	 * 创建标签视图,最多显示12个标签
	 */
	private void createTagViews()
	{
		// Clearing the container here lets buildRows add rows without removing old ones, so this
		// must run before layoutRows.
		tagViews.clear();
		tagContainer.removeAllViews();
		int max = (tagGroups.size() > 12) ? 12 : tagGroups.size();
		TagViewClickListener listener = new TagViewClickListener(this);
		for (int i = 0; i < max; i++)
		{
			if (tagGroups.get(i) == null)
			{
				continue;
			}
			TextView tag = new TextView(getContext());
			tag.setText(tagGroups.get(i).getTagName());
			tag.setTag(tagGroups.get(i));
			tag.setBackgroundResource(R.drawable.cate_category_tag_selector);
			tag.setTextColor(getResources().getColorStateList(R.drawable.cate_category_tag_font_selecter));
			tag.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			tag.setGravity(Gravity.CENTER);
			tag.setMaxEms(4);
			tag.setSingleLine();
			tag.setEllipsize(TextUtils.TruncateAt.END);
			tag.setOnClickListener(listener);
			tag.setTag(R.id.tag_first, i);
			int hPadding = DisplayUtils.dipToPx(context, 4);
			tag.setPadding(hPadding, DisplayUtils.dipToPx(context, 8), hPadding, DisplayUtils.dipToPx(context, 6));
			tag.setMinWidth(DisplayUtils.dipToPx(getContext(), 52));
			tagViews.add(tag);
		}
	}

	/**
	 * 计算标签布局模式
	 */
	private void computeColumns()
	{

		columns = 0;
		if (tagGroups == null)
		{
			return;
		}
		int realCount = (tagGroups.size() > 12) ? 12 : tagGroups.size();
		// Picks the width whose last row is fuller: 8 and 12 give four per row, 6 and 9 give
		// three; 7 has remainders 3 and 1, so four per row (4+3); 5 has remainders 1 and 2, so
		// three per row (3+2).
		if (realCount > 0)
		{
			// 3,4模式下都可以显示
			if (realCount % 4 == 0)
			{
				columns = 2;
			}
			else if (realCount % 3 == 0)
			{
				columns = 1;
			}
			else
			{
				if (realCount % 4 > realCount % 3)
				{
					columns = 2;
				}
				else
				{
					columns = 1;
				}
			}
		}

	}

	/**
	 * 按每行3个或4个标签布局
	 */
	private void layoutRows()
	{
		switch (columns)
		{
		case 0: // 不显示标签
			tagContainer.setVisibility(View.GONE);
			break;
		case 1:
			buildRows(3);
			break;
		case 2:
			buildRows(4);
			break;
		default:
			break;
		}
	}

	/**
	 * 根据每行items数量来构建行的布局
	 * 
	 * @param columnOfRow 每行标签数
	 */
	private void buildRows(int columnOfRow)
	{

		if (tagViews == null || columnOfRow <= 0)
		{
			tagContainer.setVisibility(View.GONE);
			return;
		}
		// Each cell gets width 0 and weight 1 against a weight sum equal to the column count, so
		// cells share the row equally and line up across rows.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, DisplayUtils.dipToPx(getContext(), 35), 1.0f);
		tagContainer.setOrientation(LinearLayout.VERTICAL);
		int realCount = (tagViews.size() > 12) ? 12 : tagViews.size();
		// Ceiling division: 7 tags at 4 per row give (7+3)/4 = 2 rows.
		int rowsCount = Math.max(0, (realCount + columnOfRow - 1) / columnOfRow);
		rows = new LinearLayout[rowsCount];
		tagContainer.setOrientation(LinearLayout.VERTICAL);
		for (int i = 0; i < rowsCount; i++)
		{
			rows[i] = new LinearLayout(getContext());
			rows[i].setOrientation(HORIZONTAL);
			rows[i].setWeightSum(columnOfRow);
			for (int j = 0; j < columnOfRow; j++)
			{
				int tagIndex = i * columnOfRow + j;
				// 标签够的填充到行上
				if (tagIndex < tagViews.size())
				{
					LinearLayout tagContainer = new LinearLayout(getContext());
					tagContainer.setOrientation(LinearLayout.VERTICAL);
					tagContainer.setGravity(Gravity.CENTER);
					tagContainer.addView(tagViews.get(tagIndex), new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

					rows[i].addView(tagContainer, lp);
				}
				else
				{
					// Empty slots in the last row get a blank view with the same weight, so filled
					// cells keep the width they have in full rows.
					rows[i].addView(new View(getContext()), lp);
				}
			}

			tagContainer.addView(rows[i], new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		}
		tagContainer.setVisibility(View.VISIBLE);
		setBackgroundResource(R.color.cate_aph_tag_bg);
		// Removing and re-adding keeps the divider as the last child, below the tag grid.
		removeView(divider);
		addView(divider);
		// Runs last, after rows and divider are in place, so the blank view matches the header's
		// new measured size.
		sizeEmptyHeader();
	}

	// 点击之后，切换标签
	public void selectTag(int index)
	{
		// Out-of-range indexes, including any index while there are no tag views, are ignored
		// without notifying the listener.
		if (tagViews == null || index < 0 || index >= tagViews.size())
		{
			return;
		}
		if (tagClickListener != null)
		{
			// The listener gets the tag view even when the index is already selected, including
			// the call made from refresh.
			tagClickListener.onClick(tagViews.get(index));
		}
		if (selectedIndex == index)
		{
			// Views just rebuilt by refresh start unselected, so reselecting the same index still
			// has to set the state.
			if (!tagViews.get(selectedIndex).isSelected())
			{
				tagViews.get(selectedIndex).setSelected(true);
			}
		}
		else
		{
			if (selectedIndex >= 0 && selectedIndex < tagViews.size())
			{
				tagViews.get(selectedIndex).setSelected(false);
			}
			selectedIndex = index;
			tagViews.get(selectedIndex).setSelected(true);
		}
	}

	public boolean hasData()
	{
		return hasData;
	}

	public void setMoreClickListener(
			View.OnClickListener moreClickListener)
	{
		this.moreClickListener = moreClickListener;
	}

	public void setTagClickListener(View.OnClickListener tagClickListener)
	{
		this.tagClickListener = tagClickListener;
	}

	public View getEmptyHeader()
	{
		return emptyHeader;
	}

	/**
	 * 获取空白头部的高度
	 */
	public int getEmptyHeaderHeight()
	{
		return emptyHeader != null ? emptyHeader.getHeight() : 0;
	}

	/**
	 * 收起空白头部
	 */
	public void collapseEmptyHeader()
	{
		if (emptyHeader != null)
		{
			// AbsListView parameters suit a view held by a list; height 0 collapses it at the next
			// layout.
			AbsListView.LayoutParams lp = new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, 0);
			emptyHeader.setLayoutParams(lp);
			emptyHeader.postInvalidate();
		}

	}

	/**
	 * 使空白头部动态缩放</br>.
	 * 
	 * @param delta 总共滚动的高度
	 * @param listener 动画滚动结束监听器
	 */
	public void animateScroll(boolean isFling, int delta, HeaderScrollListener listener)
	{
		// While an earlier animation runs, new requests are dropped and the listener passed here
		// is never attached.
		if (scrollAnimation != null && scrollAnimation.isRunning())
		{
			return;
		}

		if (getEmptyHeaderHeight() <= 0)
		{
			scrollAnimation = new ScrollAnimation(emptyHeader, 0, 0, 0);
		}
		else
		{
			// 完全消除空头
			if (getEmptyHeaderHeight() <= delta)
			{
				durationFor(getEmptyHeaderHeight());
				scrollAnimation = new ScrollAnimation(emptyHeader, getEmptyHeaderHeight(), 0, 0);
			}
			else
			{
				// 未完全消除
				long duration = durationFor(getEmptyHeaderHeight() - delta);
				// Only a fling gets a duration scaled to the remaining height; otherwise the
				// duration is 0.
				scrollAnimation = new ScrollAnimation(emptyHeader, getEmptyHeaderHeight(), delta, isFling ? duration : 0);
			}
		}
		scrollAnimation.setScrollListener(listener);
		if (emptyHeader != null)
		{
			emptyHeader.post(scrollAnimation);
		}
	}

	private long durationFor(int delta)
	{
		// Takes 400 ms per 100dp of distance: if 100dp is 300 pixels, a delta of 150 pixels gives
		// rate 0.5 and 200 ms.
		float deltaRate = delta * 1.0f / DisplayUtils.dipToPx(getContext(), 100);
		long duration = (long) (deltaRate * 400);
		return duration;
	}

	/**
	 * 计算空头布局的大小
	 */
	private void sizeEmptyHeader()
	{
		// Spec value 0 is UNSPECIFIED with size 0, so the header is measured at its natural size
		// with no parent limit.
		measure(0, 0);
		AbsListView.LayoutParams lp = new AbsListView.LayoutParams(getMeasuredWidth(), getMeasuredHeight());
		if (emptyHeader == null)
		{
			emptyHeader = new View(getContext());
		}
		emptyHeader.setLayoutParams(lp);
	}

}
