package com.tencent.assistant.sdk.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder side of IpcService, which the app's SDK service returns from onBind. Each service call
 * goes to one dispatch method a subclass implements; asInterface gives a client the service.
 */
public abstract class IpcStub extends Binder implements IpcService {
    static final String DESCRIPTOR = "com.tencent.assistant.sdk.ipc.IpcService";
    static final int TRANSACTION_REGISTER = IBinder.FIRST_CALL_TRANSACTION;
    static final int TRANSACTION_UNREGISTER = IBinder.FIRST_CALL_TRANSACTION + 1;
    static final int TRANSACTION_SEND_SYNC = IBinder.FIRST_CALL_TRANSACTION + 2;
    static final int TRANSACTION_SEND_ASYNC = IBinder.FIRST_CALL_TRANSACTION + 3;

    public IpcStub() {
        attachInterface(this, DESCRIPTOR);
    }

    public static IpcService asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface(DESCRIPTOR);
        return local instanceof IpcService ? (IpcService) local : new Proxy(binder);
    }

    public abstract int dispatchRequest(String action, String key, IpcCallback callback);

    public abstract int dispatchDefault(IpcCallback callback);

    public abstract byte[] dispatchForResult(String action, byte[] data);

    public abstract void dispatchOneWay(String action, byte[] data);

    @Override
    public int registerCallback(String cookie, String key, IpcCallback callback) {
        return dispatchRequest(cookie, key, callback);
    }

    @Override
    public int unregisterCallback(IpcCallback callback) {
        return dispatchDefault(callback);
    }

    @Override
    public byte[] sendSync(String cookie, byte[] data) {
        return dispatchForResult(cookie, data);
    }

    @Override
    public void sendAsync(String cookie, byte[] data) {
        dispatchOneWay(cookie, data);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            case TRANSACTION_REGISTER:
                data.enforceInterface(DESCRIPTOR);
                reply.writeNoException();
                reply.writeInt(registerCallback(data.readString(), data.readString(),
                        IpcCallback.Stub.asInterface(data.readStrongBinder())));
                return true;
            case TRANSACTION_UNREGISTER:
                data.enforceInterface(DESCRIPTOR);
                reply.writeNoException();
                reply.writeInt(unregisterCallback(IpcCallback.Stub.asInterface(data.readStrongBinder())));
                return true;
            case TRANSACTION_SEND_SYNC:
                data.enforceInterface(DESCRIPTOR);
                byte[] result = sendSync(data.readString(), data.createByteArray());
                reply.writeNoException();
                reply.writeByteArray(result);
                return true;
            case TRANSACTION_SEND_ASYNC:
                data.enforceInterface(DESCRIPTOR);
                sendAsync(data.readString(), data.createByteArray());
                reply.writeNoException();
                return true;
            default:
                return super.onTransact(code, data, reply, flags);
        }
    }

    private static final class Proxy implements IpcService {
        private final IBinder remote;

        Proxy(IBinder remote) {
            this.remote = remote;
        }

        @Override
        public IBinder asBinder() {
            return remote;
        }

        @Override
        public int registerCallback(String cookie, String key, IpcCallback callback) throws RemoteException {
            Parcel data = Parcel.obtain();
            data.writeString(cookie);
            data.writeString(key);
            data.writeStrongBinder(callback != null ? callback.asBinder() : null);
            Parcel reply = call(TRANSACTION_REGISTER, data);
            int result = reply.readInt();
            reply.recycle();
            return result;
        }

        @Override
        public int unregisterCallback(IpcCallback callback) throws RemoteException {
            Parcel data = Parcel.obtain();
            data.writeStrongBinder(callback != null ? callback.asBinder() : null);
            Parcel reply = call(TRANSACTION_UNREGISTER, data);
            int result = reply.readInt();
            reply.recycle();
            return result;
        }

        @Override
        public byte[] sendSync(String cookie, byte[] bytes) throws RemoteException {
            Parcel data = Parcel.obtain();
            data.writeString(cookie);
            data.writeByteArray(bytes);
            Parcel reply = call(TRANSACTION_SEND_SYNC, data);
            try {
                return reply.createByteArray();
            } finally {
                reply.recycle();
            }
        }

        @Override
        public void sendAsync(String cookie, byte[] bytes) throws RemoteException {
            Parcel data = Parcel.obtain();
            data.writeString(cookie);
            data.writeByteArray(bytes);
            call(TRANSACTION_SEND_ASYNC, data).recycle();
        }

        /** Sends data (written after the interface token) and returns the reply, read up to its result. */
        private Parcel call(int code, Parcel args) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(DESCRIPTOR);
                data.appendFrom(args, 0, args.dataSize());
                remote.transact(code, data, reply, 0);
                reply.readException();
                return reply;
            } catch (RemoteException | RuntimeException e) {
                reply.recycle();
                throw e;
            } finally {
                data.recycle();
                args.recycle();
            }
        }
    }
}
