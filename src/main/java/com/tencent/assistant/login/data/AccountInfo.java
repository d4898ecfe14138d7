package com.tencent.assistant.login.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Basic profile of a QQ account from the sign-in SDK: account, uin, age, face id, nickname and
 * picture URL. The parcel layout is positional.
 */
public final class AccountInfo implements Parcelable {
    public static final Creator<AccountInfo> CREATOR = new AccountInfoCreator();

    private String account;
    private long uin;
    private int age;
    private int face;
    private String nick;
    private String imgUrl;

    public void readFromParcel(Parcel source) {
        account = source.readString();
        uin = source.readLong();
        age = source.readInt();
        face = source.readInt();
        nick = source.readString();
        imgUrl = source.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(account);
        dest.writeLong(uin);
        dest.writeInt(age);
        dest.writeInt(face);
        dest.writeString(nick);
        dest.writeString(imgUrl);
    }

    @Override
    public int describeContents() {
        return 0;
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

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getFace() {
        return face;
    }

    public void setFace(int face) {
        this.face = face;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
