/*
 * Fills the extended ebook row, which adds a top label, subtitle, tags and an extra line to the
 * normal ebook layout. It reuses the parent's constructor but overrides both createItemView and
 * bindView, so the parent's binding code does not run for this row. bindView attaches an
 * EbookMoreClickListener, then bindEbookExtendedData copies the model's fields into the cached
 * views.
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
import com.tencent.assistantv2.model.SimpleEbookModel;

public class EbookExtendedItemBuilder extends EbookNormalItemBuilder {

	private SmartListConfig host;
	/**
	 * Kept here because the parent's field is private; createItemView gives it to the icon view.
	 */
	private IViewInvalidater invalidater;

	public EbookExtendedItemBuilder(Context context, SmartListConfig host,
			IViewInvalidater invalidater) {
		super(context, host, invalidater);
		this.invalidater = invalidater;
		this.host = host;
	}

	@Override
	public Pair<View, Object> createItemView() {
		EbookExtendedViewHolder holder = new EbookExtendedViewHolder();
		View convertView = LayoutInflater.from(context).inflate(
				2130903209, null);
		holder.topLabelView = (TextView) convertView
				.findViewById(2131165962);
		holder.iconView = (TXAppIconView) convertView.findViewById(2131165957);
		holder.iconView.setInvalidater(invalidater);
		holder.titleView = (TextView) convertView.findViewById(2131165958);
		holder.subtitleView = (TextView) convertView
				.findViewById(2131165963);
		holder.summaryView = (TextView) convertView.findViewById(2131165960);
		holder.authorView = (TextView) convertView.findViewById(2131165959);
		holder.tagView = (TextView) convertView.findViewById(2131165965);
		holder.extraView = (TextView) convertView.findViewById(2131165964);
		holder.countView = (TextView) convertView.findViewById(2131165961);

		return Pair.create(convertView, (Object) holder);
	}

	@Override
	public void bindView(View convertView, Object viewHolder, int position,
			SearchResultItem entry) {
		EbookExtendedViewHolder holder = (EbookExtendedViewHolder) viewHolder;
		SimpleEbookModel model = null;
		if (entry != null)
			model = entry.getEbookModel();
		// The listener is attached before the null check in bindEbookExtendedData, so an entry
		// with no ebook model still gets one, built with a null model.
		convertView.setOnClickListener(new EbookMoreClickListener(this, context,
				position, model, config));
		bindEbookExtendedData(holder, model, position);
	}

	private void bindEbookExtendedData(EbookExtendedViewHolder holder,
			SimpleEbookModel model, int position) {
		if ((model == null) || (holder == null))
			return;
		holder.topLabelView.setText(model.topLabel);
		holder.iconView.updateImageView(model.cover,
				2130838072,
				TXImageView.TXImageViewType.NETWORK_IMAGE_ICON);
		holder.titleView.setText(model.title);
		// Subtitle and author are tested after trimFullWidthIndent, so a value made only of
		// full-width indentation counts as empty. A non-empty value is shown trimmed with 10 dp of
		// right padding; an empty one clears padding and text so a recycled row drops the previous
		// book's value.
		if (!TextUtils.isEmpty(StringUtils.trimFullWidthIndent(model.subtitle))) {
			holder.subtitleView.setPadding(0, 0, DisplayUtils.dipToPx(context, 10f),
					0);
			holder.subtitleView.setText(StringUtils
					.trimFullWidthIndent(model.subtitle));
		} else {
			holder.subtitleView.setPadding(0, 0, 0, 0);
			holder.subtitleView.setText("");
		}
		if (!TextUtils.isEmpty(StringUtils.trimFullWidthIndent(model.author))) {
			holder.authorView.setPadding(0, 0, DisplayUtils.dipToPx(context, 10f), 0);
			holder.authorView.setText(StringUtils
					.trimFullWidthIndent(model.author));
		} else {
			holder.authorView.setPadding(0, 0, 0, 0);
			holder.authorView.setText("");
		}

		// Tags, extra text and summary are set as they are, with no trimming or padding.
		holder.tagView.setText(model.tags);
		holder.extraView.setText(model.extra);
		holder.summaryView.setText(model.desc);
		// The count uses the line-wise trimming variant, unlike the single-value trim used for
		// subtitle and author.
		holder.countView.setText(StringUtils
				.trimFullWidthIndentLines(model.count));
	}

}
