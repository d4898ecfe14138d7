/*
 * Shows a declaration page whose body text has one clickable stretch. onCreate sets the layout,
 * then readIntentExtras sets the title bar and fills the text view with the SpannableString from
 * getUiHandler. In that string, the part between the first 《 and 》 marks is wrapped in
 * AboutDeclareClickableSpan.
 */
package com.tencent.assistant.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import com.tencent.android.qqdownloader.R;
import com.tencent.assistantv2.component.SecondNavigationTitleViewV5;

public class AboutDeclareActivity extends BaseActivity {
    Context mContext = null;
    private SecondNavigationTitleViewV5 titleView;
    private TextView contentView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_declare_layout);
        mContext = this;
        readIntentExtras();
    }

    /**
     * Reads no intent extras. It only binds the title and content views, so it must run after
     * setContentView.
     */
    private void readIntentExtras() {
        // 初始化Title
        titleView = (SecondNavigationTitleViewV5) findViewById(R.id.second_title);
        titleView.setActivity(this);
        titleView.setTitle(getString(R.string.about_declare));
        titleView.hideTip();

        contentView = (TextView) findViewById(R.id.about_txtview);
        contentView.setText(getUiHandler());
        // Without LinkMovementMethod the clickable span would be drawn but would never receive
        // taps.
        contentView.setMovementMethod(LinkMovementMethod.getInstance());
    }


    private SpannableString getUiHandler() {
        SpanClickCallback spanCallBack = new SpanClickCallback(this);
        // Eight leading spaces indent the first line. The mark positions are found in this padded
        // string, so they line up with the SpannableString built from it.
        String originText = "        " + getString(R.string.about_declare_content);
        SpannableString spannableString = new SpannableString(originText);

        // Make the text between the book-title marks clickable
        int spanStart = originText.indexOf("\u300a");
        // The content string must hold a 《 before a 》, otherwise setSpan gets an invalid range.
        // The span excludes both marks: in "ab《cd》" the indices are 2 and 5, so the span covers
        // [3,5), which is "cd".
        int spanEnd = originText.indexOf("\u300b");
        spannableString.setSpan(new AboutDeclareClickableSpan(this, spanCallBack), spanStart + 1, spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

}
