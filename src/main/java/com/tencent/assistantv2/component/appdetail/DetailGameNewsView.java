/*
 * Shows a news header, an optional extra header area and up to three news rows, each with a title,
 * description, image and play button. initViews caches the views in three-slot arrays, and
 * bindData fills them from a RelateNewsModel. It writes at most two rows, hides the dividers and
 * rows left unused, and reports one exposure stat per filled row when hosted by
 * AppDetailActivityV5. It then points the more header, the play buttons and the row containers at
 * a GameNewsClickListener for the model.
 */
package com.tencent.assistantv2.component.appdetail;

import com.tencent.android.qqdownloader.R;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.assistant.component.txscrollview.TXImageView;
import com.tencent.assistantv2.activity.AppDetailActivityV5;
import com.tencent.assistantv2.st.StatReporter;
import com.tencent.assistantv2.st.page.STInfoBuilder;
import com.tencent.assistantv2.st.page.STInfoUtils;
import com.tencent.assistantv2.st.page.STInfoV2;

public class DetailGameNewsView extends RelativeLayout
{
    Context context;
    private TextView headerView;
    private TextView[] titleViews;
    private TextView[] descViews;
    private TXImageView[] imageViews;
    ImageView[] playButtons;
    View moreView;
    private View dividerOne;
    private View dividerTwo;
    /**
     * Row containers, indexed like the title, description, image and play arrays; bindData hides
     * those past the last filled row.
     */
    View[] itemContainers;
    private View extraView;
    
    public DetailGameNewsView(final Context context) {
        super(context);
        this.initViews(context);
    }
    
    public DetailGameNewsView(final Context context, final AttributeSet set) {
        super(context, set);
        this.initViews(context);
    }
    
    private void initViews(final Context context) {
        this.context = context;
        LayoutInflater.from(this.context).inflate(R.layout.appdetail_v5_game_news_container, this);
        this.titleViews = new TextView[3];
        this.descViews = new TextView[3];
        this.headerView = (TextView) this.findViewById(R.id.header_title);
        this.titleViews[0] = (TextView) this.findViewById(R.id.news_title_one);
        this.descViews[0] = (TextView) this.findViewById(R.id.news_desc_one);
        this.titleViews[1] = (TextView) this.findViewById(R.id.news_title_two);
        this.descViews[1] = (TextView) this.findViewById(R.id.news_desc_two);
        this.titleViews[2] = (TextView) this.findViewById(R.id.news_title_three);
        this.descViews[2] = (TextView) this.findViewById(R.id.news_desc_three);
        (this.imageViews = new TXImageView[3])[0] = (TXImageView) this.findViewById(R.id.news_img_one);
        this.imageViews[1] = (TXImageView) this.findViewById(R.id.news_img_two);
        this.imageViews[2] = (TXImageView) this.findViewById(R.id.news_img_three);
        (this.playButtons = new ImageView[3])[0] = (ImageView) this.findViewById(R.id.play_one);
        this.playButtons[1] = (ImageView) this.findViewById(R.id.play_two);
        this.playButtons[2] = (ImageView) this.findViewById(R.id.play_three);
        this.moreView   =   this.findViewById(R.id.header_more);
        this.dividerOne = this.findViewById(R.id.divider_one);
        this.dividerTwo = this.findViewById(R.id.divider_two);
        (this.itemContainers = new View[3])[0] = this.findViewById(R.id.news_container_one);
        this.itemContainers[1] = this.findViewById(R.id.news_container_two);
        this.itemContainers[2] = this.findViewById(R.id.news_container_three);
        this.extraView = this.findViewById(R.id.gaim_zone_header_container);
    }
    
    /**
     * A null model, null items or an empty items array hides the whole view, but the listener
     * wiring at the end still runs.
     */
    public void bindData(final RelateNewsModel model) {
        if (model == null || model.items == null || model.items.length <= 0) {
            this.setVisibility(View.GONE);
        }
        else {
            final GameNewsClickListener playClickListener = new GameNewsClickListener(this, model);
            // An empty title keeps the header text from the layout.
            if (!TextUtils.isEmpty(model.title)) {
                this.headerView.setText(model.title);
            }
            if (model.showMore) {
                this.extraView.setVisibility(View.VISIBLE);
            }
            else {
                this.extraView.setVisibility(View.GONE);
            }
            // n counts filled rows. The loop stops at the first null item or once two rows are
            // filled, so a model with three items shows two, and one whose first item is null
            // shows none.
            int n = 0;
            final RelateNewsItem[] items = model.items;
            for (int length = items.length, i = 0; i < length; ++i) {
                final RelateNewsItem item = items[i];
                if (n >= 2) {
                    break;
                }
                if (item == null) {
                    break;
                }
                this.titleViews[n].setText(item.title);
                this.descViews[n].setText(item.desc);
                this.imageViews[n].updateImageView(item.picUrl, R.drawable.pic_bg, TXImageView.TXImageViewType.NETWORK_IMAGE_MIDDLE);
                // Special items show a play button with a click listener; the others hide it.
                if (item.isSpecial) {
                    this.playButtons[n].setVisibility(View.VISIBLE);
                    this.playButtons[n].setOnClickListener(playClickListener);
                }
                else {
                    this.playButtons[n].setVisibility(View.GONE);
                }
                ++n;
            }
            // With one row both dividers go, and with two only the second; n of zero leaves the
            // dividers alone, since every row is hidden below.
            if (n == 1) {
                this.dividerOne.setVisibility(View.GONE);
                this.dividerTwo.setVisibility(View.GONE);
            }
            else if (n == 2) {
                this.dividerTwo.setVisibility(View.GONE);
            }
            // Slot ids here are 1-based, e.g. two rows report "09" with 1 and 2; nothing is
            // reported unless the context is AppDetailActivityV5.
            for (int j = 1; j <= n; ++j) {
                if (this.context instanceof AppDetailActivityV5) {
                    final STInfoV2 buildSTInfo = STInfoBuilder.buildSTInfo(this.context, 100);
                    buildSTInfo.slotId = STInfoUtils.appendIndex("09", j);
                    StatReporter.reportSTInfo(buildSTInfo);
                }
            }
            // Hides every row container from n up to the last, e.g. n of 2 hides the third.
            if (n < 3) {
                while (n < 3) {
                    this.itemContainers[n].setVisibility(View.GONE);
                    ++n;
                }
            }
        }
        // A second listener for the same model replaces the one set on the play buttons in the
        // loop, so every clickable part ends up sharing this instance.
        final GameNewsClickListener listener = new GameNewsClickListener(this, model);
        this.moreView.setOnClickListener(listener);
        this.playButtons[0].setOnClickListener(listener);
        this.playButtons[1].setOnClickListener(listener);
        this.playButtons[2].setOnClickListener(listener);
        this.itemContainers[0].setOnClickListener(listener);
        this.itemContainers[1].setOnClickListener(listener);
        this.itemContainers[2].setOnClickListener(listener);
    }
}
