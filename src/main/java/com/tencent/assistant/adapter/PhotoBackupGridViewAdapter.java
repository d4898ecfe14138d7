/*
 * Extends the image grid adapter so every cell hides its mask and shows its check view, selected
 * when the image's id is marked in selectionStates.
 */
package com.tencent.assistant.adapter;

import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.assistant.adapter.wifitransfer.ImageGridViewAdapter;
import com.tencent.assistant.adapter.wifitransfer.TagHolder;
import com.tencent.assistant.localres.model.LocalImage;

public class PhotoBackupGridViewAdapter extends ImageGridViewAdapter {
	private SparseBooleanArray selectionStates = new SparseBooleanArray();

	/**
	 * Ids never stored read as false, the SparseBooleanArray default.
	 */
	public boolean isSelected(int id){
		return selectionStates.get(id);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		View view = convertView;
    	if (view == null) {
    		// With no recycled view, a new cell comes from the parent's createView.
    		view = createView();
		}
    	
    	LocalImage imageInfo = (LocalImage)items.get(position);
    	TagHolder tag = (TagHolder) view.getTag(); 
    	
		((TagHolder) tag).maskView.setVisibility(View.GONE);
		((TagHolder) tag).checkView.setVisibility(View.VISIBLE);
		if ( tag != null ){
			((TagHolder) tag).checkView.setSelected(isSelected(imageInfo.id));
			// Index 2 of getCompoundDrawables is the right-hand drawable; its alpha is set to 204
			// of 255, about 80 percent opacity.
			if(((TagHolder) tag).checkView.getCompoundDrawables()[2] != null) {
				((TagHolder) tag).checkView.getCompoundDrawables()[2].setAlpha(204);
			}
		}
		
		// The parent's bindView fills in the rest of the cell after the check state is set.
		bindView(view, imageInfo, position);
		return view;
	}

}
