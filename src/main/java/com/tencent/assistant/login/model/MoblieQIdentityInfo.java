package com.tencent.assistant.login.model;

import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.AppConst.IdentityType;

import java.util.Arrays;

/**
 * Identity of a QQ sign-in: account and uin, the ST key (the body key) and signature, the A2
 * encrypted with the ST key, and the skey, sid and vkey tickets.
 */
public class MoblieQIdentityInfo extends AuthModel {
    private String account;
    private final byte[] stKey;
    private final byte[] stSig;
    private final byte[] gtKeyStA2;
    private final String sKey;
    private long uin;
    private String sid = "";
    private String vkey = "";

    public MoblieQIdentityInfo(String account, byte[] stKey, byte[] stSig, byte[] gtKeyStA2, String sKey, long uin) {
        super(IdentityType.MOBILEQ);
        this.account = account;
        this.stKey = stKey;
        this.stSig = stSig;
        this.gtKeyStA2 = gtKeyStA2;
        this.sKey = sKey;
        this.uin = uin;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public long getUin() {
        return uin;
    }

    public void setUin(long uin) {
        this.uin = uin;
    }

    public String getSKey() {
        return sKey;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getVkey() {
        return vkey;
    }

    public void setVkey(String vkey) {
        this.vkey = vkey;
    }

    public byte[] getGTKey_ST_A2() {
        return gtKeyStA2;
    }

    @Override
    protected JceStruct buildStruct() {
        return new MobileQTicket(uin, stSig, gtKeyStA2);
    }

    /** The ST key, which encrypts request bodies. */
    @Override
    public byte[] getKey() {
        return stKey;
    }

    /** The same account, uin and ST key. */
    @Override
    public boolean equals(Object object) {
        if (!(object instanceof MoblieQIdentityInfo)) {
            return false;
        }
        MoblieQIdentityInfo other = (MoblieQIdentityInfo) object;
        return uin == other.uin && (account == null ? other.account == null : account.equals(other.account))
                && Arrays.equals(stKey, other.stKey);
    }

    @Override
    public int hashCode() {
        return (int) (uin ^ (uin >>> 32));
    }
}
