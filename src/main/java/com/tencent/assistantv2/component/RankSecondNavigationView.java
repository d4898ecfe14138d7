/*
 * A secondary tab bar for rank pages with four fixed tab containers taken from one inflated
 * layout. setTabTitles fills the first N containers with centred text views and hides the rest,
 * and selectTab recolours titles and positions an indicator image behind the chosen tab. Each text
 * view carries its view id as a plain tag for findViewWithTag lookup, plus its index under a keyed
 * tag that selectTab checks before moving the indicator. selectedIndex starts at -1, so the first
 * selection places the indicator directly and later ones use the slide-or-resize path.
 */
package com.tencent.assistantv2.component;

import com.tencent.android.qqdownloader.R;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.assistant.utils.DisplayUtils;
import com.tencent.assistantv2.component.fps.FPSRankCutlineView;

import java.util.ArrayList;
import java.util.List;

public class RankSecondNavigationView extends RelativeLayout {
	
	Context context;
	private List<RelativeLayout> tabLayouts = new ArrayList<RelativeLayout>();//tabs title区域
	private ImageView indicatorView;
	private FPSRankCutlineView cutlineView;
	private int selectedIndex = -1;//当前选中的tab index
	TabSelectListener listener;
    public RankSecondNavigationView(Context context) {
        this(context, null);
    }

