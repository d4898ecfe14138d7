package com.tencent.assistant.model;

import com.tencent.assistant.AppConst;
import com.tencent.assistant.download.DownloadInfo;

public class AppDownloadState
{
    /**
     * Starts as ILLEGAL until a real state is assigned; downloadInfo stays null until set.
     */
    public AppConst.AppState appState = AppConst.AppState.ILLEGAL;
    public DownloadInfo downloadInfo;
    public String name;
    /** The ticket of the download this state belongs to. */
    public String downloadTicket;
}
