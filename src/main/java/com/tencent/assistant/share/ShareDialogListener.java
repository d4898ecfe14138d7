/*
 * Two-button dialog listener whose right button sends the engine's current share model as a share
 * request; cancel and the left button do nothing. When there is no model, a toast saying the
 * content is empty is shown instead.
 */
package com.tencent.assistant.share;

import com.tencent.android.qqdownloader.R;
import android.widget.Toast;

import com.qq.AppService.AstApp;
import com.tencent.assistant.AppConst.TwoBtnDialogInfo;
import com.tencent.assistant.model.ShareAppModel;
import com.tencent.assistant.model.ShareBaseModel;

class ShareDialogListener extends TwoBtnDialogInfo {

    final ShareEngine engine;

    ShareDialogListener(ShareEngine engine) {
        this.engine = engine;
    }

    @Override
    public void onCancell() {

    }

    @Override
    public void onLeftBtnClick() {

    }

    @Override
    public void onRightBtnClick() {

        if (engine.shareModel == null) {
            Toast.makeText(AstApp.self().getApplicationContext(), R.string.share_content_is_empty, Toast.LENGTH_SHORT).show();
        } else {

            if (engine.shareModel instanceof ShareAppModel) {
                ShareAppModel appModel = (ShareAppModel) engine.shareModel;
                // App models pass reason and download URL in the positions where AppShareTask
                // passes the package name and null.
                engine.sendShareRequest(appModel.appId, engine.buildShareTitle(appModel),
                        engine.buildShareSummary(appModel), appModel.reason, appModel.categoryName, appModel.downloadUrl);
            }

            // This check runs on its own rather than as an else-if. A base model is sent with app
            // id -1, with its message, icon URL and jump URL in place of the app fields.
            if (engine.shareModel instanceof ShareBaseModel) {
                ShareBaseModel model_ = (ShareBaseModel) engine.shareModel;
                engine.sendShareRequest(-1L, model_.title, model_.summary, model_.message, model_.iconUrl, model_.jumpUrl);
            }
        }
    }

}
