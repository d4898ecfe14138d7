package oicq.wlogin_sdk.request;

/**
 * Stand-in for the QQ sign-in SDK's ticket: one signature and its key.
 */
public class Ticket {
    public byte[] _sig;
    public byte[] _sig_key;

    public Ticket(byte[] sig, byte[] sigKey) {
        _sig = sig;
        _sig_key = sigKey;
    }
}