    public RankSecondNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    // 压进来布局
    private void initViews() {
    	// Cleared first so the list holds exactly the four containers found below.
    	tabLayouts.clear();
        try {
            // An inflate failure is only printed; the lookups below then run on whatever was
            // inflated.
            inflate(context, R.layout.rankalllist_nav_titles, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        indicatorView = (ImageView) this.findViewById(R.id.active_dic);
        cutlineView = (FPSRankCutlineView) this.findViewById(R.id.only_line);
        
        RelativeLayout tabTextView_1 = (RelativeLayout) this.findViewById(R.id.tab1);
        RelativeLayout tabTextView_2 = (RelativeLayout) this.findViewById(R.id.tab2);
        RelativeLayout tabTextView_3 = (RelativeLayout) this.findViewById(R.id.tab3);
        RelativeLayout tabTextView_4 = (RelativeLayout) this.findViewById(R.id.tab4);
     
        tabLayouts.add(tabTextView_1);
        tabLayouts.add(tabTextView_2);
        tabLayouts.add(tabTextView_3);
        tabLayouts.add(tabTextView_4);
    }

    public void setTabTitles(List<String> titles) {
    	// A null or empty list hides the whole bar.
    	if(titles != null && titles.size() > 0)
    	{
    		setVisibility(View.VISIBLE);
    		for(int i = 0; i < titles.size(); i++)
    		{
    			if(tabLayouts != null && tabLayouts.get(i) != null)
    			{
    				tabLayouts.get(i).removeAllViews();
    				
    				TextView tabText = new TextView(context);
    				tabText.setText(titles.get(i));
    				tabText.setTextColor(context.getResources().getColor(R.color.common_txt_deep));
    				tabText.setGravity(Gravity.CENTER);
    				tabText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
    				
    				RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    				layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, 1);
    				tabText.setLayoutParams(layoutParams);
    				// The plain tag is the marker findViewWithTag matches; the keyed tag stores
    				// the tab index.
    				tabText.setTag(Integer.valueOf(R.id.rank_subpage_navigation_text));
    				tabText.setTag(R.id.rank_subpage_navigation_text_index, i);
    				
    				tabLayouts.get(i).addView(tabText, layoutParams);
    				tabLayouts.get(i).setVisibility(View.VISIBLE);
    				// Each tab gets a click listener carrying this view and its own index.
    				tabLayouts.get(i).setOnClickListener(new NavigationTabClickListener(this, i));
    			}
    		}
    		int size = tabLayouts.size();
    		// Containers past the last title are emptied and set GONE, walking down from the end.
    		// Example: 2 titles leave indexes 2 and 3 hidden.
    		for(int i = size - 1; i >= titles.size(); i --)
    		{
    			tabLayouts.get(i).removeAllViews();
    			tabLayouts.get(i).setVisibility(View.GONE);
    		}
    	}
    	else
    		setVisibility(View.GONE);
    	forceLayout();
    	invalidate();
    }
    
    public void selectTab(int index)
    {
    	int indicatorStart = -1;
    	// The old tab's title goes back to the plain colour, and its left edge becomes the slide
    	// start.
    	if(selectedIndex != -1)
    	{
    		RelativeLayout tabItem = tabLayouts.get(selectedIndex); 
    		if(tabItem != null)
    		{
    			TextView titleText = (TextView) tabItem.findViewWithTag(R.id.rank_subpage_navigation_text);
    			if(titleText != null)
    			{
    				indicatorStart = tabItem.getLeft() + titleText.getLeft();
    				titleText.setTextColor(context.getResources().getColor(R.color.common_txt_deep));
    			}
    		}
    	}
    	RelativeLayout tabItem = tabLayouts.get(index);
		// The indicator moves only for a visible tab whose text view's stored index matches the
		// requested one.
		if(tabItem.getVisibility() == View.VISIBLE)
		{
			TextView titleText = (TextView) tabItem.findViewWithTag(R.id.rank_subpage_navigation_text);
			if(titleText != null && (Integer)titleText.getTag(R.id.rank_subpage_navigation_text_index) == index)
			{
				// Later selections try a slide animation; without one the title is highlighted and
				// the indicator resized at once.
				if(selectedIndex != -1)
				{
					Animation a = createSlideAnimation(indicatorStart, tabItem.getLeft() + titleText.getLeft());
					if(a != null)
					{
						indicatorView.clearAnimation();
						a.setFillEnabled(true);
						a.setFillAfter(false);
						a.setFillAfter(false);
						indicatorView.startAnimation(a);
						a.setAnimationListener(new NavigationAnimationListener(this, titleText, tabItem));
					}
					else
					{
						titleText.setTextColor(context.getResources().getColor(R.color.common_txt_icon));
						updateIndicator(tabItem, titleText);
					}
				}
				else
				{
					// The first selection sizes the indicator to the title text's own bounds.
					indicatorView.setBackgroundResource(R.drawable.bg_rank_tab_single_line);
					LayoutParams l = (LayoutParams) indicatorView.getLayoutParams();
					l.leftMargin = tabItem.getLeft() + titleText.getLeft();
					l.topMargin = titleText.getTop();
					l.width = titleText.getWidth();
					l.height = titleText.getHeight();
					indicatorView.setLayoutParams(l);
					requestLayout();
					invalidate();
				}
			}
		}
		// selectedIndex is updated even when the tab was hidden and the indicator stayed put.
		selectedIndex = index;
    }
    
    void updateIndicator(View tabView, TextView tabText)
    {
    	LayoutParams l = (LayoutParams) indicatorView.getLayoutParams();
    	// Titles of at most 3 characters get a fixed 52dp indicator centred in the tab; longer
    	// titles get the text width plus 8dp on each side. Example: at density 2 a tab at left 100
    	// with width 120 gives width 104 and leftMargin 100 + (120 - 104) / 2 = 108.
    	if(tabText.getText().length() <= 3)
    	{
    		l.leftMargin = tabView.getLeft() + (tabView.getWidth() - DisplayUtils.dipToPx(context, 52))/2;
			l.width = DisplayUtils.dipToPx(context, 52);
    	}
    	else
    	{
    		l.leftMargin = tabView.getLeft() + tabText.getLeft() - DisplayUtils.dipToPx(context, 8);
			l.width = tabText.getWidth() + DisplayUtils.dipToPx(context, 16);
    	}
		
		// The indicator is inset 6dp from the tab's top and bottom.
		l.topMargin = DisplayUtils.dipToPx(context, 6);
		l.height = tabView.getHeight() - DisplayUtils.dipToPx(context, 12);
		indicatorView.setLayoutParams(l);
    }
    
    private Animation createSlideAnimation(int fromx, int tox)
    {
    	TranslateAnimation t = new TranslateAnimation(0, (tox - fromx), 0, 0); 
		t.setDuration(150); 
		return null;
    }

    public void setListener(TabSelectListener listener) {
        this.listener = listener;
    }
    
    public void setCutlineVisible(int count){
    	// Only a count of 0 hides the cutline; any other value shows it.
    	if(count==0){
    		cutlineView.setVisibility(View.GONE);
    	}else{
    		cutlineView.setVisibility(View.VISIBLE);
    	}
    }
}
