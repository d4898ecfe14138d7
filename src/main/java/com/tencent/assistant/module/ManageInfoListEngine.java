package com.tencent.assistant.module;

import com.qq.AppService.AstApp;
import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.manager.AppSingletonManager;
import com.tencent.assistant.protocol.jce.GetManageInfoListRequest;
import com.tencent.assistant.protocol.jce.GetManageInfoListResponse;

/**
 * Fetches the user centre's tool entries from the server and stores them where the tool grid reads
 * them; event 1109 tells the grid the stored list changed.
 */
public class ManageInfoListEngine extends JceRequestEngine {
    private static ManageInfoListEngine instance;

    public static synchronized ManageInfoListEngine getInstance() {
        if (instance == null) {
            instance = new ManageInfoListEngine();
        }
        return instance;
    }

    public int refresh() {
        return send(new GetManageInfoListRequest());
    }

    @Override
    protected void onRequestSuccessed(int requestId, JceStruct request, JceStruct response) {
        if (response instanceof GetManageInfoListResponse && ((GetManageInfoListResponse) response).ret == 0) {
            AppSingletonManager.getInstance().saveManageInfoList((GetManageInfoListResponse) response);
            AstApp.self().getEventDispatcher().sendMessage(AstApp.self().getEventDispatcher().obtainMessage(1109));
        }
    }
}
