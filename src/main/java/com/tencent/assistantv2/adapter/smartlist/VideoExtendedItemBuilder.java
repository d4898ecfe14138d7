/*
 * Fills the extended video row, which adds an update label, a badge, a source line and extra text
 * to the normal video layout. Like the ebook pair, it extends VideoNormalItemBuilder for its
 * constructor and replaces both createItemView and bindView. bindView sets a MoreClickListener on
 * the row, then bindVideoExtendedData maps model fields onto the cached views: updateInfo to the
 * top label, tag to the badge, source to the bottom label, and playCount through formatCount.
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

public class VideoExtendedItemBuilder extends VideoNormalItemBuilder
{

    private SmartListConfig host;
    /**
     * Kept here because the parent's field is private; createItemView gives it to the icon view.
     */
    private IViewInvalidater invalidater;

    public VideoExtendedItemBuilder(Context context, SmartListConfig host,
            IViewInvalidater invalidater)
    {
        super(context, host, invalidater);
        this.invalidater = invalidater;
        this.host = host;
    }

    @Override
    public Pair<View, Object> createItemView()
    {
        VideoExtendedViewHolder holder = new VideoExtendedViewHolder();
        View convertView = LayoutInflater.from(this.context).inflate(2130903379, null);
        holder.topLabelView = (TextView) convertView.findViewById(2131166358);
        holder.iconView = (TXAppIconView) convertView.findViewById(2131166353);
        holder.iconView.setInvalidater(this.invalidater);
        holder.titleView = (TextView) convertView.findViewById(2131166354);
        holder.subtitleView = (TextView) convertView.findViewById(2131166355);
        holder.summaryView = (TextView) convertView.findViewById(2131166356);
        holder.badgeView = (TextView) convertView.findViewById(2131166360);
        holder.bottomLabelView = (TextView) convertView.findViewById(2131166359);
        holder.extraView = (TextView) convertView.findViewById(2131166361);
        holder.countView = (TextView) convertView.findViewById(2131166357);

        return Pair.create(convertView, (Object) holder);
    }

    @Override
    public void bindView(View convertView, Object viewHolder, int position, SearchResultItem entry)
    {
        VideoExtendedViewHolder holder = (VideoExtendedViewHolder) viewHolder;
        SimpleVideoModel model = null;
        if (entry != null)
            model = entry.getVideoModel();
        // Attached before the null check in bindVideoExtendedData, so it is set even for an entry
        // with no video model.
        convertView.setOnClickListener(new MoreClickListener(this, this.context, position, model, config));
        bindVideoExtendedData(holder, model, position);
    }

    private void bindVideoExtendedData(VideoExtendedViewHolder holder, SimpleVideoModel model, int position)
    {
        // A null model leaves every view as the previous bind left it.
        if ((model == null) || (holder == null))
            return;

        holder.topLabelView.setText(model.updateInfo);
        holder.iconView.updateImageView(model.imageUrl, 2130838072, TXImageView.TXImageViewType.NETWORK_IMAGE_ICON);
        holder.titleView.setText(model.title);

        // The subtitle and badge follow the same rule: text that is empty after
        // trimFullWidthIndent clears both padding and text, otherwise the trimmed value is shown
        // with 10 dp of right padding.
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
        holder.summaryView.setText(model.description);

        if (!TextUtils.isEmpty(StringUtils.trimFullWidthIndent(model.tag)))
        {
            holder.badgeView.setPadding(0, 0, DisplayUtils.dipToPx(context, 10.0F), 0);
            holder.badgeView.setText(StringUtils.trimFullWidthIndent(model.tag));
        }
        else
        {
            holder.badgeView.setPadding(0, 0, 0, 0);
            holder.badgeView.setText("");
        }
        // Source and extra text are set as they are, with no trimming or padding.
        holder.bottomLabelView.setText(model.source);
        holder.extraView.setText(model.extra);

        // The play count is formatted the same way as in the normal video row, with 0 as the
        // second argument.
        holder.countView.setText(StringUtils.formatCount(model.playCount, 0));
    }

}
