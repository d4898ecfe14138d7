package oicq.wlogin_sdk.request;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

import oicq.wlogin_sdk.sharemem.WloginSimpleInfo;
import oicq.wlogin_sdk.tools.ErrMsg;
import oicq.wlogin_sdk.tools.util;

/**
 * Stand-in for the QQ sign-in SDK's helper: it knows no account, so every sign-in fails as for a
 * person who is not signed in, unless a test has called setAccount. That account then signs in
 * with its password (or a quick sign-in buffer from the QQ app) and gets fresh random tickets,
 * kept until ClearUserLoginData; answers come on the main thread and no picture check is asked.
 */
public class WtloginHelper {
    /** What a request returns once its answer is on the way to the listener. */
    public static final int REQUEST_SENT = -1001;
    static final int ERR_FAILED = 1;
    private static final int[] TICKET_TYPES = {64, 128, 4096, 32768, 131072, 524288};

    /** An account a test has set. */
    private static final class Account {
        long uin;
        String password;
        String nick;
    }

    private static final Map<String, Account> accounts = new HashMap<String, Account>();
    private static final Map<String, WUserSigInfo> localSigs = new HashMap<String, WUserSigInfo>();
    private static final SecureRandom random = new SecureRandom();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private WtloginListener listener;
    private int imgType;

    public WtloginHelper(Context context) {
    }

    /** Lets account sign in with password; nick is what its profile shows. */
    public static synchronized void setAccount(String account, long uin, String password, String nick) {
        Account a = new Account();
        a.uin = uin;
        a.password = password;
        a.nick = nick;
        accounts.put(account, a);
    }

    /** Forgets every account and signature. */
    public static synchronized void clearAccounts() {
        accounts.clear();
        localSigs.clear();
    }

    public void SetListener(WtloginListener l) {
        listener = l;
    }

    /** The picture format of picture checks; kept, as the stand-in asks for none. */
    public void SetImgType(int type) {
        imgType = type;
    }

    public int GetStWithPasswd(final String account, final long appid, final long subAppid, final long sigMap,
            String passwd, final WUserSigInfo sigInfo) {
        boolean quick = (passwd == null || passwd.isEmpty()) && sigInfo != null && sigInfo._fastLoginBuf != null
                && sigInfo._fastLoginBuf.length > 0;
        final int err;
        synchronized (WtloginHelper.class) {
            Account a = accounts.get(account);
            err = a != null && (quick || a.password.equals(passwd)) ? signIn(account, sigInfo) : ERR_FAILED;
        }
        final ErrMsg msg = errMsg(err);
        handler.post(() -> {
            if (listener != null) {
                listener.OnGetStWithPasswd(account, appid, (int) subAppid, sigMap, "", sigInfo, err, msg);
            }
        });
        return REQUEST_SENT;
    }

    /** Renews the tickets of a signed-in account; fails for any other. */
    public int GetStWithoutPasswd(final String account, final long srcAppid, final long dstAppid, final long subDstAppid,
            final long sigMap, final WUserSigInfo sigInfo) {
        final int err;
        synchronized (WtloginHelper.class) {
            err = localSigs.containsKey(account) ? signIn(account, sigInfo) : ERR_FAILED;
        }
        final ErrMsg msg = errMsg(err);
        handler.post(() -> {
            if (listener != null) {
                listener.OnGetStWithoutPasswd(account, srcAppid, dstAppid, (int) sigMap, subDstAppid, sigInfo, err, msg);
            }
        });
        return REQUEST_SENT;
    }

    public int CheckPictureAndGetSt(final String account, byte[] code, final WUserSigInfo sigInfo) {
        final ErrMsg msg = new ErrMsg(ERR_FAILED, "验证码", "没有待验证的图片", "");
        handler.post(() -> {
            if (listener != null) {
                listener.OnCheckPictureAndGetSt(account, null, sigInfo, ERR_FAILED, msg);
            }
        });
        return REQUEST_SENT;
    }

    public int RefreshPictureData(final String account, final WUserSigInfo sigInfo) {
        final ErrMsg msg = new ErrMsg(ERR_FAILED, "验证码", "没有待验证的图片", "");
        handler.post(() -> {
            if (listener != null) {
                listener.OnRefreshPictureData(account, sigInfo, null, ERR_FAILED, msg);
            }
        });
        return REQUEST_SENT;
    }

    /** Null, as no picture check is ever pending. */
    public byte[] GetPictureData(String account) {
        return null;
    }

    public byte[] GetPicturePrompt(String account) {
        return null;
    }

    public WUserSigInfo GetLocalSig(String account, long appid) {
        synchronized (WtloginHelper.class) {
            return localSigs.get(account);
        }
    }

    public static Ticket GetUserSigInfoTicket(WUserSigInfo sigInfo, int type) {
        return sigInfo == null ? null : sigInfo.tickets.get(type);
    }

    public boolean IsNeedLoginWithPasswd(String account, long appid) {
        synchronized (WtloginHelper.class) {
            return !localSigs.containsKey(account);
        }
    }

    /** Whether the account still holds its sign-in ticket (A1) from an earlier password sign-in. */
    public Boolean IsUserHaveA1(String account, long appid) {
        synchronized (WtloginHelper.class) {
            return localSigs.containsKey(account);
        }
    }

    public void ClearUserLoginData(String account, long appid) {
        synchronized (WtloginHelper.class) {
            localSigs.remove(account);
        }
    }

    /** Fills info for a set account: uin and nick, face 0, age 0, no picture. */
    public boolean GetBasicUserInfo(String account, WloginSimpleInfo info) {
        synchronized (WtloginHelper.class) {
            Account a = accounts.get(account);
            if (a == null || info == null) {
                return false;
            }
            info._uin = a.uin;
            info._nick = a.nick == null ? new byte[0] : a.nick.getBytes(StandardCharsets.UTF_8);
            info._face = new byte[2];
            info._age = new byte[1];
            info._img_url = new byte[0];
            return true;
        }
    }

    /** Gives the account fresh tickets, in sigInfo and kept as its local signature; 0. */
    private static int signIn(String account, WUserSigInfo sigInfo) {
        WUserSigInfo kept = new WUserSigInfo();
        for (int type : TICKET_TYPES) {
            kept.tickets.put(type, new Ticket(randomHex(), randomHex()));
        }
        if (sigInfo != null) {
            sigInfo.tickets.putAll(kept.tickets);
        }
        localSigs.put(account, kept);
        return 0;
    }

    private static byte[] randomHex() {
        byte[] b = new byte[16];
        random.nextBytes(b);
        return util.buf_to_string(b).getBytes(StandardCharsets.US_ASCII);
    }

    private static ErrMsg errMsg(int err) {
        return err == 0 ? new ErrMsg(0, "", "", "") : new ErrMsg(err, "登录失败", "帐号或密码错误", "");
    }
}
