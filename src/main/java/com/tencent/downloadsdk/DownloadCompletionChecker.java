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
    final DownloadEngine task;

    DownloadCompletionChecker(DownloadEngine task) {
        this.task = task;
    }

    @Override
    public void run() {
        // With a null callback nothing runs, not even the finished flag, so the check stays open.
        if (!task.isDownloadFinished && task.callback != null) {
            boolean isModuleTaskCompleted = false;
            if (task.segTasks.size() <= 0) {
                // A file still being written keeps the task open with no segments left, so the
                // outcome is judged only after writing stops.
                if (task.writeFile == null || !task.writeFile.running) {
                    isModuleTaskCompleted = true;
                }
            }

            if (isModuleTaskCompleted) {
                DownloadLog.debug("DownloadScheduler", "checkIfDownloadComplete ok id:"
                        + task.taskId + " mErrCode: " + task.errorCode);
                if (task.callback != null) {
                    String mResult = "";
                    String statResult = "";
                    if (task.statReporter != null) {
                        mResult = "" + task.statReporter.result;
                        statResult = "" + task.statReporter.taskResult;
                    }
                    // Fields are comma-separated, the detect group is joined with '+', and
                    // segmentReport is appended with no separator. Without statReporter, mResult
                    // and taskResult stay empty.
                    String report = "2,reportKey=" + task.reportKey
                            + ",mErrCode=" + task.errorCode
                            + ",mResult=" + mResult + ",taskResult=" + statResult
                            + ",detect="
                            + task.startTime + "+" + task.lengthCheckTime
                            + "+" + task.lengthResultCode
                            + "+" + task.errorLog + "+" + task.interruptInfo
                            + task.segmentReport;

                    // Callback exceptions are caught so the outcome handling below still runs.
                    try {
                        task.callback.onReport(report);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Branch order matters: code 0 is tested before the paused and cancelled flags, so
                // a task with code 0 never takes those branches even if a flag is set.
                if (task.errorCode == 0) {
                    // success or have downloaded
                    if (task.writeFile != null &&
                            task.writeFile.getReceivedLength() == task.writeFile.getTotalLength()
                            && task.writeFile.getTotalLength() != 0) {
                        task.statusReporter.setReceivedLength(task.totalReceivedLen.get());
                        DownloadReporter.report(
                                task.reportKey,
                                task.statReporter,
                                task.settings,
                                task.filePath,
                                task.fileLength,
                                task.fileLength,
                                task.statusReporter.costTime,
                                task.statusReporter.startTime,
                                task.statusReporter.endTime,
                                null,
                                task.errorCode,
                                task.errorCode);

                        if (task.callback != null) {
                            try {
                                task.callback.onStop();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        if (task.executor != null) {
                            task.executor.shutdownNow();
                        }
                    } else {
                        HashMap<String, String> params = new HashMap<String, String>();
                        params.put("B110", task.reportKey);
                        params.put("B120", "" + task.errorCode);

                        if (task.writeFile == null) {
                            params.put("B121", "mDownloadWriteFile is null");
                        } else if (task.writeFile.getReceivedLength() != task.writeFile.getTotalLength()) {
                            params.put("B121", "SavedLength :" + task.writeFile.getReceivedLength() + ",TotalLength:" + task.writeFile.getTotalLength());
                        }
                        UserAction.onUserAction("TMDownloadSDK", true, 0L, 0L, params, true);
                        if (task.callback != null) {
                            try {
                                task.callback.onDataReceived(task.errorCode, task.errorData);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        if (task.executor != null) {
                            task.executor.shutdownNow();
                        }
                    }

                } else if (task.errorCode == 2 || task.isPaused) {
                    // paused
                    task.statusReporter.setReceivedLength(task.totalReceivedLen.get());

                    // Pause always passes 2 in both code slots, whatever errorCode holds.
                    DownloadReporter.report(task.reportKey,
                            task.statReporter,
                            task.settings,
                            task.filePath,
                            task.fileLength,
                            task.fileLength,
                            task.statusReporter.costTime,
                            task.statusReporter.startTime,
                            task.statusReporter.endTime,
                            null,
                            2,
                            2);

                    task.statusReporter.setReceivedLength(task.totalReceivedLen.get());
                    if (task.callback != null) {
                        try {
                            task.callback.onIdle();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (task.executor != null) {
                        task.executor.shutdownNow();
                    }
                } else if (task.errorCode == 1 || task.isCancelled) {
                    // cancelled
                    DownloadReporter.report(task.reportKey,
                            task.statReporter,
                            task.settings,
                            task.filePath,
                            task.fileLength,
                            task.fileLength,
                            task.statusReporter.costTime,
                            task.statusReporter.startTime,
                            task.statusReporter.endTime,
                            null,
                            1,
                            2);


                    // Unlike the paused and error branches, the received length is set only after
                    // the report call.
                    task.statusReporter.setReceivedLength(task.totalReceivedLen.get());
                    if (task.callback != null) {
                        try {
                            task.callback.onRetry();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    if (task.executor != null) {
                        task.executor.shutdownNow();
                    }

                    // Cancel removes the stored record for taskId and deletes both the ".yyb" file
                    // and the target file.
                    if (task.writeFile != null) {
                        task.writeFile.deleteRecord(task.taskId);
                    }
                    FileUtils.delete(task.filePath + ".yyb");
                    FileUtils.delete(task.filePath);

                } else if (task.errorCode < 0) {
                    // error
                    task.statusReporter.setReceivedLength(task.totalReceivedLen.get());
                    // Only the error path passes errorData; the last code is fixed at 1.
                    DownloadReporter.report(
                            task.reportKey,
                            task.statReporter,
                            task.settings,
                            task.filePath,
                            task.fileLength,
                            task.fileLength,
                            task.statusReporter.costTime,
                            task.statusReporter.startTime,
                            task.statusReporter.endTime,
                            task.errorData,
                            task.errorCode,
                            1);

                    if (task.callback != null) {
                        try {
                            task.callback.onDataReceived(task.errorCode, task.errorData);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (task.executor != null) {
                        task.executor.shutdownNow();
                    }

                    // Only these two codes also drop the record and files; other errors keep them.
                    if (task.errorCode == -19 || task.errorCode == -32) {
                        if (task.writeFile != null)
                            task.writeFile.deleteRecord(task.taskId);
                        FileUtils.delete(task.filePath + ".yyb");
                        FileUtils.delete(task.filePath);
                    }
                } else {
                    // Positive codes other than 1 and 2, with neither flag set, end here: no
                    // callback and no executor shutdown.
                    HashMap<String, String> params = new HashMap<String, String>();
                    params.put("B110", task.reportKey);
                    params.put("B120", "" + task.errorCode);
                    UserAction.onUserAction("TMDownloadSDK", true, 0L, 0L, params, true);
                }

                DownloadLog.info("DownloadScheduler", "aveSpeed: "
                        + SpeedCalculator.formatSpeed(task.statusReporter.getAverageSpeed()));
                DownloadLog.info("DownloadScheduler", "costTime: "
                        + task.statusReporter.costTime);

                DownloadLog.info("DownloadScheduler", "mIsDownloadFinished = true");
                // Set last on every path, so this runnable does nothing on later runs.
                task.isDownloadFinished = true;
            } // if segTasks.size <= 0
        } // if not downloadFinished
    } // run
}
