/*
 * Handler that applies downloaded thumbnails to the quick entrance cards. For message 1 it
 * compares the request URL with every card. A match on the image URL clears the card's text view
 * and makes the bitmap its background. Otherwise a match on the icon URL shows the bitmap in the
 * card's icon view. Message 2 and any other code are ignored.
 */
package com.tencent.assistant.component;

import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.assistant.protocol.jce.ColorCardItem;
import com.tencent.assistant.thumbnailCache.ThumbnailRequest;

class QuickEntranceHandler extends Handler {
   final QuickEntranceView entranceView;

   QuickEntranceHandler(QuickEntranceView entranceView) {
      super();
      this.entranceView = entranceView;
   }

   @Override
   public void handleMessage(Message msg) {
      if(msg.what == 1) {
         ThumbnailRequest request = (ThumbnailRequest)msg.obj;
         int i;
         // Every card is checked, so one URL can update several cards.
         for(i = 0; i < this.entranceView.cards.size(); ++i) {
            if(this.entranceView.cards.get(i) != null) {
               if(((ColorCardItem)this.entranceView.cards.get(i)).getImageUrl().equals(request.getUrl())) {
                  // Null or recycled bitmaps are skipped, and the index must fit the text view
                  // list, since cards and views are kept in separate lists.
                  if(request.bitmap != null && !request.bitmap.isRecycled() && i < this.entranceView.viewTexts.size()) {
                     TextView textView = (TextView)this.entranceView.viewTexts.get(i);
                     textView.setText("");
                     textView.setBackgroundDrawable(new BitmapDrawable(request.bitmap));
                  }
               }
               else if(!TextUtils.isEmpty(((ColorCardItem)this.entranceView.cards.get(i)).getIconUrl()) && ((ColorCardItem)this.entranceView.cards.get(i)).getIconUrl().equals(request.getUrl())) {
                  // Reached only when the image URL did not match and the icon URL is non-empty
                  // and equal; the same bitmap and index checks apply to the icon views.
                  if(request.bitmap != null && !request.bitmap.isRecycled() && i < this.entranceView.viewIcons.size()) {
                     ImageView imageView = (ImageView)this.entranceView.viewIcons.get(i);
                     // Density 320 makes the bitmap scale as an xhdpi image when drawn.
                     request.bitmap.setDensity(320);
                     imageView.setImageBitmap(request.bitmap);
                  }
               }
            }
         }

         return;
      }
      else if(msg.what == 2) {
         return;
      }

   }
}
