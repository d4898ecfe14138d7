package com.tencent.assistant.component.appdetail;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.android.qqdownloader.R;
import com.tencent.assistantv2.st.page.STInfoV2;

/**
 * The detail page's "more" menu: share to QQ, Qzone, WeChat and WeChat moments, show the app's
 * permissions, report the app, and the follow entry. Each click is passed to the listener and
 * closes the menu.
 */
public class AppdetailFloatingDialog extends Dialog {

    /** Told which entry of the menu was chosen. */
    public interface IOnFloatViewListener {
        void shareToQQ();

        void shareToQZ();

        void shareToWX();

        void shareToTimeLine();

        void showPermission();

        void showReport();
    }

    IOnFloatViewListener shareListener;
    /** Slot prefix of the menu's statistics; entries append 001 to 006. */
    String slotIdPrefix = "03";

    private final LinearLayout shareArea;
    private final LinearLayout menuArea;
    private final TextView[] shareButtons = new TextView[4];
    private final TextView careView;
    private boolean shareEnabled = true;
    private Object appKey;

    public AppdetailFloatingDialog(Context context, int theme) {
        super(context, theme);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        FloatingDialogClickListener listener = new FloatingDialogClickListener(this);
        shareArea = row(context, root);
        int[] shareIds = {R.id.sharetoqq, R.id.sharetoZone, R.id.sharetoWX, R.id.sharetoPQ};
        String[] shareNames = {"QQ好友", "QQ空间", "微信好友", "朋友圈"};
        for (int i = 0; i < shareIds.length; i++) {
            shareButtons[i] = item(context, shareArea, shareIds[i], shareNames[i], listener);
        }
        menuArea = row(context, root);
        item(context, menuArea, R.id.llPermissionBtn, "权限", listener);
        item(context, menuArea, R.id.llReportBtn, "举报", listener);
        careView = item(context, menuArea, View.NO_ID, "关注", null);
        careView.setVisibility(View.GONE);
        setContentView(root);
    }

    private static LinearLayout row(Context context, LinearLayout root) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        root.addView(row, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return row;
    }

    private static TextView item(Context context, LinearLayout row, int id, String text, View.OnClickListener listener) {
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        TextView view = new TextView(context);
        view.setId(id);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setPadding(padding, padding, padding, padding);
        view.setOnClickListener(listener);
        row.addView(view, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return view;
    }

    public void setListener(IOnFloatViewListener listener) {
        shareListener = listener;
    }

    /** Statistics info every entry's report starts from. */
    STInfoV2 getBaseStInfo() {
        return new STInfoV2(2000, slotIdPrefix, 2000, null, 200);
    }

    boolean canShareToQQ() {
        return shareEnabled;
    }

    boolean canShareToQZone() {
        return shareEnabled;
    }

    boolean canShareToWX() {
        return shareEnabled;
    }

    boolean canShareToTimeLine() {
        return shareEnabled;
    }

    /** Turns the share entries off, for pages that have nothing to share. */
    public void disableShareArea() {
        shareEnabled = false;
        refreshShareState();
    }

    /** Shows each share entry as usable or not. */
    public void refreshShareState() {
        boolean[] usable = {canShareToQQ(), canShareToQZone(), canShareToWX(), canShareToTimeLine()};
        for (int i = 0; i < shareButtons.length; i++) {
            shareButtons[i].setEnabled(usable[i]);
        }
    }

    /** Leaves only the share entries, as the browser page uses the menu. */
    public void hideLayoutBesidesShare() {
        menuArea.setVisibility(View.GONE);
    }

    /**
     * Binds the menu to the app now shown (its key); the permission and report entries work only
     * while an app is bound. The state is the caller's view of the app and changes nothing here.
     */
    public void refreshState(Object state, Object key) {
        appKey = key;
        boolean bound = appKey != null;
        menuArea.findViewById(R.id.llPermissionBtn).setEnabled(bound);
        menuArea.findViewById(R.id.llReportBtn).setEnabled(bound);
        refreshShareState();
    }

    public void shwoUserCare(boolean show) {
        careView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public boolean isShowUserCare() {
        return careView.getVisibility() == View.VISIBLE;
    }

    /** Marks the follow entry as new the first time it is offered. */
    public void setShowCareFirstTime(boolean firstTime) {
        careView.setText(firstTime ? "关注(新)" : "关注");
    }
}
