package com.tencent.assistant;

import android.view.View;

/**
 * App相关常量定义
 */
public interface AppConst
{
    public static final String WX_PACKAGE_NAME = "com.tencent.mm";
    public static final String KING_ROOT_PKGNAME = "com.kingroot.RushRoot";
    public static final String TENCENT_MOBILE_MANAGER_PKGNAME = "com.tencent.qqpimsecure";
    public static final String KEY_META_DATA_GRAY_CODE = "com.tencent.android.qqdownloader.GRAY_CODE";
    
    // openid 登录
    public static final String MOBILE_QQ_PACKAGENAME = "com.tencent.mobileqq";
    public static final String MOBILE_QQ_LOGIN_ACTIVITY = "com.tencent.mobileqq.activity.LoginActivity";
	    
   public static final int FROM_DEFAULT = 0;
   public static final int FROM_SHARE = 1;
   public static final int FROM_COLLECTION = 2;
   public static final int FROM_TAKE_NO = 3;
   public static final int FROM_ALPHA = 4;
   public static final int FROM_QQ = 5;
   public static final int FROM_APPBAR = 6;
   public static final int FROM_CONNECTOR = 7;
   public static final int FROM_ACCOUNT = 8;
   public static final int FROM_GUESS_FAVOR = 9;
   public static final int FROM_APP_BACKUP = 10;
   public static final int FROM_APPDETAIL_SEND_TOPIC = 11;
   public static final int FROM_APPDETAIL_SEND_TOPIC_SHOW_INFO = 12;
   public static final int FROM_RANK_FRIENDS = 13;
   public static final int FROM_PLUGIN = 14;
   public static final int FROM_PRIVACY_PROTECTION = 15;
   public static final int FROM_GUIDE = 16;
   public static final int FROM_FREEWIFI = 17;
   
   public static final String KEY_FROM_TYPE = "from";
   
    public static final int SHARE_QQ = 1;
    public static final int SHARE_QZ = 2;
    public static final int SHARE_WX = 3;
    public static final int SHARE_TIMELINE = 4;
    
    public static final String KEY_ERROR_MSG = "error_msg";
    public static final String KEY_OPENID = "openId";
    public static final String KEY_ACCESSTOKEN = "accessToken";
    public static final String KEY_OPEN_APPID = "openAppId";
    
    public static final String KEY_RET = "quicklogin_ret";
    public static final String KEY_QUICKLOGIN_BUFFER = "quicklogin_buff";
    public static final String KEY_QUICKLOGIN_BUFFER_STR = "quicklogin_buff_str";
    public static final String KEY_QUICKLOGIN_UIN = "quicklogin_uin";
    public static final String KEY_ERRMSG = "ERRMSG";

    //登陆的动画
    public static final String KEY_LOGIN_ANIM = "login_anim";
    
    // OPENID 登录方式
    public static final String KEY_LOGIN_TYPE = "login_type";
    public static final int LOGIN_TYPE_Q_QUICKLOGIN_DIRECT = 1; // 直接选择主登录帐号，无需带转菊花(qlogin不带页面)
    public static final int LOGIN_TYPE_Q_QUICKLOGIN_SELECT = 2; // 带切换账号选择项登录页(qlogin带页面)
    public static final int LOGIN_TYPE_Q_NO_WX = 4; // qq登录，无wx登录选项界面
    public static final int LOGIN_TYPE_Q_TAKE_NO = 5; // take no qq
    public static final int LOGIN_TYPE_FLOATING_DEFAULT = 2; // 浮层登录,默认方式
    public static final int LOGIN_TYPE_FLOATING_NOWX = 6; // 浮层QQ登录,无微信

    /** Where an app stands for this device, shown on its download button. */
    enum AppState {
        DOWNLOAD, DOWNLOADING, PAUSED, QUEUING, DOWNLOADED, INSTALLING, INSTALLED, UPDATE, FAIL, ILLEGAL,
        SDKUNSUPPORT, UNINSTALLING
    }

    /** Which account kind a person signed in with. */
    enum IdentityType {
        NONE, MOBILEQ, WX, WXCODE
    }

    /** The sign-in engines. */
    enum LoginEgnineType {
        ENGINE_MOBILE_QQ, ENGINE_WX
    }

    /** Whether the device has root; stored by ordinal, so the order stays. */
    enum ROOT_STATUS {
        UNKNOWN, ROOTED, UNROOTED
    }

    /** The two kinds of wise (Wi-Fi) download that have their own switches. */
    enum WISE_DOWNLOAD_SWITCH_TYPE {
        UPDATE, NEW_DOWNLOAD
    }

    /** What every dialog shows: a title and a message; blockCaller keeps it off the activity's dialog slot. */
    abstract class DialogInfo {
        public boolean hasTitle = true;
        public String titleRes;
        public String contentRes;
        public boolean blockCaller;
        /** The statistics page id the dialog reports its shows and clicks under. */
        public int pageId;
    }

    /** A dialog with a left and a right button; its callbacks say what each does. */
    abstract class TwoBtnDialogInfo extends DialogInfo {
        public String lBtnTxtRes;
        public String rBtnTxtRes;
        public View extraMsgView;
        public int rBtnTextColorResId;
        public int rBtnBackgroundResId;

        public abstract void onLeftBtnClick();

        public abstract void onRightBtnClick();

        public abstract void onCancell();
    }

    /** A dialog with one button. */
    abstract class OneBtnDialogInfo extends DialogInfo {
        public String btnTxtRes;

        public abstract void onBtnClick();

        public abstract void onCancell();
    }

    /** A dialog that only says something is loading. */
    class LoadingDialogInfo extends DialogInfo {
        public String loadingText;
    }
}
