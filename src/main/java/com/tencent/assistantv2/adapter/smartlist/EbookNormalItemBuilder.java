/*
 * Fills the normal ebook row: cover, title, author, summary and count. createItemView inflates the
 * layout and caches its icon and text views in an EbookNormalViewHolder. bindView sets an
 * EbookMoreClickListener on the row, and bindEbookData copies the model into those views.
 * EbookExtendedItemBuilder subclasses it but replaces both methods.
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

public class EbookNormalItemBuilder extends ItemBuilderBase {

	private SmartListConfig host;
	private IViewInvalidater invalidater;

	private final String tag = "EbookNormalItemView";

	public EbookNormalItemBuilder(Context context, SmartListConfig host,IViewInvalidater invalidater) {
		super(context, host);
		this.invalidater = invalidater;
		this.host = host;
	}

	@Override
	public Pair<View, Object> createItemView() {
		EbookNormalViewHolder holder = new EbookNormalViewHolder();
		View convertView = LayoutInflater.from(context).inflate(
				2130903208, null);
		holder.iconView = (TXAppIconView) convertView.findViewById(2131165957);
		// The invalidater is attached once per inflated row, not on each bind.
		holder.iconView.setInvalidater(invalidater);
		holder.titleView = (TextView) convertView.findViewById(2131165958);
		holder.authorView = (TextView) convertView.findViewById(2131165959);
		holder.summaryView = (TextView) convertView.findViewById(2131165960);
		holder.countView = (TextView) convertView.findViewById(2131165961);

		return Pair.create(convertView, (Object) holder);
	}

	@Override
	public void bindView(View convertView, Object viewHolder, int position,
			SearchResultItem entry) {
		EbookNormalViewHolder holder = (EbookNormalViewHolder) viewHolder;
		SimpleEbookModel model = null;
		if (entry != null)
			model = entry.getEbookModel();
		// The listener is set before the null check in bindEbookData, so a row whose entry has no
		// ebook model still gets a listener carrying null.
		convertView.setOnClickListener(new EbookMoreClickListener(this, context,
				position, model, config));
		bindEbookData(holder, model, position);
	}

	private void bindEbookData(EbookNormalViewHolder holder,
			SimpleEbookModel model, int i) {
		// A null model leaves every view as the previous bind left it.
		if ((model == null) || (holder == null)) {
			return;
		}
		holder.iconView.updateImageView(model.cover,
				2130838072,
				TXImageView.TXImageViewType.NETWORK_IMAGE_ICON);

		holder.titleView.setText(model.title);

		// Emptiness is judged on the trimmed author, but the untrimmed author is what gets
		// displayed; a non-empty author gets 10 dp of right padding, an empty one clears padding
		// and text.
		if (!TextUtils
				.isEmpty(StringUtils.trimFullWidthIndent(model.author))) {
			holder.authorView.setPadding(0, 0, DisplayUtils.dipToPx(context, 10f), 0);
			holder.authorView.setText(model.author);
		} else {
			holder.authorView.setPadding(0, 0, 0, 0);
			holder.authorView.setText("");
		}
		holder.summaryView.setText(model.desc);

		// The count passes through trimFullWidthIndentLines before display.
		holder.countView.setText(StringUtils
				.trimFullWidthIndentLines(model.count));
	}

}
