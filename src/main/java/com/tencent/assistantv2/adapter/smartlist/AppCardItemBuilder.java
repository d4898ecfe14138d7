/*
 * Builds and fills one large app card row for a smart list: a banner image, an optional promo
 * overlay, the app icon, name, size line, recommendation text and a download button.
 * createItemView inflates the layout once and caches its child views in an AppCardViewHolder.
 * bindView then takes the app model out of a SearchResultItem and hands it to bindAppCard, which
 * rewrites the card's views so a recycled row shows the new app. The statistics info, the download
 * state and the list type come from the superclass's shared config, and the icon redraw hook comes
 * from its iconInvalidater.
 */
package com.tencent.assistantv2.adapter.smartlist;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.assistant.AppConst;
import com.tencent.assistant.adapter.AppTagDrawableHelper;
import com.tencent.assistant.component.appdetail.process.AppDetailChecker;
import com.tencent.assistant.component.invalidater.IViewInvalidater;
import com.tencent.assistant.component.AppIconView;
import com.tencent.assistant.component.txscrollview.TXImageView;
import com.tencent.assistant.model.AppDownloadState;
import com.tencent.assistant.model.SearchResultItem;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.utils.DisplayUtils;
import com.tencent.assistant.utils.StorageSizeFormatter;
import com.tencent.assistantv2.component.DownloadButton;
import com.tencent.assistantv2.st.model.StatInfo;
import com.tencent.assistantv2.st.page.STInfoUtils;

public class AppCardItemBuilder extends RichSmartListAdapter
{
    public AppCardItemBuilder(Context context, SmartListConfig host, IViewInvalidater invalidater)
    {
        super(context, host, invalidater);
    }

    /**
     * Called when the list needs a fresh row; the returned pair holds the root view and its
     * holder, and the two come back to bindView together.
     */
    @Override
    public Pair<View, Object> createItemView()
    {
        AppCardViewHolder holder = new AppCardViewHolder();
        View convertView = LayoutInflater.from(this.context).inflate(2130903166, null);
        holder.bannerView = ((TXImageView) convertView.findViewById(2131165713));
        // banner keeps a 690:270 ratio of the screen width minus side margins
        int bannerHeight = (DisplayUtils.getScreenWidth() - 2 * DisplayUtils.dpToPxInt(13.0F)) * 270 / 690 + DisplayUtils.dpToPxInt(7.0F);
        // The banner and promo views share this one params instance, so the
        // promo covers the banner exactly.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, bannerHeight);
        // Example: on a 1080 px screen where 13 dp is 39 px and 7 dp is 21 px, the height is (1080
        // - 78) * 270 / 690 = 392 in integer math, plus 21, giving 413 px; multiplying before
        // dividing keeps the truncation under one pixel.
        holder.bannerView.setLayoutParams(params);
        holder.promoView = ((ImageView) convertView.findViewById(2131165817));
        holder.promoView.setLayoutParams(params);
        holder.iconView = ((AppIconView) convertView.findViewById(2131165675));
        // The icon view gets the adapter's invalidater once per inflated row, so later binds reuse
        // it.
        holder.iconView.setInvalidater(this.iconInvalidater);
        holder.downloadButton = ((DownloadButton) convertView.findViewById(2131165819));
        holder.nameView = ((TextView) convertView.findViewById(2131165818));

        holder.sizeView = ((TextView) convertView.findViewById(2131165513));
        holder.sizeIconView = ((ImageView) convertView.findViewById(2131165514));
        holder.versionView = ((TextView) convertView.findViewById(2131165515));
        holder.sizeOnlyView = ((TextView) convertView.findViewById(2131165516));
        holder.descriptionView = ((TextView) convertView.findViewById(2131165681));
        holder.descriptionView.setMaxLines(2);
        holder.bannerBadgeView = ((ImageView) convertView.findViewById(2131165517));

        return Pair.create(convertView, (Object) holder);
    }

    /**
     * If the entry is null or carries no app model, nothing is rebound and no click listener is
     * set, so the recycled view keeps whatever it showed before.
     */
    @Override
    public void bindView(View view, Object viewHolder, int position, SearchResultItem entry)
    {
        AppCardViewHolder holder = (AppCardViewHolder) viewHolder;
        SimpleAppModel model = null;
        if (entry != null) model = entry.getAppModel();
        if (model != null)
        {
            view.setOnClickListener(new TabBackgroundHelper(this, model));
            bindAppCard(holder, model, position);
        }
    }

