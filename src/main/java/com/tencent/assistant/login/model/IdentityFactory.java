package com.tencent.assistant.login.model;

import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.AppConst.IdentityType;

/**
 * The identity of a person who is not signed in: type NONE, an empty ticket and no body key, so
 * bodies go unencrypted.
 */
public class IdentityFactory extends AuthModel {

    private IdentityFactory() {
        super(IdentityType.NONE);
    }

    public static IdentityFactory createDefault() {
        return new IdentityFactory();
    }

    /** None: the ticket carries empty data. */
    @Override
    protected JceStruct buildStruct() {
        return null;
    }

    @Override
    protected byte[] getKey() {
        return null;
    }
}
