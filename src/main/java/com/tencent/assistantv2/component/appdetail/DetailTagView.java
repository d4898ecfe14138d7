/*
 * Shows an optional title and a row of up to four tags for an app. initView caches eight tag views
 * from the layout and sets this view as the title's CustomTextViewInterface. bindTags fills the
 * first maxTagCount of them and records how many were bound in tagCount. viewExposureST then uses
 * tagCount to report one stat per shown tag.
 */
package com.tencent.assistantv2.component.appdetail;

import com.tencent.android.qqdownloader.R;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.tencent.assistant.component.appdetail.CustomTextView;
import com.tencent.assistant.protocol.jce.AppTagInfo;
import com.tencent.assistantv2.activity.AppDetailActivityV5;
import com.tencent.assistantv2.st.StatReporter;
import com.tencent.assistantv2.st.page.STInfoBuilder;
import com.tencent.assistantv2.st.page.STInfoUtils;
import com.tencent.assistantv2.st.page.STInfoV2;

import java.util.List;

public class DetailTagView extends RelativeLayout implements CustomTextView.CustomTextViewInterface {

    private Context context;
    private CustomTextView titleView;
    /**
     * Eight slots are cached, but bindTags reads and changes only the first four.
     */
    private DetailTagItemView[] tagViews;
    private LinearLayout tagContainer;
    private final int maxTagCount = 4;
    /**
     * Number of tags bound by the last bindTags call that got past its empty check; it stays zero
     * until then.
     */
    int tagCount = 0;
    
    public DetailTagView(Context context) {
        super(context);
        initView(context);
    }
    
    public DetailTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }
    
    public DetailTagView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        LayoutInflater.from(this.context).inflate(R.layout.appdetail_v5_tag_container, this);
        titleView = (CustomTextView) findViewById(R.id.header_title);
        tagContainer = (LinearLayout) findViewById(R.id.tag_container_content);
        tagViews = new DetailTagItemView[8];
        tagViews[0] = (DetailTagItemView) tagContainer.findViewById(R.id.tag_one);
        tagViews[1] = (DetailTagItemView) tagContainer.findViewById(R.id.tag_two);
        tagViews[2] = (DetailTagItemView) tagContainer.findViewById(R.id.tag_three);
        tagViews[3] = (DetailTagItemView) tagContainer.findViewById(R.id.tag_four);
        tagViews[4] = (DetailTagItemView) tagContainer.findViewById(R.id.tag_five);
        tagViews[5] = (DetailTagItemView) tagContainer.findViewById(R.id.tag_six);
        tagViews[6] = (DetailTagItemView) tagContainer.findViewById(R.id.tag_seven);
        tagViews[7] = (DetailTagItemView) tagContainer.findViewById(R.id.tag_eight);
        
        titleView.setStListener(this);
    }
    
    /**
     * Null or empty tags hide the view and return early, leaving tagCount at its previous value.
     * Otherwise the title is shown only when non-empty, and tagCount is the smaller of the list
     * size and four. For example, six tags bind four, and three tags bind three with slot 3 set
     * INVISIBLE, which keeps its space in the row.
     */
    public void bindTags(String title, List<AppTagInfo> tags, long appId, String pageTag) {
        if (tags == null || tags.size() == 0) {
            this.setVisibility(View.GONE);
            return;
        }
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);
        } else {
            titleView.setVisibility(View.GONE);
        }
        this.tagCount = Math.min(tags.size(), maxTagCount);
        if (this.tagCount > 0) {
            for (int i = 0 ; i< this.tagCount ;i++) {
                tagViews[i].bindTag(tags.get(i), appId, pageTag, i);
            }
            this.setVisibility(View.VISIBLE);
            for (int i = this.tagCount ; i< maxTagCount ; i++) {
                tagViews[i].setVisibility(View.INVISIBLE);
            }
        } else {
            this.setVisibility(View.GONE);
        }
        // tagCount never exceeds maxTagCount, so divider_five is hidden on every call that reaches
        // here.
        if (this.tagCount <= maxTagCount) {
            tagContainer.findViewById(R.id.divider_five).setVisibility(View.GONE);
        }
    }

    @Override
    public void viewExposureST() {
        // Reports nothing outside AppDetailActivityV5; otherwise it sends one stat per bound tag,
        // with slot ids built from "11" and a 0-based index.
        if (this.context instanceof AppDetailActivityV5) {
            for (int i = 0 ; i < tagCount ; i++) {
                STInfoV2 stInfo = STInfoBuilder.buildSTInfo(context, 100);
                stInfo.slotId   = STInfoUtils.appendIndex("11", i);
                
                StatReporter.reportSTInfo(stInfo);
            }
        }
    }
    
}
