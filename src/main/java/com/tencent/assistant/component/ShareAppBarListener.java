/*
 * Click handler for a ShareAppBar that maps four button ids to shareToQQ, shareToQZ, shareToWX and
 * shareToTimeLine. A click on any other id does nothing.
 */
package com.tencent.assistant.component;

import android.view.View;

import com.tencent.assistant.component.listener.OnTMAClickListener;

class ShareAppBarListener extends OnTMAClickListener {

    final ShareAppBar shareAppBar;

    ShareAppBarListener(ShareAppBar shareAppBar) {
        this.shareAppBar = shareAppBar;
    }

    public void onTMAClick(View view) {
        switch (view.getId()) {
            case 2131165623:
                this.shareAppBar.shareToQQ();
                return;
            case 2131165624:
                this.shareAppBar.shareToQZ();
                return;
            case 2131165625:
                this.shareAppBar.shareToWX();
                return;
            case 2131165628:
                this.shareAppBar.shareToTimeLine();
                return;
            default:
                return;
        }
    }
}
