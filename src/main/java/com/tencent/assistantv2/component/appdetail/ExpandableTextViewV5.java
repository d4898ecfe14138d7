/*
 * A TextView that starts at one line ending in an ellipsis and switches between a one-line and a
 * full view of its text. setExpanded captures the original text once into fullText and redraws
 * from it, so its own later setText calls do not overwrite the source. canExpand judges from
 * fullText whether the text is long enough to need switching.
 */
package com.tencent.assistantv2.component.appdetail;

import com.tencent.android.qqdownloader.R;
import android.content.Context;
import android.graphics.Paint;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 可扩展文字
 */
public class ExpandableTextViewV5 extends TextView {
    private Context context;
    private int savedLines = -1;
    private boolean collapsed = true;
    private Paint textPaint;
    private CharSequence fullText;
    /**折叠最大行数*/
    private  int collapsedMaxLines = 1;
    
    public ExpandableTextViewV5(Context context) {
        super(context);
        textPaint = this.getPaint();
        this.context = context;
        setMaxLines(collapsedMaxLines);
        setEllipsize(TextUtils.TruncateAt.valueOf("END"));
    }

    public ExpandableTextViewV5(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint = this.getPaint();
        this.context = context;
        setMaxLines(collapsedMaxLines);
        setEllipsize(TextUtils.TruncateAt.valueOf("END"));
    }

    public ExpandableTextViewV5(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        textPaint = this.getPaint();
        this.context = context;
        setMaxLines(collapsedMaxLines);
        setEllipsize(TextUtils.TruncateAt.valueOf("END"));
    }

    /**
     * 设置扩展状态
     * @param expand <br/>
     * true: 文字去掉换行后按折叠最大行数显示，以版本说明开头时前5个字高亮 <br/>
     * false: 显示全部文字
     */
    public void setExpanded(boolean expand) {
        // fullText is captured only while still empty, and only when the current text is not the
        // placeholder "暂无"; after that, text set from outside is not picked up.
        if (TextUtils.isEmpty(fullText) && this.getText() != null && !this.getText().equals("暂无")) {
            fullText = this.getText();
        }
        // collapsed is the inverse of the argument, so isExpanded returns the last value passed
        // here.
        this.collapsed = !expand;
        // true limits the view to collapsedMaxLines and shows the text with newlines removed; when
        // it starts with the gaim_version_intro string, characters 0 to 4 get the highlight color.
        if (expand) {
            setMaxLines(collapsedMaxLines);
            SpannableString showWord;
            if (fullText != null) {
                if (fullText.toString().startsWith(context.getString(R.string.gaim_version_intro))) {
                    showWord = new SpannableString(fullText.toString().replace("\n", ""));
                    showWord.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.appdetail_des_important)), 0, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    setText(showWord);
                } else {
                    setText(fullText.toString().replace("\n", ""));
                }
            }
            
        } else {
            setText(fullText);
            // false restores fullText with a limit of 100 lines.
            setMaxLines(100);
        }
    }

    /**
     * 文字是否已经展开
     * return  true: 已经展开
     */
    public boolean isExpanded() {
        return !collapsed;
    }

    /**
     *  true: 文字不少于3行或不少于55个字
     */
    public boolean canExpand() {
        if (fullText == null || TextUtils.isEmpty(fullText) || this.getText() == null || this.getText().equals("暂无")) {
            return false;
        }
        // split drops trailing empty strings, so "a\nb\n\n" counts as two lines while "a\nb\nc"
        // counts as three; a single 55-character line also qualifies.
        if (fullText.toString().split("\n").length >=3  || fullText.length() >= 55) {//换行或者不少于55个字都认为超过3行
            return true;
        } else {
            return false;
        }
    }
}
