/*
 * Fills the normal video row: thumbnail, title, subtitle, description and play count.
 * createItemView inflates the layout once and caches the five views in a VideoNormalViewHolder.
 * bindView attaches a MoreClickListener carrying the position, model and config, then
 * bindVideoData writes the model into the views. VideoExtendedItemBuilder subclasses it and
 * replaces both methods.
 */
package com.tencent.assistantv2.adapter.smartlist;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.tencent.assistant.component.invalidater.IViewInvalidater;
import com.tencent.assistant.component.txscrollview.TXAppIconView;
import com.tencent.assistant.component.txscrollview.TXImageView;
import com.tencent.assistant.model.SearchResultItem;
import com.tencent.assistant.utils.DisplayUtils;
import com.tencent.assistant.utils.StringUtils;
import com.tencent.assistantv2.model.SimpleVideoModel;

public class VideoNormalItemBuilder extends ItemBuilderBase
{

    private SmartListConfig host;
    private IViewInvalidater invalidater;

    private final String tag = "VideoNormalItemView";

    public VideoNormalItemBuilder(Context context, SmartListConfig host, IViewInvalidater invalidater)
    {
        super(context, host);
        this.invalidater = invalidater;
        this.host = host;
    }

    @Override
    public Pair<View, Object> createItemView()
    {
        VideoNormalViewHolder holder = new VideoNormalViewHolder();
        View convertView = LayoutInflater.from(this.context).inflate(2130903378, null);
        holder.iconView = (TXAppIconView) convertView.findViewById(2131166353);
        // The invalidater is attached once per inflated row, not on each bind.
        holder.iconView.setInvalidater(this.invalidater);
        holder.titleView = (TextView) convertView.findViewById(2131166354);
        holder.subtitleView = (TextView) convertView.findViewById(2131166355);
        holder.summaryView = (TextView) convertView.findViewById(2131166356);
        holder.countView = (TextView) convertView.findViewById(2131166357);

        return Pair.create(convertView, (Object) holder);
    }

    @Override
    public void bindView(View convertView, Object viewHolder, int position, SearchResultItem entry)
    {
        VideoNormalViewHolder holder = (VideoNormalViewHolder) viewHolder;
        SimpleVideoModel model = null;
        if (entry != null)
            model = entry.getVideoModel();
        // Set before the null check in bindVideoData, so a row with no video model still gets a
        // listener carrying null.
        convertView.setOnClickListener(new MoreClickListener(this, this.context, position, model, config));
        bindVideoData(holder, model, position);
    }

    private void bindVideoData(VideoNormalViewHolder holder, SimpleVideoModel model, int i)
    {
        // A null model leaves every view as the previous bind left it.
        if ((model == null) || (holder == null)) {
            return;
        }
        // The image loads from imageUrl, with the same default drawable id that the other builders
        // here pass as the fallback.
        holder.iconView.updateImageView(model.imageUrl, 2130838072, TXImageView.TXImageViewType.NETWORK_IMAGE_ICON);

        holder.titleView.setText(model.title);

        // Emptiness is judged after trimFullWidthIndent; an empty subtitle clears padding and text
        // so a recycled row does not show the previous video's subtitle, and a non-empty one is
        // shown trimmed with 10 dp of right padding.
        if (!TextUtils.isEmpty(StringUtils.trimFullWidthIndent(model.subTitle)))
        {
            holder.subtitleView.setPadding(0, 0, DisplayUtils.dipToPx(context, 10.0F), 0);
            holder.subtitleView.setText(StringUtils.trimFullWidthIndent(model.subTitle));
        }
        else
        {
            holder.subtitleView.setPadding(0, 0, 0, 0);
            holder.subtitleView.setText("");
        }
        // The description is set as it is, with no trimming.
        holder.summaryView.setText(model.description);

        // The play count is shown in units of ten thousand from 10000 up.
        holder.countView.setText(StringUtils.formatCount(model.playCount, 0));
    }

}
