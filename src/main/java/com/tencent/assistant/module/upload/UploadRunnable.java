package com.tencent.assistant.module.upload;

import com.tencent.assistant.db.model.DiffUploadInfo;
import com.tencent.assistant.protocol.jce.UploadControlRequest;

/**
 * Takes the oldest pending diff record, works out its files' sizes and digests, and asks the
 * server whether and where to upload them. Runs on a worker thread.
 */
class UploadRunnable implements Runnable {
    final ModuleConfig owner;

    UploadRunnable(ModuleConfig owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        DiffUploadInfo info = owner.getFirstPending();
        // Nothing to upload, or the UI became busy while hashing: this round ends here.
        if (info == null || owner.uiBusy || !owner.prepareInfo(info)) {
            owner.uploading = false;
            return;
        }
        UploadControlRequest request = new UploadControlRequest();
        request.packageName = info.packageName;
        request.versionCode = info.versionCode;
        request.localVersionCode = info.localVersionCode;
        request.localManifestMd5 = ModuleConfig.getManifestMd5(info.uuid);
        request.mergeFileSize = info.mergeFileSize;
        request.mergeFileDigest = info.mergeFileDigest;
        request.patchFileSize = info.patchFileSize;
        request.patchFileDigest = info.patchFileDigest;
        request.slot = info.slot;
        request.extra = info.extra;
        owner.pendingUpload = info;
        owner.currentRequestId = owner.send(request);
        if (owner.currentRequestId == -1) {
            owner.pendingUpload = null;
            owner.uploading = false;
        }
    }
}
