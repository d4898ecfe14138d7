package oicq.wlogin_sdk.request;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the QQ sign-in SDK's signature holder: the tickets of a signed-in account by type,
 * and the buffer a quick sign-in from the QQ app brings.
 */
public class WUserSigInfo {
    public byte[] _fastLoginBuf;
    final Map<Integer, Ticket> tickets = new HashMap<Integer, Ticket>();
}
