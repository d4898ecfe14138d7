/*
 * Debug click handler that launches a fixed download deep link through LinkRouter, using the
 * application context rather than the activity.
 */
package com.tencent.assistant.activity.debug;

import android.view.View;

import com.tencent.assistant.link.LinkRouter;

/**
 * 触发下载链接
 * 
 */
class FlashlightDownloadLinkListener implements View.OnClickListener {
    final DActivity activity;

    FlashlightDownloadLinkListener(DActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        // The inner download address is percent-encoded, so its own slashes, "?" and "&" stay
        // inside the downl_url value instead of splitting the outer link's query, while
        // downl_biz_id and via remain separate parameters.
        LinkRouter.launchUrl(
                activity.getApplicationContext(),
                "tmast://"
                        + "download"
                        + "?downl_biz_id=oem_qixiazi"
                        + "&downl_url="
                        + "http%3A%2F%2F203.0.113.20%2Fdownloads.example%2F16891%2F6BA8E89E5424D4283C773E642C1F5ADD.apk%3Fmkey%3DMKEY_PLACEHOLDER%26f%3D2284%26fsname%3Dcom.ibox.flashlight_2.0.5_208.apk%26asr%3D02f1%26p%3D.apk"
                        + "&via=ANDROIDSOUGOU.NEWYYB.DOWNLOAD");
    }
}
