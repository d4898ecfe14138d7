/*
 * Holds the views of one comment row, its owning detail view, and an expand flag that starts false
 * for every new holder.
 */
package com.tencent.assistant.component;

import android.widget.LinearLayout;
import android.widget.TextView;

class CommentViewHolder {
   
   public TextView nickNameText;
   
   public TextView timeText;
   
   public TextView contentText;
   
   public LinearLayout commentLayout;
   
   final CommentDetailView commentDetailView;
   
   public RatingView ratingView;
   
   public boolean isExpanded;
   
   CommentViewHolder(CommentDetailView commentDetailView){
     this.commentDetailView = commentDetailView;
     isExpanded = false;
   }

}
