/*
 * Gives share-capable screens one ShareEngine, held in a static field and shared by every live
 * instance. obtainHelper builds it on first use and otherwise re-prepares it with the caller's
 * page tag. onResume points the engine at the resuming screen's tag, and both onPause and onResume
 * forward to it.
 */
package com.tencent.assistant.activity;

import android.os.Bundle;

import com.tencent.assistant.share.ShareEngine;

/**
 * share相关的Activity基类，简化share调用者的使用流程
 */

public class ShareBaseActivity extends BaseActivity {

    private static ShareEngine sharedHelper;
    /** Screens created and not yet destroyed; the last one to go releases the engine. */
    private static int liveScreens;

    public ShareBaseActivity() {
        super();
    }

    /**
     * Only the first call passes an activity to the constructor; later calls reuse that engine and
     * just switch its page tag.
     */
    public ShareEngine obtainHelper(int pageTag) {
        if (sharedHelper == null) {
            sharedHelper = new ShareEngine(this, pageTag);
        } else {
            sharedHelper.prepareShare(pageTag);
        }
        return sharedHelper;
    }

    public ShareEngine obtainDefaultHelper() {
        return obtainHelper(this.getDefaultPageTag());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        liveScreens++;
        obtainDefaultHelper();
    }


    @Override
    protected void onPause() {
        super.onPause();
        if(sharedHelper != null) {
            sharedHelper.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(sharedHelper != null) {
            sharedHelper.prepareShare(this.getDefaultPageTag());
            sharedHelper.onResume();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Example: two live screens give a count of 2. Destroying one leaves 1 and keeps the
        // engine; destroying the second reaches 0 and destroys it.
        if(--liveScreens == 0 && sharedHelper != null) {
            sharedHelper.destroy();
            // Cleared so the next obtainHelper builds a fresh engine, once no screen uses it.
            sharedHelper = null;
        }
    }



}
