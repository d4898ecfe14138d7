/*
 * Shows a list of Feedback records. Each row holds submit and reply dates, a fixed reply label,
 * the feedback text, a number formatted into a string resource and the reply text. The list can be
 * given at construction, replaced by setFeedbacks or extended by addFeedbacks, and both of these
 * call notifyDataSetChanged. The one listener set through setClickListener is attached to every
 * row.
 */
package com.tencent.assistant.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tencent.assistant.protocol.jce.Feedback;
import com.tencent.assistant.utils.DateUtils;

import java.util.ArrayList;

public class HelperFeedbackAdapter extends BaseAdapter{
    
    private Context context;
    private LayoutInflater inflater = null;
    private ArrayList<Feedback> feedbacks;
    private View.OnClickListener clickListener = null;
    
    /**
     * Leaves context, inflater and list unset; getCount returns 0 until a list is supplied.
     */
    public HelperFeedbackAdapter() {
    }
    
    public HelperFeedbackAdapter(Context context,ArrayList<Feedback> feedbacks) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.feedbacks = feedbacks;
    }
    
    public void setClickListener(View.OnClickListener listener){
        clickListener = listener;
    }
    
    /**
     * A null argument is ignored; otherwise the stored list is emptied, or created, and then
     * refilled with the new entries.
     */
    public void setFeedbacks(ArrayList<Feedback> feedbacks) {
        if(feedbacks != null){
            if(this.feedbacks != null)
                this.feedbacks.clear();
            else
                this.feedbacks = new ArrayList<Feedback>();
            this.feedbacks.addAll(feedbacks);
            notifyDataSetChanged();
        }
    }
    
    /**
     * Appends to the current entries, creating the list on first use.
     */
    public void addFeedbacks(ArrayList<Feedback> feedbacks) {
        if(this.feedbacks == null)
            this.feedbacks = new ArrayList<Feedback>();
        this.feedbacks.addAll(feedbacks);
        notifyDataSetChanged();
    }
    
    @Override
    public int getCount() {
        return feedbacks != null ? feedbacks.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Null only when no list is set; a position past the end throws from ArrayList.get.
        return feedbacks != null ? feedbacks.get(position) : null ;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FeedbackViewHolder viewHolder = null;
        // Views are inflated once per row; reused rows fetch their FeedbackViewHolder from the
        // tag.
        if(convertView == null) {
            convertView = inflater.inflate(0x7f0300ad, null);
            viewHolder = new FeedbackViewHolder();
            viewHolder.submitDateView = (TextView)convertView.findViewById(0x7f070315);
            viewHolder.replyDateView = (TextView)convertView.findViewById(0x7f070318);
            viewHolder.replyCounterView = (TextView)convertView.findViewById(0x7f070314);
            viewHolder.contentView = (TextView)convertView.findViewById(0x7f070316);
            viewHolder.qqNumberView = (TextView)convertView.findViewById(0x7f070317);
            viewHolder.replyContentView = (TextView)convertView.findViewById(0x7f070319);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (FeedbackViewHolder)convertView.getTag();
        }
        // The same listener, possibly null, goes on every row, so rows can be told apart only
        // through the view passed to it.
        convertView.setOnClickListener(clickListener);
        Feedback item = (Feedback) getItem(position);
        bindFeedback(viewHolder, item);
        return convertView;
    }
    
    private void bindFeedback(FeedbackViewHolder holder ,Feedback item ){
        if(holder == null || item == null)
            return;
        
        // Both times are multiplied by 1000 before formatting, so they are read as seconds: 1500
        // becomes 1500000 milliseconds.
        holder.submitDateView.setText(DateUtils.formatIsoDate(item.submitTime*1000L));
        holder.replyDateView.setText(DateUtils.formatIsoDate(item.replyTime*1000L));
        // This label is the same string resource on every row and does not depend on the item.
        holder.replyCounterView.setText(context.getResources().getText(0x7f0a01a7));
        holder.contentView.setText(item.content);
        // The item's number is put into the format string resource through String.format.
        holder.qqNumberView.setText(String.format(context.getResources().getString(0x7f0a01a8), item.qqNumber));
        holder.replyContentView.setText(item.replyContent);
    }
    
}
