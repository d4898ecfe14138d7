/*
 * Shows local images as grid cells: createView inflates a cell once and keeps its image,
 * selection-mark and label views in a holder set as the view's tag, and bindView reads that holder
 * back to load the item's thumbnail path into the image view with a placeholder drawable.
 */
package com.tencent.assistant.adapter.wifitransfer;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.assistant.component.txscrollview.TXImageView;
import com.tencent.assistant.localres.model.LocalImage;

/**
 * 网格样式显示图片列表使用
 * 
 */
public class ImageGridViewAdapter extends WifiTransferMediaAdapter<LocalImage> {

    @Override
    protected View createView() {
        View view = View.inflate(context, 2130903389, null);
        ImageHolder holder =  new ImageHolder(this);
        holder.image = (TXImageView) view.findViewById(2131166370);
        holder.selectedMark = (ImageView) view.findViewById(2131166372);
        holder.label = (TextView) view.findViewById(2131166375);
        // The holder must be the tag, because the base getView reads its selection mark and
        // bindView casts it back.
        view.setTag(holder);
        return view;
    }

    @Override
    protected void bindView(View view, LocalImage item, int position) {
        ImageHolder holder = (ImageHolder) view.getTag();
        holder.image.updateImageView(item.thumbnailPath, 2130838076, TXImageView.TXImageViewType.LOCAL_LARGER_IMAGE_THUMBNAIL);
    }
    
}
