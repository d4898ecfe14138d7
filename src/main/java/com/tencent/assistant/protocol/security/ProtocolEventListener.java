package com.tencent.assistant.protocol.security;

/**
 * Told by SecurityProtocolManager when authorization ends, so held requests go out or fail.
 */
public interface ProtocolEventListener {

    /** The channel is authorized: send every held request. */
    void resendHeld();

    /** Authorization failed: complete every held request with this error code. */
    void failHeld(int errorCode);

    /** Nothing is waiting for authorization. */
    void onIdle();
}