    private void bindAppCard(AppCardViewHolder holder, SimpleAppModel model, int index)
    {
        if ((model == null) || (holder == null)) {
            return;
        }
        // With no banner URL the default drawable is set directly, so a recycled card does not
        // keep the previous app's banner; the same drawable id is also handed to the network load
        // as its fallback image.
        if (!TextUtils.isEmpty(model.bannerUrl))
        {
            holder.bannerView.updateImageView(model.bannerUrl, 2130838072, TXImageView.TXImageViewType.NETWORK_IMAGE_ICON);
        }
        else
        {
            holder.bannerView.setImageResource(2130838072);
        }

        // A non-empty promoUrl makes the banner its own tap target: it stops copying the row's
        // pressed state and gets a BannerClickListener. Without a promo it mirrors the row's state
        // and is not clickable, so a tap falls through to the row listener set in bindView.
        if ((model.promoUrl != null) && (model.promoUrl.length() != 0))
        {
            holder.promoView.setVisibility(View.VISIBLE);
            holder.bannerView.setDuplicateParentStateEnabled(false);
            holder.bannerView.setClickable(true);
            holder.bannerView.setOnClickListener(new BannerClickListener(this, model));
        }
        else
        {
            holder.promoView.setVisibility(View.GONE);
            holder.bannerView.setDuplicateParentStateEnabled(true);
            holder.bannerView.setClickable(false);
        }

        // The row's statistics carry its extra data and search id over.
        StatInfo statInfo = STInfoUtils.toStatInfo(config.getStInfo());
        statInfo.appId = model.appId;
        // The slot id comes from the row position through SmartListKeys.getSlotKey, so each row
        // reports its own slot.
        statInfo.slotId = SmartListKeys.getSlotKey(index);

        holder.iconView.setSimpleAppModel(model, statInfo, -100L);

        AppDownloadState downloadState = config.getDownloadState();

        // appState stays null when the config has no download state, and isDownloadDisabled below
        // receives that null.
        AppConst.AppState appState = downloadState != null ? downloadState.appState : null;

        holder.downloadButton.setModelWithInfo(model, downloadState);
        holder.nameView.setText(model.appName);

        // Updatable apps show the full size next to the patch size, with the patch size going into
        // versionView; other apps show only the full size in sizeOnlyView. Each branch sets all
        // four views because the row may be recycled from the other case.
        if (model.isUpdatable())
        {
            holder.sizeIconView.setVisibility(View.VISIBLE);
            holder.sizeView.setVisibility(View.VISIBLE);
            holder.versionView.setVisibility(View.VISIBLE);
            holder.sizeOnlyView.setVisibility(View.GONE);

            holder.sizeView.setText(StorageSizeFormatter.formatSize(model.fileSize));
            holder.versionView.setText(StorageSizeFormatter.formatSize(model.patchSize));
        }
        else
        {
            holder.sizeIconView.setVisibility(View.GONE);
            holder.sizeView.setVisibility(View.GONE);
            holder.versionView.setVisibility(View.GONE);
            holder.sizeOnlyView.setVisibility(View.VISIBLE);

            holder.sizeOnlyView.setText(StorageSizeFormatter.formatSize(model.fileSize));
        }

        // An empty or null recommendReason hides the description instead of leaving a blank
        // two-line gap.
        if (TextUtils.isEmpty(model.recommendReason))
            holder.descriptionView.setVisibility(View.GONE);
        else {
            holder.descriptionView.setVisibility(View.VISIBLE);
            holder.descriptionView.setText(model.recommendReason);
        }
        // When downloads are disabled for this model and state, the button is only made
        // unclickable; otherwise it gets a DownloadClickListener that carries the row index.
        if (AppDetailChecker.isDownloadDisabled(model, appState))
        {
            holder.downloadButton.setClickable(false);
        }
        else
        {
            holder.downloadButton.setClickable(true);
            holder.downloadButton.setOnClickListener(new DownloadClickListener(this, model, index));
        }
        // The last argument to setAppTags is true only on the search page.
        if (config.getListType() == SmartListAdapter.SmartListType.SearchPage)
            AppTagDrawableHelper.setAppTags(this.context, model, holder.nameView, true);
        else
            AppTagDrawableHelper.setAppTags(this.context, model, holder.nameView, false);
    }

}
