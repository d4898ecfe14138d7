/*
 * Turns the APK loader's callbacks into updates of the APK manager screen: full and partial scan
 * results, single and batch deletes, list changes and count changes. Every callback except the
 * count one does nothing while the clear-all page is showing. The load and change callbacks also
 * wait out a scan in progress. Full results are held back so the scan screen stays up for at least
 * 1.2 seconds, using delayed runnables posted on the activity's handler. Emptied lists hand a
 * freed size to ApkMgrHandler as message 110009.
 */
package com.tencent.assistant.activity;

import android.os.Message;

import com.tencent.assistant.localres.callback.LocalApkPageCallback;
import com.tencent.assistant.localres.model.LocalApkInfo;
import com.tencent.assistant.utils.XLog;

import java.util.List;

class ApkMgrLoadCallback extends LocalApkPageCallback {

    final ApkMgrActivity activity;

    ApkMgrLoadCallback(ApkMgrActivity apkMgrActivity) {
        this.activity = apkMgrActivity;
    }

    @Override
    public void onApkLoadFinish(List<LocalApkInfo> list, boolean z, boolean z2, int i) {
        XLog.d("ApkMgrActivity", "onApkLoadFinish--apkInfos = " + list);
        if (!this.activity.isScanning && !this.activity.showingClearAllPage) {
            this.activity.lastScanTime = System.currentTimeMillis();
            // Elapsed time is 0 when scanStartTime was never set. For example, a start at 10,000
            // ms and a finish at 10,500 ms gives 500.
            long currentTimeMillis = this.activity.scanStartTime != 0 ? this.activity.lastScanTime - this.activity.scanStartTime : 0;
            ApkMgrActivity apkMgrActivity = this.activity;
            int i2;
            if (list == null) {
                i2 = 0;
            } else {
                i2 = list.size();
            }
            apkMgrActivity.reportScanResult(currentTimeMillis, i2);
            // A status of 0 takes the list-display path. Any other value marks the clean as run
            // and only resets the space hint to 0.
            if (i == 0) {
                XLog.d("ApkMgrActivity", "onApkLoadFinish--");
                if (list == null || list.isEmpty()) {
                    this.activity.hasRunClean = true;
                }
                // onScanFinished runs before the list redraw, whether that redraw is immediate or
                // delayed.
                if (z2) {
                    this.activity.onScanFinished();
                }
                // keep the scan screen up for at least 1.2 seconds
                if (this.activity.lastScanTime - this.activity.scanStartTime < 1200) {
                    // Example: a scan that took 500 ms posts the redraw 700 ms later, so the
                    // result appears at the 1,200 ms mark.
                    this.activity.apkHandler.postDelayed(new ApkMgrLoadDelayRunnable(this, list, z), 1200 - (this.activity.lastScanTime - this.activity.scanStartTime));
                    return;
                }
                this.activity.updateView(list, false, z, 1, true);
                return;
            }
            this.activity.hasRunClean = true;
            // The same 1.2-second minimum applies here, but the delayed action only resets the
            // space hint.
            if (this.activity.lastScanTime - this.activity.scanStartTime < 1200) {
                this.activity.apkHandler.postDelayed(new ApkMgrLoadFallbackRunnable(this), 1200 - (this.activity.lastScanTime - this.activity.scanStartTime));
            } else {
                this.activity.updateSpaceHint(0, false);
            }
        }
    }

    @Override
    public void onApkLoadPortionComplete(List<LocalApkInfo> list) {
        XLog.d("ApkMgrActivity", "onApkLoadPortionComplete--apkInfos = " + list);
        if (!this.activity.isScanning && !this.activity.showingClearAllPage) {
            // A portion with no items resets the hint to 0. Otherwise the partial list is drawn
            // with the second updateView argument set to true.
            if (list == null || list.isEmpty()) {
                this.activity.updateSpaceHint(0, false);
            } else {
                this.activity.updateView(list, true, false, 1, true);
            }
        }
    }

    @Override
    public void onApkDeleteFinish(List<LocalApkInfo> list, LocalApkInfo localApkInfo, boolean z, boolean z2) {
        XLog.d("ApkMgrActivity", "onApkDeleteFinish--apkInfos = " + list);
        if (!this.activity.showingClearAllPage) {
            // When z2 is false the list is redrawn with a final false flag. When z2 and z are both
            // true, an emptied list clears the header and reports the deleted APK's size through
            // 110009 one second later; otherwise the list is redrawn.
            if (!z2) {
                this.activity.updateView(list, false, false, 2, false);
            } else if (z) {
                if (list.size() == 0) {
                    this.activity.updateHeaderView(0, 0, false, 2);
                    Message obtainMessage = this.activity.apkHandler.obtainMessage(110009);
                    obtainMessage.obj = Long.valueOf(localApkInfo.occupySize);
                    this.activity.apkHandler.sendMessageDelayed(obtainMessage, 1000);
                    return;
                }
                this.activity.updateView(list, false, false, 2, true);
            }
        }
    }

    @Override
    public void onApkBatchDeleteSucceed(List<LocalApkInfo> list, int i, long j) {
        XLog.d("ApkMgrActivity", "onApkBatchDeleteSucceed--apkInfos = " + list);
        if (!this.activity.showingClearAllPage) {
            // Nothing is redrawn when i is 0, but isScanning is still cleared below, which ends
            // the rescan that the footer click started.
            if (i > 0) {
                if (list.size() == 0) {
                    this.activity.updateHeaderView(0, 0, false, 2);
                    // The emptied list's visible rows are removed through the controller, and
                    // ApkMgrBussinessListener posts the freed size j once that pass ends.
                    this.activity.generalController.deleteAllVisibleItem(new ApkMgrBussinessListener(this, j));
                } else {
                    this.activity.updateView(list, false, false, 2, false);
                    this.activity.deleteAllSelected();
                }
            }
            this.activity.isScanning = false;
        }
    }

    @Override
    public void onApkDidChange(List<LocalApkInfo> list, int i, long j) {
        XLog.d("ApkMgrActivity", "onApkDidChange--apkInfos = " + list);
        if (!this.activity.isScanning && !this.activity.showingClearAllPage) {
            // An empty list sends 110009 with no delay, so the space hint shows size j right away.
            if (list == null || list.size() == 0) {
                Message obtainMessage = this.activity.apkHandler.obtainMessage(110009);
                obtainMessage.obj = Long.valueOf(j);
                this.activity.apkHandler.sendMessageDelayed(obtainMessage, 0);
                return;
            }
            this.activity.updateView(list, false, false, 3, true);
        }
    }

    @Override
    public void onApkCountChanged(int i, int i2, long j) {
        ApkMgrActivity apkMgrActivity = this.activity;
        // Only the second count and the size reach the hint; the first count is not used.
        apkMgrActivity.updateApkCountHint(i2, j, false);
    }
}
