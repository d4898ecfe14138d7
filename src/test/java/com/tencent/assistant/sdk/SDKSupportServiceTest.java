package com.tencent.assistant.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;

import com.qq.taf.jce.JceInputStream;
import com.tencent.assistant.login.LoginProxy;
import com.tencent.assistant.plugin.PluginIPCClient;
import com.tencent.assistant.sdk.ipc.IpcService;
import com.tencent.assistant.sdk.ipc.IpcStub;
import com.tencent.assistant.sdk.param.jce.IPCHead;
import com.tencent.assistant.sdk.param.jce.IPCRequest;
import com.tencent.assistant.sdk.param.jce.IPCResponse;
import com.tencent.assistant.sdk.param.jce.QueryLoginInfoResponse;
import com.tencent.assistant.sdk.param.jce.QueryLoginStateResponse;
import com.tencent.tmassistantsdk.protocol.ProtocolPackage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SDKSupportServiceTest {

    @Test
    public void boundServiceAnswersLoginStateRequest() throws Exception {
        IBinder binder = Robolectric.buildService(SDKSupportService.class).create().get().onBind(new Intent());
        IpcService service = IpcStub.asInterface(binder);
        IPCRequest request = new IPCRequest();
        request.head = new IPCHead();
        request.head.cmdId = 7;
        request.head.hostPackageName = "com.example.host";

        byte[] answer = service.sendSync("cookie-1", ProtocolPackage.jceStructToUTF8Byte(request));

        assertNotNull(answer);
        IPCResponse response = new IPCResponse();
        response.readFrom(new JceInputStream(answer));
        assertEquals(7, response.head.cmdId);
        QueryLoginStateResponse state = new QueryLoginStateResponse();
        state.readFrom(new JceInputStream(ProtocolPackage.decrypt(response.encryptData, "REPLACE_WITH_KEY".getBytes())));
        // Nobody is signed in.
        assertEquals(0, state.stateChangeType);
        assertNull(state.loginInfo);
    }

    @Test
    public void pluginClientGetsItsAsynchronousAnswerThroughItsCallback() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        IBinder binder = Robolectric.buildService(SDKSupportService.class).create().get().onBind(new Intent());
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(app, SDKSupportService.class), new ComponentName(app, SDKSupportService.class), binder);
        PluginIPCClient client = new PluginIPCClient();
        client.init(app);
        shadowOf(Looper.getMainLooper()).idle();
        IPCRequest request = new IPCRequest();
        request.head = new IPCHead();
        request.head.cmdId = 6;
        request.head.hostPackageName = "com.example.plugin";

        client.send(ProtocolPackage.jceStructToUTF8Byte(request));

        for (int i = 0; i < 100 && client.getLastResponse() == null; i++) {
            Thread.sleep(50);
        }
        assertNotNull(client.getLastResponse());
        IPCResponse response = new IPCResponse();
        response.readFrom(new JceInputStream(client.getLastResponse()));
        assertEquals(6, response.head.cmdId);
        QueryLoginInfoResponse info = new QueryLoginInfoResponse();
        info.readFrom(new JceInputStream(ProtocolPackage.decrypt(response.encryptData, "REPLACE_WITH_KEY".getBytes())));
        // Nobody is signed in.
        assertEquals(0, info.state);
    }

    @Test
    public void everyPluginClientHearsOfASignOut() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        IBinder binder = Robolectric.buildService(SDKSupportService.class).create().get().onBind(new Intent());
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(app, SDKSupportService.class), new ComponentName(app, SDKSupportService.class), binder);
        PluginIPCClient[] clients = { new PluginIPCClient(), new PluginIPCClient() };
        for (PluginIPCClient client : clients) {
            client.init(app);
        }
        shadowOf(Looper.getMainLooper()).idle();
        for (PluginIPCClient client : clients) {
            // Asks to hear of sign-in changes (7), then for the sign-in (6), whose answer shows both arrived.
            client.send(ProtocolPackage.jceStructToUTF8Byte(pluginRequest(7)));
            client.send(ProtocolPackage.jceStructToUTF8Byte(pluginRequest(6)));
        }
        for (PluginIPCClient client : clients) {
            assertEquals(6, waitForAnswer(client, 6));
        }

        LoginProxy.getInstance().logout();

        for (PluginIPCClient client : clients) {
            assertEquals(7, waitForAnswer(client, 7));
        }
    }

    private static IPCRequest pluginRequest(int cmdId) {
        IPCRequest request = new IPCRequest();
        request.head = new IPCHead();
        request.head.cmdId = cmdId;
        request.head.hostPackageName = "com.example.plugin";
        return request;
    }

    /** The command of the client's latest answer, once it is cmdId or 5 seconds have passed. */
    private static int waitForAnswer(PluginIPCClient client, int cmdId) throws Exception {
        int last = -1;
        for (int i = 0; i < 100 && last != cmdId; i++) {
            if (client.getLastResponse() != null) {
                IPCResponse response = new IPCResponse();
                response.readFrom(new JceInputStream(client.getLastResponse()));
                last = response.head.cmdId;
            }
            if (last != cmdId) {
                Thread.sleep(50);
            }
        }
        return last;
    }
}
