package oicq.wlogin_sdk.tools;

/**
 * Stand-in for the QQ sign-in SDK's error message: a code with a title, text and extra detail.
 */
public class ErrMsg {
    private final int type;
    private final String title;
    private final String message;
    private final String otherInfo;

    public ErrMsg(int type, String title, String message, String otherInfo) {
        this.type = type;
        this.title = title;
        this.message = message;
        this.otherInfo = otherInfo;
    }

    public String getMessage() {
        return message;
    }
}
