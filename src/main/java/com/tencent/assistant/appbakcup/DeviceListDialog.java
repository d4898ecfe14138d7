/*
 * Shows the backup device list as a cancelable, centered dialog sized to most of the screen, with
 * a close icon. The caller sets a BackupDeviceAdapter and then shows the dialog; onCreate sizes
 * the window and calls setupViews, which attaches the adapter to the list and wires the close icon
 * to DeviceListCloseListener.
 */
package com.tencent.assistant.appbakcup;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;

import com.tencent.android.qqdownloader.R;

public class DeviceListDialog extends Dialog {
    private ListView listView;
    private BackupDeviceAdapter adapter;
    private ImageView closeView;

    public DeviceListDialog(Context context) {
        super(context, R.style.common_list_dialog);
        setCancelable(true);
    }

    /** Set before the dialog is shown: onCreate attaches it to the list. */
    public void setAdapter(BackupDeviceAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.module_backup_load_from_list);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        Display d = getWindow().getWindowManager().getDefaultDisplay();
        // Width is 91.9% and height 80% of the display, truncated by the casts: a 1080 by 1920
        // display gives 992 by 1536 pixels.
        params.width = (int) (((double) d.getWidth()) * 0.919d);
        params.height = (int) (((double) d.getHeight()) * 0.8d);
        window.setAttributes(params);
        setupViews();
    }

    private void setupViews() {
        this.listView = (ListView) findViewById(R.id.listview);
        // A null divider removes the lines between rows.
        this.listView.setDivider(null);
        // Without an adapter the list simply stays empty.
        if (this.adapter != null) {
            this.listView.setAdapter(this.adapter);
        }
        this.closeView = (ImageView) findViewById(R.id.close);
        this.closeView.setOnClickListener(new DeviceListCloseListener(this));
    }
}
