/*
 * Shows a safety line and an ad or no-ad line for one app, taking the icon and text for each from
 * 2-bit flags packed into the app model. The safety line and icon are fixed; flag 0 chooses
 * between the two ad variants. The whole view hides itself when every top text is gone.
 */
package com.tencent.assistant.component.appdetail;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.android.qqdownloader.R;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.utils.DisplayUtils;

public class AppdetailFlagView extends LinearLayout
{
    private SimpleAppModel appModel;
    
    private View tipView;
    private ImageView icon;
    /**
     * Each array has room for three views, but only slots 0 and 1 are filled, so slot 2 stays
     * null.
     */
    private TextView[] topTexts = new TextView[3];
    private TextView[] bottomTexts = new TextView[3];
    
    private String statPrefix = "06";
    private String statCodeA = "001";
    private String statCodeB = "002";
    
    private boolean flagChecked = false;
    
    public AppdetailFlagView(Context c)
    {
        super(c);
        initViews(c);
    }
    
    public AppdetailFlagView(Context c, AttributeSet attrs)
    {
        super(c, attrs);
        initViews(c);
    }
    
    private void initViews(Context c)
    {
        LayoutInflater mInflater = LayoutInflater.from(c);
        View rootview = mInflater.inflate(R.layout.appdetail_flags, this);

        this.tipView = rootview.findViewById(R.id.tip_layout);
        this.icon = (ImageView) findViewById(R.id.tip_icon);
        // The tip button and icon start hidden.
        rootview.findViewById(R.id.tip_button).setVisibility(View.GONE);
        icon.setVisibility(View.GONE);
        
        topTexts[0] = (TextView) rootview.findViewById(R.id.top_safesign_text);
        topTexts[1] = (TextView) rootview.findViewById(R.id.top_noad_text);
        
        bottomTexts[0] = (TextView) rootview.findViewById(R.id.bottom_safesign_text);
        bottomTexts[1] = (TextView) rootview.findViewById(R.id.bottom_noad_text);
    }
    
    /**
     * A null model is ignored, which leaves the previous model and texts in place.
     */
    public void SetSimpleData(SimpleAppModel model) {
        if (model != null) {
            appModel = model;
            updateFlagTexts();
        }
    }
    
    /**
     * Each flag takes two bits at position flagPos*2, and only the value 1 counts as true. For
     * example, flags 4 gives true for position 1 (4>>2 = 1) and false for position 0 (4&3 = 0). A
     * null model is false.
     */
    public static boolean getFlag(SimpleAppModel model, int flagPos) {
        if(model == null){
            return false;
        }
        long fg = model.flags >> (flagPos * 2);
        int c = (int) (fg & 0x3);
        if (c == 1)
            return true;
        else
            return false;
    }

    private void updateFlagTexts()
    {
        bottomTexts[0].setText("已通过腾讯手机管家、金山手机毒霸检查无病毒");
        Drawable drawable = getResources().getDrawable(R.drawable.v1_listitem_safe_icon);
        // One 14dp size is shared by the safety icon and the ad icon so that they line up.
        int size = DisplayUtils.dipToPx(getContext(), 14.0f);
		drawable.setBounds(0, 0, size, size);
        bottomTexts[0].setCompoundDrawables(drawable, null, null, null);

        String bottomStr;
        int bottomIconId;
        int topIconId;
        int topTextresId;
        
        // A false flag 0, including a null model, chooses the ad variant.
        if(!getFlag(appModel, 0)){
            bottomIconId = R.drawable.v1_web_icon_soft_suggest_ad;
            topIconId = R.drawable.xinxi_banner_icon_ad_have;
            topTextresId = R.string.xinxi_banner_ad_is_ad;   
            bottomStr = "已通过腾讯手机管家、金山手机毒霸检查有广告";
        }else{
            topIconId = R.drawable.xinxi_banner_icon_ad_none;
            topTextresId = R.string.xinxi_banner_ad_is_noad; 
            bottomIconId = R.drawable.v1_listitem_safe_icon;
            bottomStr = "已通过腾讯手机管家、金山手机毒霸检查无广告";
        }
        
        if(topIconId != -1){
        	topTexts[1].setCompoundDrawablesWithIntrinsicBounds(topIconId, 0, 0, 0);
        }
        if(topTextresId != -1){
        	topTexts[1].setText(topTextresId);
        }
        if(bottomIconId != -1){
        	 Drawable bottomIcon = getResources().getDrawable(bottomIconId);
             bottomIcon.setBounds(0, 0, size, size);
        	bottomTexts[1].setCompoundDrawables(bottomIcon, null, null, null);
        }
        bottomTexts[1].setText(bottomStr);
        
        // Slot 2 is null-checked because the array never fills it; the view hides only when every
        // existing top text is GONE.
        if (topTexts[1].getVisibility() == View.GONE && topTexts[0].getVisibility() == View.GONE && (topTexts[2] == null || topTexts[2].getVisibility() == View.GONE))
        {
        	setVisibility(View.GONE);
        }
               
    }
    
}
