/*
 * Base for managers that send verification requests through a VerifyResultEngine of their own and
 * match each reply back to the VerifyModel that was submitted. submit asks the engine for a
 * request id, stamps the model with a sequence from a counter that every subclass shares, and
 * files the model under the engine id. The engine's replies carry that same id and reach the
 * subclass's onResponse and onError through a ManagerCallbackAdapter. A static map also keeps a
 * byte of bit flags per long token.
 */
package com.tencent.assistant.manager;

import com.tencent.assistant.model.VerifyModel;
import com.tencent.assistant.module.VerifyResultEngine;
import com.tencent.assistant.module.callback.VerifyResultCallback;

import java.util.HashMap;

public abstract class AbstractRequestManager {
    /**
     * Shared by all subclasses and only read or bumped inside the synchronized nextSequence, so
     * every call gets a distinct value.
     */
    private static int sequence = 1;

    protected static HashMap<Long, Byte> flags = new HashMap<>();

    protected int requestId = -1;

    protected VerifyResultEngine requestModule = new VerifyResultEngine();

    /** Pending requests keyed by the engine's request id. */
    protected HashMap<Integer, VerifyModel> pendingRequests = new HashMap<>();

    /**
     * Field initialisers run before the constructor body, so register never receives null here.
     */
    private VerifyResultCallback verifyCallback = new ManagerCallbackAdapter(this);

    protected abstract void onError(int seq, int errorCode);

    protected abstract void onResponse(int seq, int errorCode, int result);

    public AbstractRequestManager() {
        this.requestModule.register(this.verifyCallback);
    }

    public int submit(VerifyModel verifyModel) {
        if (verifyModel == null) {
            return -1;
        }
        return doSubmit(verifyModel);
    }

    public int submitVerify(VerifyModel verifyModel) {
        return submit(verifyModel);
    }

    /**
     * The engine id keys pendingRequests because the engine's callbacks carry it. The caller gets
     * verifyCount instead, a separate number from nextSequence that later events use to name this
     * submission.
     */
    private int doSubmit(VerifyModel verifyModel) {
        if (verifyModel == null) {
            return -1;
        }
        int requestId = this.requestModule.requestVerify(verifyModel.verifyInfo);
        verifyModel.verifyCount = nextSequence();
        this.pendingRequests.put(Integer.valueOf(requestId), verifyModel);
        return verifyModel.verifyCount;
    }

    protected static synchronized int nextSequence() {
        int i;
        i = sequence;
        sequence = i + 1;
        return i;
    }

    public static void setFlag(long token, byte flag) {
        flags.put(Long.valueOf(token), Byte.valueOf(flag));
    }

    public static void setRequestFlag(long token, byte flag) {
        setFlag(token, flag);
    }

    public static void setActionFlag(long token, byte flag) {
        setFlag(token, flag);
    }

    public static void addAuthFlag(long token, byte flag) {
        addFlag(token, flag);
    }

    public static byte getAuthFlags(long token) {
        return getFlag(token);
    }

    /**
     * A token that was never set reads as 0.
     */
    public static byte getFlag(long token) {
        if (flags.containsKey(Long.valueOf(token))) {
            return flags.get(Long.valueOf(token)).byteValue();
        }
        return 0;
    }

    /**
     * New bits are ORed into any stored byte, so a stored 0x01 plus flag 0x04 leaves 0x05.
     * setFlag, by contrast, replaces the byte.
     */
    public static void addFlag(long token, byte flag) {
        if (flags.containsKey(Long.valueOf(token))) {
            flags.put(Long.valueOf(token), Byte.valueOf((byte) (flags.get(Long.valueOf(token)).byteValue() | flag)));
        } else {
            flags.put(Long.valueOf(token), Byte.valueOf(flag));
        }
    }
}
