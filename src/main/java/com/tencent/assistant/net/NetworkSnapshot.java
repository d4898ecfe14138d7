package com.tencent.assistant.net;

/**
 * The network state at one moment: the connection kind, the carrier, and the Wi-Fi it is on.
 */
public class NetworkSnapshot {

    /** UN_DETECT until the first detection. */
    public APN apn = APN.UN_DETECT;
    /** The connection kind again, under the name the reports use. */
    public APN networkType = APN.UN_DETECT;
    /** The carrier's MCC and MNC, as "46000". */
    public String operator = "";
    /** The carrier's name. */
    public String networkOperator = "";
    /** The system's subtype of a mobile connection (TelephonyManager.NETWORK_TYPE_*). */
    public byte subType;
    /** The system's connection type (ConnectivityManager.TYPE_*). */
    public byte extType;
    /** The system's extra information, the APN name on mobile connections. */
    public String extInfo = "";
    public boolean isWap;
    public String ssid = "";
    public String bssid = "";
}
