/*
 * Lists the label and description of each permission whose name arrives in a string list extra.
 * onCreate first copies the extra and gets the package manager, then builds the title bar and adds
 * one row for each permission the system can describe, followed by a bottom line. With no names, a
 * single placeholder row is shown instead.
 */
package com.tencent.assistant.activity;

import com.tencent.android.qqdownloader.R;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.assistantv2.component.SecondNavigationTitleViewV5;

import java.util.ArrayList;

public class PermissionActivity extends BaseActivity {

    private SecondNavigationTitleViewV5 titleView;
    private LinearLayout permissionContainer;
    private Context context;
    private LayoutInflater inflater;
    private PackageManager packageManager;

    /**
     * Stays empty when the extra is missing, which leads to the placeholder row.
     */
    private ArrayList<String> permissionNames = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.permission_layout);
        // Must run before initViews, since addPermissionItems reads both permissionNames and
        // packageManager.
        readIntentExtras();
        initViews();
    }

    @Override
    public int getDefaultPageTag() {
        return 20080105;
    }

    private void readIntentExtras() {
        ArrayList<String> array = getIntent().getStringArrayListExtra("com.tencent.assistant.PERMISSION_LIST");
        if (array != null) {
            permissionNames.addAll(array);
        }
        packageManager = getPackageManager();
    }

    private void initViews() {
        context = this;
        titleView = (SecondNavigationTitleViewV5) this.findViewById(R.id.title_bar);
        titleView.setTitle(getResources().getString(R.string.permission_action_bar_title));
        titleView.setActivity(this);
        titleView.hideTip();
        
        inflater = LayoutInflater.from(context);
        permissionContainer = (LinearLayout) findViewById(R.id.permission_container);
        addPermissionItems(permissionNames);
    }

    /**
     * Each name is looked up with the package manager. Unknown names are printed and skipped, and
     * so is any permission missing either a label or a description.
     */
    private void addPermissionItems(ArrayList<String> permissionNames) {
        if (permissionNames != null && permissionNames.size() != 0) {
            for (int i = 0; i < permissionNames.size(); i++) {
                PermissionInfo permissionInfo = null;
                try {
                    permissionInfo = packageManager.getPermissionInfo(permissionNames.get(i), 0);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                if (permissionInfo == null) {
                    continue;
                }
                String permissionLabel = permissionInfo.loadLabel(packageManager).toString();
                CharSequence describe = permissionInfo.loadDescription(packageManager);
                String permissionDescribe = describe == null ? null : describe.toString();
                // Example: a permission with a label but a null description is skipped, so the
                // list may end up holding only the bottom line.
                if (TextUtils.isEmpty(permissionLabel) || TextUtils.isEmpty(permissionDescribe)) {
                    continue;
                }
                // 显示的时候把全角括号转成半角括号
                View view = inflater.inflate(R.layout.permission_item, null, false);
                TextView permissionNameView = (TextView) view.findViewById(R.id.permission_name);
                permissionNameView.setText(permissionLabel.replace("（", "(").replace("）", ")"));
                
                TextView permissionDescribeValue = (TextView) view.findViewById(R.id.permission_describe);
                permissionDescribeValue.setText(permissionDescribe.replace("（", "(").replace("）", ")"));
                permissionContainer.addView(view);
            }
            // The bottom line is added even when every name was skipped.
            LinearLayout bottomLine = (LinearLayout) inflater.inflate(R.layout.common_permission_bottom_lin, null, false);
            permissionContainer.addView(bottomLine);
        } else {
            // Placeholder used when the list is null or empty.
            View view = inflater.inflate(R.layout.permission_item, null, false);
            TextView permissionName = (TextView) view.findViewById(R.id.permission_name);
            permissionName.setText(context.getString(R.string.permission_null));
            permissionContainer.addView(view);
        }

    }

}
