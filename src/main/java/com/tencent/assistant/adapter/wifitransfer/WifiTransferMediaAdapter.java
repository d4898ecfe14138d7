/*
 * Base for media adapters that show one loaded item per list cell and mark the selected ones.
 * Loader callbacks feed updateData, which appends to the item list, or replaces it when clear is
 * set, and may notify the list. getView reuses a view or creates one through the subclass's
 * createView, sets the selection mark from the tag holder, and then hands binding to bindView.
 */
package com.tencent.assistant.adapter.wifitransfer;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.tencent.assistant.localres.LocalMediaLoader;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class WifiTransferMediaAdapter<T> extends BaseAdapter implements LocalMediaLoader.ILocalMediaLoaderListener<T> {

    protected boolean notifyOnChange;
    protected ArrayList<T> items;
    
    protected Context context;
    
    
    private LoaderListener listener;
    
    /* 保存每个对象被选中的状态 */
    private HashMap selectionStates = new HashMap();
    
    /**
     * With no state stored for the position it is unselected; otherwise any nonzero selected value
     * counts as selected.
     */
    public boolean isSelected(int position) {
        SelectionState state = (SelectionState) selectionStates.get(position);
        return state == null ? false : state.selected != 0;
    }
    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    protected abstract View createView();
    protected abstract void bindView(View view,T item,int position);
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // createView runs only when no view is recycled, and the tag it sets is what the selection
        // check reads.
        if(convertView == null) {
            convertView = createView();
        }
        T item = items.get(position);
        TagHolder holder = ((TagHolder)convertView.getTag());
        // Views without a tag skip the selection mark but are still bound.
        if(holder != null) {
            if (isSelected(position)) {
                holder.selectedMark.setVisibility(View.VISIBLE);
            } else {
                holder.selectedMark.setVisibility(View.GONE);
            }    
        }

        bindView(convertView,item,position);
        return convertView;
    }

    @Override
    public void onLocalMediaLoaderFinish(LocalMediaLoader<T> loader, ArrayList<T> item, boolean clear) {
        updateData(item, clear);
        // The listener hears of a finished batch only when a listener is set and notifyOnChange is
        // on.
        if (listener != null && notifyOnChange) {
            listener.onLoadFinish(this, getCount());
        }
    }

    @Override
    public void onLocalMediaLoaderOver() {
        if(listener != null) {
            listener.onLoadOver();
        }
    }

    /**
     * A null or empty batch changes nothing, even with clear set, so the old items stay. Otherwise
     * clear replaces the list and false appends to it; for example, 10 items followed by 5 with
     * clear false give 15.
     */
    public synchronized void updateData(ArrayList<T> items, boolean clear) {
        if (items == null || items.size() <= 0) {
            return;
        }
        if (clear) {
            this.items.clear();
        }
        this.items.addAll(items);
        if (notifyOnChange) {
            notifyDataSetChanged();
        }
    }
}
