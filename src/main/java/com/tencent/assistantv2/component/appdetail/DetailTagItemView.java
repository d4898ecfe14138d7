/*
 * A single centered text tag that bindTag fills from an AppTagInfo: it shows the tag name with the
 * tag color and background, and attaches a TagItemClickListener carrying the tag, the app id, the
 * page tag and the tag's position.
 */
package com.tencent.assistantv2.component.appdetail;

import com.tencent.android.qqdownloader.R;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.tencent.assistant.protocol.jce.AppTagInfo;

public class DetailTagItemView extends TextView {

    Context context;
    
    public DetailTagItemView(Context context) {
        super(context);
        initView(context);
    }

    public DetailTagItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public DetailTagItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        this.setGravity(Gravity.CENTER);
    }
    
    /**
     * Returns this so the call can be chained; appTagInfo must not be null, because its name is
     * read first.
     */
    public DetailTagItemView bindTag(AppTagInfo appTagInfo, long appId, String pageTag, int pos) {
        this.setText(appTagInfo.name);
        this.setTextColor(getResources().getColor(R.color.appdetail_v5_tag_color));
        this.setBackgroundResource(R.drawable.appdetail_v5_tag_bg_selector);
        this.setOnClickListener(new TagItemClickListener(this, appTagInfo, appId, pageTag, pos));
        return this;
    }
}
