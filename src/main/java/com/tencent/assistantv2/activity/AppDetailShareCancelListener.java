/*
 * When a share dialog is cancelled, takes the dialog's animation bitmap, places it in a new
 * ImageView, and flies it from the root layout to a view found inside the title view.
 */
package com.tencent.assistantv2.activity;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.tencent.assistant.component.ShareAppDialog;
import com.tencent.assistant.utils.ImageRecycleUtils;

class AppDetailShareCancelListener implements DialogInterface.OnCancelListener
{
    final AppDetailActivityV5 activity;

    AppDetailShareCancelListener(AppDetailActivityV5 activity)
    {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog)
    {
        // The cast holds because AppDetailShareCallback attaches this listener only to
        // ShareAppDialog instances.
        Bitmap bitmap = ((ShareAppDialog) dialog).getAnimBitmap();
        ImageView animImage = new ImageView(activity);
        animImage.setImageBitmap(bitmap);

        View endView = activity.titleView;
        // The target view is looked up again on each cancel rather than kept in a field.
        endView = endView.findViewById(2131165548);
        ImageRecycleUtils.startFlyAnimation(activity.rootLayout, endView, animImage);
    }

}
