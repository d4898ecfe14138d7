package oicq.wlogin_sdk.sharemem;

/**
 * Stand-in for the QQ sign-in SDK's basic account profile, filled by WtloginHelper.GetBasicUserInfo.
 * Text fields are UTF-8 bytes; _face is a two-byte big-endian face id; _age holds one byte.
 */
public class WloginSimpleInfo {
    public long _uin;
    public byte[] _nick = new byte[0];
    public byte[] _face = new byte[0];
    public byte[] _age = new byte[1];
    public byte[] _img_url = new byte[0];
}
