package com.tencent.downloadsdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;


import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Downloads a file from a local HTTP server in segments, pauses in the middle and resumes.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadResumeTest {
    private HttpServer server;

    @After
    public void tearDown() {
        if (server != null) {
            server.stop(0);
        }
    }

    private static void waitFor(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
        }
    }

    @Test
    public void segmentedDownloadResumesAfterPause() throws Exception {
        final byte[] content = new byte[192 * 1024];
        new Random(7).nextBytes(content);
        final Set<Long> rangeStarts = Collections.newSetFromMap(new ConcurrentHashMap<Long, Boolean>());
        final AtomicLong requested = new AtomicLong();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/f.bin", exchange -> {
            String range = exchange.getRequestHeaders().getFirst("Range");
            String[] bounds = range.substring("bytes=".length()).split("-");
            int start = Integer.parseInt(bounds[0]);
            int end = Math.min(Integer.parseInt(bounds[1]), content.length - 1);
            if (!"bytes=0-1".equals(range)) {
                rangeStarts.add((long) start);
                requested.addAndGet(end - start + 1);
            }
            exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
            exchange.getResponseHeaders().set("Content-Range", "bytes " + start + "-" + end + "/" + content.length);
            exchange.sendResponseHeaders(206, end - start + 1);
            try (OutputStream out = exchange.getResponseBody()) {
                for (int pos = start; pos <= end; pos += 2048) {
                    out.write(content, pos, Math.min(2048, end + 1 - pos));
                    out.flush();
                    Thread.sleep(10);
                }
            } catch (Exception e) {
                // the client went away
            }
        });
        server.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
        server.start();

        Context context = RuntimeEnvironment.getApplication();
        DownloadManager.getInstance().init(context);
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/f.bin";
        File dir = new File(context.getFilesDir(), "dl");
        org.robolectric.shadows.ShadowStatFs.registerStats(context.getFilesDir(), 10000, 10000, 10000);
        DownloadSettingInfo settings = DownloadSettingInfo.getDefault();
        settings.minSegmentSize = 16 * 1024;

        final DownloadTask first = new DownloadTask(1, "f", 0, 0, dir.getPath(), "f.bin", Collections.singletonList(url), null, settings);
        assertTrue(DownloadManager.getInstance().addTask(first));
        waitFor(() -> first.currentLength > 0);
        DownloadManager.getInstance().pauseTask(1, "f");
        assertEquals(DownloadTask.STATUS.PAUSED, first.status);
        Thread.sleep(300);
        File target = new File(dir, "f.bin");
        assertTrue(new File(dir, "f.bin.yyb").exists());
        assertTrue(!target.exists());
        assertTrue(rangeStarts.size() > 1);

        requested.set(0);
        final DownloadTask second = new DownloadTask(1, "f", 0, 0, dir.getPath(), "f.bin", Collections.singletonList(url), null, settings);
        assertTrue(DownloadManager.getInstance().addTask(second));
        waitFor(() -> second.status == DownloadTask.STATUS.COMPLETED);
        // the second run asks only for what the first one had not saved
        assertTrue(requested.get() < content.length);
        assertArrayEquals(content, Files.readAllBytes(target.toPath()));
    }

    @Test
    public void finishedDownloadWhoseFileIsRemovedBeforeItRunsDownloadsAgain() throws Exception {
        final byte[] content = new byte[48 * 1024];
        new Random(9).nextBytes(content);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/g.bin", exchange -> {
            String[] bounds = exchange.getRequestHeaders().getFirst("Range").substring("bytes=".length()).split("-");
            int start = Integer.parseInt(bounds[0]);
            int end = Math.min(Integer.parseInt(bounds[1]), content.length - 1);
            exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
            exchange.getResponseHeaders().set("Content-Range", "bytes " + start + "-" + end + "/" + content.length);
            exchange.sendResponseHeaders(206, end - start + 1);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(content, start, end - start + 1);
            }
        });
        server.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
        server.start();

        Context context = RuntimeEnvironment.getApplication();
        DownloadManager.getInstance().init(context);
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/g.bin";
        File dir = new File(context.getFilesDir(), "dl");
        org.robolectric.shadows.ShadowStatFs.registerStats(context.getFilesDir(), 10000, 10000, 10000);
        DownloadSettingInfo settings = DownloadSettingInfo.getDefault();

        final DownloadTask first = new DownloadTask(1, "g", 0, 0, dir.getPath(), "g.bin", Collections.singletonList(url), null, settings);
        assertTrue(DownloadManager.getInstance().addTask(first));
        // the completion notice, posted to the main thread after the status is set, takes the task out of the pool
        waitFor(() -> {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
            return DownloadManager.getInstance().getTask(1, "g") == null;
        });
        File target = new File(dir, "g.bin");
        assertArrayEquals(content, Files.readAllBytes(target.toPath()));

        // the task is made while the finished file is there, and the file goes before it runs
        final DownloadTask second = new DownloadTask(1, "g", 0, 0, dir.getPath(), "g.bin", Collections.singletonList(url), null, settings);
        assertTrue(target.delete());
        assertTrue(DownloadManager.getInstance().addTask(second));
        waitFor(() -> second.status == DownloadTask.STATUS.COMPLETED);
        assertArrayEquals(content, Files.readAllBytes(target.toPath()));
    }
}
