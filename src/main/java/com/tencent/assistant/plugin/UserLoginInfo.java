package com.tencent.assistant.plugin;

/**
 * The sign-in as told to plug-ins and SDK clients: state (0 not signed in, 1 failed, 2 or 3
 * signed in with QQ, 3 for an old QQ), uin, encrypted A2 ticket, picture and nickname.
 */
public class UserLoginInfo {
    private int state;
    private long uin;
    private byte[] a2;
    private String pic;
    private String nickName;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public long getUin() {
        return uin;
    }

    public void setUin(long uin) {
        this.uin = uin;
    }

    public byte[] getA2() {
        return a2;
    }

    public void setA2(byte[] a2) {
        this.a2 = a2;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    @Override
    public String toString() {
        return "UserLoginInfo{state=" + state + ", uin=" + uin + ", nickName=" + nickName + ", pic=" + pic + "}";
    }
}
