/*
 * Five-row rating breakdown in which each row has a ProgressBar and a percentage label. The rows
 * are held in arrays whose index 0 is the five-star row and index 4 the one-star row, following
 * the order of the id tables. init inflates the layout and fills those arrays, and the two setters
 * then push caller values into the rows.
 */
package com.tencent.assistant.component;

import com.tencent.android.qqdownloader.R;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * @功能：评论中评分星星右边的进度条，自定义的进度条组件类
 */
public class CommentProgressBar extends RelativeLayout{

	private LayoutInflater mInflater;
	/**
	 * Number of rows. It sizes every array and bounds both setter loops.
	 */
	private static int totalNum=5;
	private TextView[] textViews=new TextView[totalNum];
	private ProgressBar[] bars=new ProgressBar[totalNum];
	private TextView[] counts=new TextView[totalNum];
	private int[] textViewId = {R.id.five_text,R.id.four_text,R.id.three_text,R.id.two_text,R.id.one_text};
    private int[] barId = {R.id.progress_five,R.id.progress_four,R.id.progress_three,R.id.progress_two,R.id.progress_one};
    private int[] barStyle={R.drawable.bg_progressbar_otherbar1,
                            R.drawable.bg_progressbar_otherbar2,
                            R.drawable.bg_progressbar_otherbar3,                            
                            R.drawable.bg_progressbar_otherbar4,
                            R.drawable.bg_progressbar_otherbar5};
    private int[] countId={R.id.five_count,R.id.four_count,R.id.three_count,
	                       R.id.two_count,R.id.one_count};
	private ArrayList<Integer> mNumbers=new ArrayList<Integer>();
	private ArrayList<String> textCounts=new ArrayList<String>();
	private boolean mHasSetProgressDrawable = false;
    public ArrayList<String> getTextCounts() {
        return textCounts;
    }

    public void setTextCounts(ArrayList<String> textCounts) {
        // Needs at least five entries, read in five-to-one order; fewer throws
        // IndexOutOfBoundsException. Each value gets a percent sign, so "42" shows as "42%".
        this.textCounts = textCounts;
        for(int i=0;i<totalNum;++i)
        {        	
        	String theCount=(String)textCounts.get(i);
        	counts[i].setText(theCount+"%");    
        }
    }
   
    
    public ArrayList<Integer> getmNumbers() {
        return mNumbers;
    }

    public void setmNumbers(ArrayList<Integer> mNumbers) {
        this.mNumbers = mNumbers;
        for(int i=0;i<totalNum;++i)
        {  
            // Unboxes each Integer, so a null entry throws. Values reach the bars unchanged and
            // are read against each ProgressBar's own maximum.
            bars[i].setProgress((int)mNumbers.get(i));          
        }
        mHasSetProgressDrawable = true;
    }

    
    public CommentProgressBar(Context context) {
        super(context);
        
        init(context);
    }
    
    public CommentProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        
        init(context);
    }

    public CommentProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        
        init(context);
        
    }
    
    private void init(Context context){
    	mInflater = LayoutInflater.from(context);
    	// Inflating with this view as root attaches the rows to this view before the id lookups
    	// below.
    	View content=mInflater.inflate(R.layout.commentprogrossbar, this);
    	
    	for (int i = 0; i < totalNum; i++) {
            ProgressBar bar = (ProgressBar) content.findViewById(barId[i]);
            bars[i] = bar;
        }
    	for (int i = 0; i < totalNum; i++) {
            TextView count = (TextView) content.findViewById(countId[i]);
            counts[i]=count;
        }
    	
    }
   
    
    
}
