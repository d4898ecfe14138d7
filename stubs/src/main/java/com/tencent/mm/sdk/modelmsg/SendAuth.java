package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

/**
 * Stand-in for the WeChat SDK's sign-in exchange: the request for an authorization code and the
 * answer that carries it.
 */
public final class SendAuth {
    public static final int TYPE = 1;

    private SendAuth() {
    }

    /** Asks WeChat for an authorization code for the given scope. */
    public static class Req extends BaseReq {
        public String scope;
        public String state;

        @Override
        public int getType() {
            return TYPE;
        }
    }

    /** Carries the code the app exchanges for a token. */
    public static class Resp extends BaseResp {
        public String code;
        public String state;

        @Override
        public int getType() {
            return TYPE;
        }
    }
}
