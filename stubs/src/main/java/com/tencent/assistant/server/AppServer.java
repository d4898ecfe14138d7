package com.tencent.assistant.server;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceStruct;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.tencent.assistant.SettingsManager;
import com.tencent.assistant.module.nac.NetworkAccessManager;
import com.tencent.assistant.protocol.JceCodec;
import com.tencent.assistant.protocol.jce.AuthRequest;
import com.tencent.assistant.protocol.jce.GetUserInfoRequest;
import com.tencent.assistant.protocol.jce.MultiCmdRequest;
import com.tencent.assistant.protocol.jce.MultiCmdResponse;
import com.tencent.assistant.protocol.jce.PkgReq;
import com.tencent.assistant.protocol.jce.ReqHead;
import com.tencent.assistant.protocol.jce.Response;
import com.tencent.assistant.protocol.jce.RspHead;
import com.tencent.assistant.protocol.jce.ShareRequest;
import com.tencent.assistant.protocol.jce.SingleCmdRequest;
import com.tencent.assistant.protocol.jce.SingleCmdResponse;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

/**
 * Stands in for the app's server: an HTTP server on 127.0.0.1, in the same JVM as a test or the start
 * example, that answers the app's request packages from the catalog and serves the APK files and
 * placeholder images the catalog links to.
 */
public final class AppServer {
    private static AppServer running;

    private final HttpServer http;
    private final Catalog catalog;
    private final ServerCommands commands;

