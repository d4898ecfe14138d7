/*
 * Displays an agreement page: a plain Activity whose title bar shows a fixed title with search
 * hidden, above a text view and a progress bar. During onCreate the progress bar is shown and a
 * LoadPermissionTask is started on a temporary thread.
 */
package com.tencent.assistantv2.activity;

import com.tencent.android.qqdownloader.R;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.assistant.component.SecondNavigationTitleView;
import com.tencent.assistant.utils.TemporaryThreadManager;

public class DataPermissionActivity extends Activity
{
    /**
     * These views are package-private, so other classes in this package can reach them.
     */
    TextView agreementText;
    
    ProgressBar loadingBar;
    
    private SecondNavigationTitleView titleView;

    @Override
    protected void onCreate( Bundle savedInstanceState )
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dp_activity_layout);
        titleView = (SecondNavigationTitleView) findViewById(R.id.title_view);
        titleView.setActivityContext(this);
        titleView.setTitle("\u5e94\u7528\u5546\u5e97\u8f6f\u4ef6\u8bb8\u53ef\u53ca\u670d\u52a1\u534f\u8bae");
        titleView.hiddeSearch();
        agreementText = (TextView) findViewById(R.id.dp_txt);
        loadingBar = (ProgressBar) findViewById(R.id.dp_bar);
        loadAgreement();
    }
    
    private void loadAgreement() {
        // The bar is made visible before the background task starts.
        loadingBar.setVisibility(View.VISIBLE);
        TemporaryThreadManager.get().start(new LoadPermissionTask(this));
    }
    
}
