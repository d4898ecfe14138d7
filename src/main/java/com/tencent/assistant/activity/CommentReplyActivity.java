/*
 * Sets up a reply screen for one comment on an app. getUiHandler reads the comment and the app
 * model from the intent. launchSelfUpdateIfNeeded then finds the input views, sets the hint, and
 * attaches the submit click listener and the line-limit watcher. That order is needed because the
 * hint is built from the comment. readIntentExtras builds this page's statistics record from the
 * app model.
 */
package com.tencent.assistant.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.module.ModuleManager;
import com.tencent.assistant.protocol.jce.CommentDetail;
import com.tencent.assistantv2.st.page.STInfoBuilder;
import com.tencent.assistantv2.st.page.STInfoV2;

public class CommentReplyActivity extends BaseActivity
{
    CommentDetail comment;
    SimpleAppModel appModel;
    EditText replyInput;
    TextView replyHintView;
    ModuleManager moduleManager;
    
    public CommentReplyActivity() {
        this.moduleManager = ModuleManager.getInstance();
    }
    
    @Override
    protected void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(2130903156);
        this.getUiHandler();
        this.launchSelfUpdateIfNeeded();
    }
    
    @Override
    public int getDefaultPageTag() {
        return 200802;
    }
    
    private void getUiHandler() {
        final Intent intent = this.getIntent();
        // A missing extra leaves the field null, and later code checks for that.
        this.comment = (CommentDetail)intent.getSerializableExtra("comment");
        this.appModel = (SimpleAppModel)intent.getParcelableExtra("simpleAppModel");
    }
    
    private void launchSelfUpdateIfNeeded() {
        this.replyHintView = (TextView)this.findViewById(2131165794);
        this.replyInput = (EditText)this.findViewById(2131165795);
        // The hint names the author of the last reply: with three replies it uses index 2. With no
        // comment or no replies, the layout's own hint stays.
        if (this.comment != null && this.comment.replies != null && this.comment.replies.size() > 0) {
            this.replyInput.setHint("\u56DE\u590D " + this.comment.replies.get(this.comment.replies.size() - 1).nickName);
            this.replyInput.setHintTextColor(this.getResources().getColor(2131230781));
        }
        this.replyHintView.setOnClickListener(new CommentSubmitClickListener(this));
        this.replyInput.addTextChangedListener(new CommentLineLimitWatcher(this));
    }
    
    public STInfoV2 readIntentExtras() {
        // Returns null when no app model was passed. When iconData is present, it replaces the
        // built record's recommendId.
        STInfoV2 buildSTInfo = null;
        if (this.appModel != null) {
            buildSTInfo = STInfoBuilder.buildSTInfo(this, this.appModel, "-1", 100, null);
            if (this.appModel.iconData != null) {
                buildSTInfo.recommendId = this.appModel.iconData;
            }
        }
        return buildSTInfo;
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
