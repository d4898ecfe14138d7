package com.tencent.downloadsdk.utils;

/**
 * The kinds of network and access point the SDK tells apart.
 */
public class NetInfo {

    public enum APN {
        UN_DETECT, WIFI, CMWAP, CMNET, UNIWAP, UNINET, WAP3G, NET3G, CTWAP, CTNET, UNKNOWN, UNKNOWN_WAP, NO_NETWORK
    }

    public enum NetType {
        UNKNOWN, WIFI, MOBILE_2G, MOBILE_3G, MOBILE_4G, NONE
    }
}
