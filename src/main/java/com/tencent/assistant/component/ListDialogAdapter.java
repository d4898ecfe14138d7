/*
 * Turns the CharSequence array of a ListDialogView into rows inflated from a layout, one text row
 * per entry. The adapter reads the dialog's list field on every call, so whatever array the dialog
 * holds at that moment is the one shown. A holder stored in each row's tag caches the row's
 * subviews for reuse.
 */
package com.tencent.assistant.component;

import com.tencent.android.qqdownloader.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

class ListDialogAdapter extends BaseAdapter{
	final ListDialogView dialog;
	private LayoutInflater inflater;
	
	ListDialogAdapter(ListDialogView dialog){
		this.dialog = dialog;
		this.inflater = LayoutInflater.from(dialog.getContext());
	}
	
	@Override
	public int getCount() {
		// A null array counts as zero rows.
		if(this.dialog.list != null)
			return this.dialog.list.length;
		return 0;
	}

	@Override
	public Object getItem(int position) {
		// A position at or past the end returns null instead of throwing.
		if(this.dialog.list != null)
			if(this.getCount() > position)
				return this.dialog.list[position];
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ListDialogItemHolder holder = null;
		// Inflates and looks up subviews only for new rows; recycled rows reuse the holder kept in
		// their tag.
		if(convertView == null){
			holder = new ListDialogItemHolder(this);
			convertView = inflater.inflate(R.layout.t_clip_dialog_item, null);
			holder.titleText = (TextView)convertView.findViewById(R.id.title);
			holder.iconView = convertView.findViewById(R.id.divilineview);
			holder.checkIcon = convertView.findViewById(R.id.checkboxview);
			convertView.setTag(holder);
		}else{
			holder = (ListDialogItemHolder)convertView.getTag();
		}
		Object obj = this.getItem(position);
		// The cast holds because the dialog stores its items as CharSequence[].
		holder.titleText.setText((CharSequence)obj);
		// the last item shows no divider
		if(position == this.getCount() -1 ){
			holder.iconView.setVisibility(View.GONE);
			holder.checkIcon.setVisibility(View.GONE);
		}else{
			holder.iconView.setVisibility(View.VISIBLE);
			holder.checkIcon.setVisibility(View.VISIBLE);
		}
		
		return convertView;
	}
	
}
