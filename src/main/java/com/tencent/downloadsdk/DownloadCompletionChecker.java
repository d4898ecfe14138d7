/*
 * Decides, after a download engine's segment tasks have drained and its file writer has stopped,
 * which outcome to deliver, based on errorCode and the paused and cancelled flags. It first sends
 * a comma-separated summary string through callback.onReport. Depending on the outcome, it then
 * sends a stats report through DownloadReporter or a beacon event through UserAction, usually
 * calls one callback method, and shuts down the engine's executor. The cancel branch, and two
 * specific error codes, also clear the writer's record and delete the file and its ".yyb" sibling.
 */
package com.tencent.downloadsdk;

import com.tencent.beacon.event.UserAction;
import com.tencent.downloadsdk.report.DownloadReporter;
import com.tencent.downloadsdk.stats.SpeedCalculator;
import com.tencent.downloadsdk.utils.DownloadLog;
import com.tencent.downloadsdk.utils.FileUtils;

import java.util.HashMap;

/**
 * Runs once per completed DownloadEngine. When no segment tasks remain and the write file is absent
 * or idle, it reports, fires one terminal callback and sets isDownloadFinished.
 */
final class DownloadCompletionChecker implements Runnable {
    /**
     * Every value read and every flag written by run lives on this engine; the checker keeps no
     * state of its own.
     */
    final DownloadEngine engine;

    DownloadCompletionChecker(DownloadEngine engine) {
        this.engine = engine;
    }

