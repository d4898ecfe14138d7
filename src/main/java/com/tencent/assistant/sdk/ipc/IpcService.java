package com.tencent.assistant.sdk.ipc;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * The app's IPC service as an SDK client sees it: register a callback under a cookie (with the
 * cookie's encrypted timestamp as key), send a request and wait for the answer, or send one whose
 * answers come through the callback.
 */
public interface IpcService extends IInterface {

    /** 1 when registered, 2 when refused. */
    int registerCallback(String cookie, String key, IpcCallback callback) throws RemoteException;

    /** 1 when it was registered, 2 otherwise. */
    int unregisterCallback(IpcCallback callback) throws RemoteException;

    byte[] sendSync(String cookie, byte[] data) throws RemoteException;

    void sendAsync(String cookie, byte[] data) throws RemoteException;
}
