/*
 * Renders a card of up to five hot search words under a header with a "more" link, and each word
 * row shows a title and a formatted count. The constructor inflates the layout and caches the five
 * rows and their text views in parallel arrays indexed 0 to 4. bindHotwords fills the rows and
 * attaches click listeners that carry the card id and the row index. On the first draw the card
 * sends a single exposure statistic, but only when its context is a DownloadActivity.
 */
package com.tencent.assistantv2.component;

import com.tencent.android.qqdownloader.R;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.assistant.activity.DownloadActivity;
import com.tencent.assistant.protocol.jce.HotWordItem;
import com.tencent.assistant.utils.StringUtils;
import com.tencent.assistantv2.st.StatReporter;
import com.tencent.assistantv2.st.page.STInfoBuilder;
import com.tencent.assistantv2.st.page.STInfoUtils;
import com.tencent.assistantv2.st.page.STInfoV2;

import java.util.List;

public class HotwordsCardView extends LinearLayout
{
    private TextView headerText;
    private RelativeLayout moreLayout;
    /**
     * These are parallel arrays of length five, and index i in each refers to the same row;
     * bindHotwords depends on that.
     */
    private RelativeLayout[] itemLayouts;
    private TextView[] titleViews;
    private TextView[] subtitleViews;
    int position;

    public HotwordsCardView(Context context)
    {
        this(context, null);
    }

    /**
     * Set after the first onDraw, so the exposure report goes out once per view instance however
     * often the card redraws.
     */
    private boolean cardShown = false;

    public HotwordsCardView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.position = 0;
        this.itemLayouts = new RelativeLayout[5];
        this.titleViews = new TextView[5];
        this.subtitleViews = new TextView[5];
        setOrientation(LinearLayout.VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.hotwords_card_layout, this);
        this.headerText = ((TextView)findViewById(R.id.header_text));
        this.moreLayout = ((RelativeLayout)findViewById(R.id.hotwords_header_more));
        this.itemLayouts[0] = ((RelativeLayout)findViewById(R.id.hotword_item_1));
        this.titleViews[0] = ((TextView)this.itemLayouts[0].findViewById(R.id.title));
        this.subtitleViews[0] = ((TextView)this.itemLayouts[0].findViewById(R.id.subtitle));
        this.itemLayouts[1] = ((RelativeLayout)findViewById(R.id.hotword_item_2));
        this.titleViews[1] = ((TextView)this.itemLayouts[1].findViewById(R.id.title));
        this.subtitleViews[1] = ((TextView)this.itemLayouts[1].findViewById(R.id.subtitle));
        this.itemLayouts[2] = ((RelativeLayout)findViewById(R.id.hotword_item_3));
        this.titleViews[2] = ((TextView)this.itemLayouts[2].findViewById(R.id.title));
        this.subtitleViews[2] = ((TextView)this.itemLayouts[2].findViewById(R.id.subtitle));
        this.itemLayouts[3] = ((RelativeLayout)findViewById(R.id.hotword_item_4));
        this.titleViews[3] = ((TextView)this.itemLayouts[3].findViewById(R.id.title));
        this.subtitleViews[3] = ((TextView)this.itemLayouts[3].findViewById(R.id.subtitle));
        this.itemLayouts[4] = ((RelativeLayout)findViewById(R.id.hotword_item_5));
        this.titleViews[4] = ((TextView)this.itemLayouts[4].findViewById(R.id.title));
        this.subtitleViews[4] = ((TextView)this.itemLayouts[4].findViewById(R.id.subtitle));
        // A LinearLayout skips onDraw by default, and without this call the exposure check in
        // onDraw would never run.
        setWillNotDraw(false);
    }

    public void setPosition(int pos)
    {
        this.position = pos;
    }

    /**
     * Returns false and leaves every view untouched when the list is null or empty. Otherwise at
     * most five items are bound: with seven items only items 0 to 4 are used, and with three items
     * rows 3 and 4 keep whatever they showed before.
     */
    public boolean bindHotwords(int cardID, String cardTitle, String moreUrl, List<HotWordItem> hotwords)
    {
        boolean rsp = false;
        if ((hotwords != null) && (hotwords.size() != 0))
        {
            rsp = true;
            int len = hotwords.size();
            if (len > this.titleViews.length) {
                len = this.titleViews.length;
            }
            int i = 0;
            while (i < len)
            {
                HotWordItem o = hotwords.get(i);
                this.titleViews[i].setText(o.getWord());
                // The resource string serves as a format whose single placeholder receives the
                // count from StringUtils.formatCount with argument 2.
                String text = getContext().getString(2131362693);
                this.subtitleViews[i].setText(String.format(text, new Object[] { StringUtils.formatCount(o.getCount(), 2) }));
                // Each row's listener gets this card, the item, the card id and the row index i.
                this.itemLayouts[i].setOnClickListener(new HotwordClickListener(this, o, cardID, i));
                i++;
            }
            this.headerText.setText(cardTitle);
            // The header text and the more link are set only when at least one item was bound.
            this.moreLayout.setOnClickListener(new HotwordsLinkListener(this, moreUrl, cardID));
        }
        return rsp;
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        if (!this.cardShown)
        {
            reportExposure();
            this.cardShown = true;
        }
    }

    /**
     * Only a DownloadActivity context reports. In any other context the first draw still sets
     * cardShown but sends nothing.
     */
    private void reportExposure()
    {
        Context c = getContext();
        if ((c instanceof DownloadActivity))
        {
            STInfoV2 st = STInfoBuilder.buildSTInfo(getContext(), 100);
            st.slotId = STInfoUtils.appendIndex("04", 0);
            StatReporter.reportSTInfo(st);
        }
    }
}