    @Override
    public void run() {
        // Nothing happens when there is no callback to notify or the engine is already finished;
        // because the flag is set only at the end, a repeat run after an outcome returns here at
        // once.
        if (!engine.isDownloadFinished && engine.callback != null) {
            boolean isModuleTaskCompleted = false;
            // Both conditions must hold: no segment tasks remain, and the writer is either absent
            // or no longer running, so output is not still being written when the outcome is
            // chosen.
            if (engine.segTasks.size() <= 0) {
                if (engine.writeFile == null || !engine.writeFile.running) {
                    isModuleTaskCompleted = true;
                }
            }

            if (isModuleTaskCompleted) {
                DownloadLog.debug("DownloadScheduler", "checkIfDownloadComplete ok id:"
                        + engine.taskId + " mErrCode: " + engine.errorCode);
                if (engine.callback != null) {
                    // When statReporter is null, mResult and taskResult stay empty in the summary
                    // string.
                    String mResult = "";
                    String statResult = "";
                    if (engine.statReporter != null) {
                        mResult = "" + engine.statReporter.result;
                        statResult = "" + engine.statReporter.taskResult;
                    }
                    // The detect part joins startTime, lengthCheckTime, lengthResultCode, errorLog
                    // and interruptInfo with "+", and segmentReport is appended with no separator:
                    // 100, 20, 0, "a", "b", "c" gives "detect=100+20+0+a+bc".
                    String report = "2,reportKey=" + engine.reportKey
                            + ",mErrCode=" + engine.errorCode
                            + ",mResult=" + mResult + ",taskResult=" + statResult
                            + ",detect="
                            + engine.startTime + "+" + engine.lengthCheckTime
                            + "+" + engine.lengthResultCode
                            + "+" + engine.errorLog + "+" + engine.interruptInfo
                            + engine.segmentReport;

                    // Exceptions from the callback are caught and printed, so a throwing listener
                    // does not stop the outcome handling below.
                    try {
                        engine.callback.onReport(report);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // A zero code is tested before the paused and cancelled flags, so it takes this
                // branch even when isPaused or isCancelled is set.
                if (engine.errorCode == 0) {
                    // success or have downloaded
                    if (engine.writeFile != null &&
                            engine.writeFile.getReceivedLength() == engine.writeFile.getTotalLength()
                            && engine.writeFile.getTotalLength() != 0) {
                        // Reached only when the writer exists, received equals total, and total is
                        // nonzero. For example, 500 of 500 lands here, while 300 of 500 or 0 of 0
                        // goes to the else branch.
                        engine.statusReporter.setReceivedLength(engine.totalReceivedLen.get());
                        // fileLength is passed for both length arguments, and the zero errorCode
                        // for both outcome codes.
                        DownloadReporter.report(
                                engine.reportKey,
                                engine.statReporter,
                                engine.settings,
                                engine.filePath,
                                engine.fileLength,
                                engine.fileLength,
                                engine.statusReporter.costTime,
                                engine.statusReporter.startTime,
                                engine.statusReporter.endTime,
                                null,
                                engine.errorCode,
                                engine.errorCode);

                        if (engine.callback != null) {
                            try {
                                engine.callback.onStop();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // The executor is shut down only after the callback has been invoked.
                        if (engine.executor != null) {
                            engine.executor.shutdownNow();
                        }
                    } else {
                        // A zero code without a complete file skips DownloadReporter. Instead it
                        // logs a beacon event carrying the key, the code and, in B121, the reason.
                        HashMap<String, String> params = new HashMap<String, String>();
                        params.put("B110", engine.reportKey);
                        params.put("B120", "" + engine.errorCode);

                        if (engine.writeFile == null) {
                            params.put("B121", "mDownloadWriteFile is null");
                        } else if (engine.writeFile.getReceivedLength() != engine.writeFile.getTotalLength()) {
                            params.put("B121", "SavedLength :" + engine.writeFile.getReceivedLength() + ",TotalLength:" + engine.writeFile.getTotalLength());
                        }
                        UserAction.onUserAction("TMDownloadSDK", true, 0L, 0L, params, true);
                        if (engine.callback != null) {
                            try {
                                // The callback receives errorCode 0 together with errorData in
                                // this case.
                                engine.callback.onDataReceived(engine.errorCode, engine.errorData);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        if (engine.executor != null) {
                            engine.executor.shutdownNow();
                        }
                    }

                } else if (engine.errorCode == 2 || engine.isPaused) {
                    // paused
                    engine.statusReporter.setReceivedLength(engine.totalReceivedLen.get());

                    // Both outcome arguments are fixed at 2, whatever errorCode holds.
                    DownloadReporter.report(engine.reportKey,
                            engine.statReporter,
                            engine.settings,
                            engine.filePath,
                            engine.fileLength,
                            engine.fileLength,
                            engine.statusReporter.costTime,
                            engine.statusReporter.startTime,
                            engine.statusReporter.endTime,
                            null,
                            2,
                            2);

                    engine.statusReporter.setReceivedLength(engine.totalReceivedLen.get());
                    if (engine.callback != null) {
                        try {
                            // onIdle is the callback for a pause; the file and its record are left
                            // in place.
                            engine.callback.onIdle();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (engine.executor != null) {
                        engine.executor.shutdownNow();
                    }
                } else if (engine.errorCode == 1 || engine.isCancelled) {
                    // cancelled
                    DownloadReporter.report(engine.reportKey,
                            engine.statReporter,
                            engine.settings,
                            engine.filePath,
                            engine.fileLength,
                            engine.fileLength,
                            engine.statusReporter.costTime,
                            engine.statusReporter.startTime,
                            engine.statusReporter.endTime,
                            null,
                            1,
                            2);


                    // Cancellation is reported with codes 1 and 2; the callback is onRetry, and
                    // partial output is removed afterwards.
                    engine.statusReporter.setReceivedLength(engine.totalReceivedLen.get());
                    if (engine.callback != null) {
                        try {
                            engine.callback.onRetry();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    if (engine.executor != null) {
                        engine.executor.shutdownNow();
                    }

                    if (engine.writeFile != null) {
                        // Clears the writer's record for this task ID. The target file and its
                        // ".yyb" companion are then deleted.
                        engine.writeFile.deleteRecord(engine.taskId);
                    }
                    FileUtils.delete(engine.filePath + ".yyb");
                    FileUtils.delete(engine.filePath);

                } else if (engine.errorCode < 0) {
                    // error
                    engine.statusReporter.setReceivedLength(engine.totalReceivedLen.get());
                    // Unlike the other branches, errorData is passed to the report, and the second
                    // outcome code is fixed at 1.
                    DownloadReporter.report(
                            engine.reportKey,
                            engine.statReporter,
                            engine.settings,
                            engine.filePath,
                            engine.fileLength,
                            engine.fileLength,
                            engine.statusReporter.costTime,
                            engine.statusReporter.startTime,
                            engine.statusReporter.endTime,
                            engine.errorData,
                            engine.errorCode,
                            1);

                    if (engine.callback != null) {
                        try {
                            engine.callback.onDataReceived(engine.errorCode, engine.errorData);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (engine.executor != null) {
                        engine.executor.shutdownNow();
                    }

                    // Only these two negative codes also discard the record and files; other
                    // errors leave partial output in place.
                    if (engine.errorCode == -19 || engine.errorCode == -32) {
                        if (engine.writeFile != null)
                            engine.writeFile.deleteRecord(engine.taskId);
                        FileUtils.delete(engine.filePath + ".yyb");
                        FileUtils.delete(engine.filePath);
                    }
                } else {
                    // Positive codes other than 1 and 2, with neither flag set, only log a beacon
                    // event: no callback fires and the executor keeps running, yet the finished
                    // flag is still set below.
                    HashMap<String, String> params = new HashMap<String, String>();
                    params.put("B110", engine.reportKey);
                    params.put("B120", "" + engine.errorCode);
                    UserAction.onUserAction("TMDownloadSDK", true, 0L, 0L, params, true);
                }

                DownloadLog.info("DownloadScheduler", "aveSpeed: "
                        + SpeedCalculator.formatSpeed(engine.statusReporter.getAverageSpeed()));
                DownloadLog.info("DownloadScheduler", "costTime: "
                        + engine.statusReporter.costTime);

                DownloadLog.info("DownloadScheduler", "mIsDownloadFinished = true");
                // Set last in every branch, so the guard at the top makes any later run a no-op.
                engine.isDownloadFinished = true;
            } // if segTasks.size <= 0
        } // if not downloadFinished
    } // run
}
