/*
 * Shows a list of SimpleAppModel apps, each row with an icon, a name, an info line, a download
 * button and a divider. Each getView builds a statistics record from the context, the model and a
 * slot of "15" plus the position, and attaches the contentId set through setContentId. That record
 * goes to the row's click listener and to exposureManager. It also goes to the download button
 * unless AppDetailChecker.check accepts the model. The page tag starts at 2000 and takes the
 * hosting BaseActivity's default when there is one.
 */
package com.tencent.assistant.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.assistant.activity.BaseActivity;
import com.tencent.assistant.component.appdetail.process.AppDetailChecker;
import com.tencent.assistant.component.txscrollview.TXAppIconView;
import com.tencent.assistant.component.txscrollview.TXImageView.TXImageViewType;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistantv2.component.DownloadButton;
import com.tencent.assistantv2.component.ListItemInfoView;
import com.tencent.assistantv2.st.exposure.ExposureManager;
import com.tencent.assistantv2.st.page.STInfoBuilder;
import com.tencent.assistantv2.st.page.STInfoUtils;
import com.tencent.assistantv2.st.page.STInfoV2;

import java.util.List;

public class OneMoreAdapter extends BaseAdapter {
	private int pageTag = 2000;

	private String contentId = "";
	private ExposureManager exposureManager = new ExposureManager();
	Context context;
	View parentView;
	private List<SimpleAppModel> apps;

	public OneMoreAdapter(Context context, View parentView,
			List<SimpleAppModel> models) {
		this.context = context;
		this.parentView = parentView;
		this.apps = models;
		if (context instanceof BaseActivity)
			this.pageTag = ((BaseActivity) context).getDefaultPageTag();
	}

	public void setContentId(String id) {
		this.contentId = id;
	}

	@Override
	public int getCount() {
		return this.apps != null ? this.apps.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Unlike getCount, this does not check for a null list.
		return this.apps.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		OneMoreViewHolder viewHolder = null;
		SimpleAppModel model = this.apps.get(position);
		// A new record is built on every call, including rebinds of recycled rows, with its slot
		// from STInfoUtils.appendIndex("15", position).
		STInfoV2 info = STInfoBuilder.buildSTInfo(this.context, model,
				STInfoUtils.appendIndex("15", position), 100, null);

		// contentId is copied onto the record only when the builder returned one.
		if (info != null) {
			info.contentId = this.contentId;
		}

		if (convertView == null) {
			convertView = LayoutInflater.from(this.context).inflate(
					0x7f030039, null);
			viewHolder = new OneMoreViewHolder(this);
			viewHolder.iconView = ((TXAppIconView) convertView
					.findViewById(0x7f07011f));
			viewHolder.titleView = ((TextView) convertView
					.findViewById(0x7f070120));
			viewHolder.downloadButton = ((DownloadButton) convertView
					.findViewById(0x7f07013c));
			viewHolder.infoView = ((ListItemInfoView) convertView
					.findViewById(0x7f07013d));
			viewHolder.container = convertView.findViewById(0x7f070148);
			viewHolder.tagView = ((TextView) convertView
					.findViewById(0x7f070149));
			viewHolder.sizeView = ((TextView) convertView
					.findViewById(0x7f07014b));
			viewHolder.divider = ((ImageView) convertView
					.findViewById(0x7f070141));
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (OneMoreViewHolder) convertView.getTag();
		}

		// The click listener is rebuilt for the current model and record, so a recycled row never
		// keeps an old app.
		convertView.setOnClickListener(new OneMoreItemClickListener(this, model,
				info));
		// Name and icon are set only for a non-null model, with the icon loaded from model.iconUrl
		// as a network image over a resource placeholder; the download button and info view
		// receive the model either way.
		if (model != null) {
			viewHolder.titleView.setText(model.appName);
			viewHolder.iconView.updateImageView(model.iconUrl, 0x7f020238,
					TXImageViewType.NETWORK_IMAGE_ICON);
		}
		viewHolder.downloadButton.setModel(model);
		viewHolder.infoView.setInfoType(ListItemInfoView.InfoType.ONEMORE_DESC);
		viewHolder.infoView.bind(model);
		// The last row hides its divider; all others show it.
		if (position == getCount() - 1)
			viewHolder.divider.setVisibility(View.GONE);
		else {
			viewHolder.divider.setVisibility(View.VISIBLE);
		}

		// When AppDetailChecker.check accepts the model, the button stops taking clicks and
		// nothing is bound; otherwise clicks are enabled again and the record is bound with an
		// IconDownloadCallback for this model.
		if (AppDetailChecker.check(model))
			viewHolder.downloadButton.setClickable(false);
		else {
			viewHolder.downloadButton.setClickable(true);
			viewHolder.downloadButton.bindStatInfoWithListener(info,
					new IconDownloadCallback(this, model));
		}

		// The record is passed to exposureManager on every getView, so a row scrolled back into
		// view passes it again.
		if (this.exposureManager != null) {
			this.exposureManager.exposure(info);
		}

		return convertView;
	}
}