    private AppServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        catalog = new Catalog("http://127.0.0.1:" + http.getAddress().getPort() + "/");
        commands = new ServerCommands(catalog);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool(task -> {
            Thread thread = new Thread(task, "AppServer");
            thread.setDaemon(true);
            return thread;
        }));
        http.start();
    }

    /**
     * Starts the server once for this JVM and stores its address as the app's access host, the
     * setting the request path reads, so the app's requests go to it, and as the JVM's HTTP proxy.
     */
    public static synchronized AppServer start() throws IOException {
        if (running == null) {
            running = new AppServer();
        }
        SettingsManager settings = SettingsManager.getInstance();
        settings.saveValue(NetworkAccessManager.KEY_HOST, "127.0.0.1");
        settings.saveValue(NetworkAccessManager.KEY_PORT, running.http.getAddress().getPort());
        settings.saveValue(NetworkAccessManager.KEY_URL, "");
        settings.saveValue(NetworkAccessManager.KEY_FROM_SERVER, false);
        NetworkAccessManager.getInstance().reload();
        // Plain HTTP to other hosts (update.example's JS package check) goes through this server
        // as the JVM's proxy.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(running.http.getAddress().getPort()));
        return running;
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    /** The shares the app has sent, oldest first. */
    public List<ShareRequest> shares() {
        synchronized (commands) {
            return new ArrayList<>(commands.shares);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().substring(1);
            String host = exchange.getRequestURI().getHost();
            Catalog.App apkApp = path.startsWith("apk/") ? catalog.findByApkPath(path) : null;
            if (host != null && !host.equals("update.example") && !(host.equals("127.0.0.1") && exchange.getRequestURI().getPort() == getPort())) {
                // As the proxy it reaches only itself and update.example, as a proxy off the network would.
                send(exchange, 502, "text/plain", null);
            } else if ("POST".equals(exchange.getRequestMethod())) {
                byte[] answer = answer(readAll(exchange.getRequestBody()), exchange);
                send(exchange, answer == null ? 400 : 200, "application/octet-stream", answer);
            } else if (apkApp != null) {
                sendFile(exchange, apkApp.apk);
            } else if (path.startsWith("plugin/") && catalog.pluginFiles.containsKey(path.substring(7))) {
                sendFile(exchange, catalog.pluginFiles.get(path.substring(7)));
            } else if (path.startsWith("patch/") && catalog.findByPatchPath(path) != null) {
                sendFile(exchange, catalog.findByPatchPath(path).patch);
            } else if (path.equals("pub/check_bizup")) {
                send(exchange, 200, "application/json", jsCheck(exchange.getRequestURI().getQuery()));
            } else if (path.equals("js/" + catalog.jsVersion + ".zip")) {
                send(exchange, 200, "application/zip", catalog.jsZip);
            } else if (path.startsWith("img/") && path.endsWith(".png")) {
                send(exchange, 200, "image/png", image(path, path.startsWith("img/icon_") ? 96 : 240,
                        path.startsWith("img/icon_") ? 96 : 400));
            } else {
                send(exchange, 404, "text/plain", null);
            }
        } finally {
            exchange.close();
        }
    }

    /**
     * The JS package check (update.example's check_bizup, which reaches this server as its HTTP
     * proxy): type 1 and the zip's address when the catalog's version is not the asked one (hver).
     */
    private byte[] jsCheck(String query) {
        boolean current = query != null && Arrays.asList(query.split("&")).contains("hver=" + catalog.jsVersion);
        String json = current ? "{\"r\":0,\"type\":0}"
                : "{\"r\":0,\"type\":1,\"url\":\"" + catalog.jsZipUrl() + "\"}";
        return json.getBytes(java.nio.charset.StandardCharsets.UTF_8);
    }

    /** The response package for a posted request package, or null when it cannot be read. */
    private byte[] answer(byte[] posted, HttpExchange exchange) {
        PkgReq pkg = new PkgReq();
        MultiCmdRequest multi = new MultiCmdRequest();
        try {
            JceInputStream in = new JceInputStream(posted);
            in.setServerEncoding("utf-8");
            pkg.readFrom(in);
            if (pkg.pkgReqHead == null || pkg.pkgReqHead.cmdId != 1000 || pkg.body == null) {
                return null;
            }
            in = new JceInputStream(pkg.body);
            in.setServerEncoding("utf-8");
            multi.readFrom(in);
        } catch (RuntimeException e) {
            return null;
        }
        ReqHead reqHead = pkg.pkgReqHead;
        RspHead head = new RspHead();
        head.phoneGuid = reqHead.phoneGuid == null || reqHead.phoneGuid.isEmpty()
                ? UUID.randomUUID().toString().replace("-", "") : reqHead.phoneGuid;
        head.clientIp = exchange.getRemoteAddress().getAddress().getHostAddress();
        if (catalog.forbidden.contains(reqHead.phoneGuid)) {
            // A barred device gets the forbidden code and no answers.
            head.ret = -4;
            Response refused = new Response();
            refused.head = head;
            return JceCodec.encode(refused);
        }
        MultiCmdResponse answers = new MultiCmdResponse();
        answers.responses = new ArrayList<>();
        for (SingleCmdRequest single : multi.requests == null ? new ArrayList<SingleCmdRequest>() : multi.requests) {
            SingleCmdResponse one = new SingleCmdResponse();
            one.cmdId = single.cmdId;
            JceStruct request = ServerCommands.decode(single.cmdId, single.body);
            try {
                one.body = request == null ? null : JceCodec.encode(request instanceof GetUserInfoRequest
                        ? commands.userInfo(reqHead.ticket) : commands.answer(request));
            } catch (ReflectiveOperationException e) {
                one.body = null;
            }
            one.errorCode = (byte) (one.body == null ? -1 : 0);
            if (request instanceof AuthRequest) {
                // The ticket the client authorized with is accepted as its identity.
                head.identity = ((AuthRequest) request).ticket;
            }
            answers.responses.add(one);
        }
        Response response = new Response();
        response.head = head;
        response.body = JceCodec.encode(answers);
        return JceCodec.encode(response);
    }

    /**
     * Sends the file whole, or the part a "bytes=N-M" range asks for (a segment or a resumed
     * download), at about 64 KB/s, a slow phone network's pace, so a download can be paused midway.
     */
    private static void sendFile(HttpExchange exchange, byte[] file) throws IOException {
        String range = exchange.getRequestHeaders().getFirst("Range");
        int from = 0;
        int to = file.length - 1;
        boolean partial = range != null && range.matches("bytes=\\d+-\\d*");
        if (partial) {
            from = Math.min(file.length, Integer.parseInt(range.substring(6, range.indexOf('-'))));
            String end = range.substring(range.indexOf('-') + 1);
            to = end.isEmpty() ? to : Math.min(to, Integer.parseInt(end));
            exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + file.length);
        }
        exchange.getResponseHeaders().set("Accept-Ranges", "bytes");
        exchange.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
        exchange.sendResponseHeaders(partial ? 206 : 200, to < from ? -1 : to - from + 1);
        try (OutputStream out = exchange.getResponseBody()) {
            for (int at = from; at <= to; at += 8192) {
                out.write(file, at, Math.min(8192, to + 1 - at));
                out.flush();
                Thread.sleep(125);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } catch (IOException e) {
            // the client went away, e.g. a paused download
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body == null || body.length == 0 ? -1 : body.length);
        if (body != null && body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }

    /** A plain placeholder picture in a colour taken from its name. */
    private static byte[] image(String name, int width, int height) throws IOException {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0x404040 | (name.hashCode() & 0xbfbfbf)));
        g.fillRect(0, 0, width, height);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return png.toByteArray();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
