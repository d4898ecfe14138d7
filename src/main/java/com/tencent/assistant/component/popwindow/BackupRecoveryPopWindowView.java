/*
 * Shows apps from a PopUpInfo as a checkable list and batch-downloads the ones left ticked.
 * setPopInfo turns the info's app list into SimpleAppModel entries, sums their file sizes and
 * hands list, count and total to BackupRecoveryListAdapter. The item and confirm click listeners
 * receive this view and call back into its package-private methods. The confirm button's text and
 * enabled state come from the adapter's selected count and size, and downloadSelectedApps reads
 * the adapter's selection flags by the same indexes as appModels.
 */
package com.tencent.assistant.component.popwindow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.assistant.download.DownloadUiManager;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.module.AppModelHelper;
import com.tencent.assistant.protocol.jce.PopUpInfo;
import com.tencent.assistant.utils.StorageSizeFormatter;
import com.tencent.assistantv2.adapter.BackupRecoveryListAdapter;
import com.tencent.assistantv2.st.model.StatInfo;

import java.util.ArrayList;
import java.util.List;

public class BackupRecoveryPopWindowView extends RelativeLayout {
    private ListView appListView;
    private TextView confirmButton;
    Context context;
    private ImageView iconImage;
    private TextView nameText;
    private TextView sizeText;
    private TextView subtitleText;
    private TextView titleText;
    /**
     * Created with getContext() during field initialisation, before the constructor body runs, and
     * reused across every setPopInfo call.
     */
    BackupRecoveryListAdapter listAdapter = new BackupRecoveryListAdapter(getContext());
    private PopUpInfo popInfo = null;
    List<SimpleAppModel> appModels = null;
    private CheckBox selectCheckBox;

    public BackupRecoveryPopWindowView(Context context) {
        this(context, null);
    }

    public BackupRecoveryPopWindowView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BackupRecoveryPopWindowView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(2130903285, this);
        this.titleText = (TextView) findViewById(2131165430);
        this.subtitleText = (TextView) findViewById(2131166158);
        this.iconImage = (ImageView) findViewById(2131166159);
        this.nameText = (TextView) findViewById(2131166161);
        this.selectCheckBox = (CheckBox) findViewById(2131166163);
        this.sizeText = (TextView) findViewById(2131166165);
        this.confirmButton = (TextView) findViewById(2131166166);
        this.confirmButton.setOnClickListener(new ConfirmClickListener(this));
        this.appListView = (ListView) findViewById(2131165362);
    }

    public void setPopInfo(PopUpInfo info) {
        // A null info is ignored, so the list keeps showing the previous apps.
        if (info != null) {
            this.popInfo = info;
            refreshAppList();
        }
    }

    private void refreshAppList() {
        if (this.popInfo != null) {
            this.appModels = AppModelHelper.toSimpleAppModels(this.popInfo.appList);
            // Sum of every listed app's fileSize, passed to the adapter along with the item count;
            // e.g. files of 3 and 5 units give 8.
            long totalSize = 0;
            for (SimpleAppModel model : this.appModels) {
                totalSize += model.fileSize;
            }
            this.listAdapter.setItems(this.appModels, this.appModels.size(), totalSize);
            this.appListView.setAdapter(this.listAdapter);
            // A new item listener is set on each refresh, and the adapter is set again so the list
            // rebinds to the new items.
            this.appListView.setOnItemClickListener(new ItemClickListener(this));
        }
    }

    final void updateConfirmButton() {
        this.confirmButton.setText(String.format(this.context.getString(2131362637), Integer.valueOf(this.listAdapter.getSelectedCount()), StorageSizeFormatter.formatSize(this.listAdapter.getTotalSize())));
        // Disabled while nothing is selected, so a confirm tap with zero apps cannot reach the
        // download path.
        this.confirmButton.setEnabled(this.listAdapter.getSelectedCount() != 0);
    }

    final byte[] getAppDataAt(int position) {
        byte[] ret = new byte[0];
        // Returns an empty array when no apps are loaded or position is past the end; otherwise it
        // returns the app's icon bytes, which may themselves be null.
        if (this.appModels == null || this.appModels.size() <= position) {
            return ret;
        }
        return this.appModels.get(position).iconData;
    }

    /**
     * Needs appModels from an earlier setPopInfo, and selections must hold at least one flag per
     * app, since both lists are walked by the same index.
     */
    final void downloadSelectedApps() {
        ArrayList<Boolean> selections = this.listAdapter.getSelections();
        ArrayList<SimpleAppModel> selectedApps = new ArrayList<>();
        int firstSelectedIndex = -1;
        for (int i = 0; i < this.appModels.size(); i++) {
            if (selections.get(i).booleanValue()) {
                selectedApps.add(this.appModels.get(i));
                firstSelectedIndex = i;
            }
        }
        // firstSelectedIndex only records that some app was ticked; with none ticked, no download
        // starts.
        if (firstSelectedIndex > -1) {
            DownloadUiManager.getInstance().startBatchDownload(selectedApps, new StatInfo(0L, 2017, 0L, null, 0L));
        }
    }
}
