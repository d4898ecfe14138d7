package com.tencent.assistant.plugin;

/**
 * A change of the sign-in state, with the sign-in it led to.
 */
public class UserStateInfo {
    private int stateChangeType;
    private UserLoginInfo userLoginInfo;

    public UserStateInfo(int stateChangeType) {
        this.stateChangeType = stateChangeType;
    }

    public int getStateChangeType() {
        return stateChangeType;
    }

    public void setStateChangeType(int stateChangeType) {
        this.stateChangeType = stateChangeType;
    }

    public UserLoginInfo getUserLoginInfo() {
        return userLoginInfo;
    }

    public void setUserLoginInfo(UserLoginInfo userLoginInfo) {
        this.userLoginInfo = userLoginInfo;
    }

    @Override
    public String toString() {
        return "UserStateInfo{stateChangeType=" + stateChangeType + ", userLoginInfo=" + userLoginInfo + "}";
    }
}
