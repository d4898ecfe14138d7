package oicq.wlogin_sdk.request;

import oicq.wlogin_sdk.tools.ErrMsg;

/**
 * Stand-in for the QQ sign-in SDK's listener: the answers to WtloginHelper's requests, given on
 * the main thread. errCode 0 is success, 2 asks for a picture check.
 */
public abstract class WtloginListener {

    public void OnGetStWithPasswd(String uin, long dwSrcAppid, int dwSubDstAppid, long dwMainSigMap, String appInfo,
            WUserSigInfo userSig, int errCode, ErrMsg errMsg) {
    }

    public void OnGetStWithoutPasswd(String uin, long dwSrcAppid, long dwDstAppid, int dwMainSigMap,
            long dwSubDstAppid, WUserSigInfo userSig, int errCode, ErrMsg errMsg) {
    }

    public void OnCheckPictureAndGetSt(String uin, byte[] picData, WUserSigInfo userSig, int errCode, ErrMsg errMsg) {
    }

    public void OnRefreshPictureData(String uin, WUserSigInfo userSig, byte[] picData, int errCode, ErrMsg errMsg) {
    }
}
