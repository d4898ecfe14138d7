package com.tencent.assistant.server;

import com.tencent.assistant.protocol.jce.ApkDownUrl;
import com.tencent.assistant.protocol.jce.ApkInfo;
import com.tencent.assistant.protocol.jce.AppBaseInfo;
import com.tencent.assistant.protocol.jce.AppCategory;
import com.tencent.assistant.protocol.jce.AppDetail;
import com.tencent.assistant.protocol.jce.AppDetailWithComment;
import com.tencent.assistant.protocol.jce.AppSimpleDetail;
import com.tencent.assistant.protocol.jce.AppTagInfo;
import com.tencent.assistant.protocol.jce.AppUpdateInfo;
import com.tencent.assistant.protocol.jce.BackupApp;
import com.tencent.assistant.protocol.jce.AutoDownloadInfo;
import com.tencent.assistant.protocol.jce.CardItem;
import com.tencent.assistant.protocol.jce.PicInfo;
import com.tencent.assistant.protocol.jce.PushIconInfo;
import com.tencent.assistant.protocol.jce.RatingInfo;
import com.tencent.assistant.protocol.jce.SimpleAppInfo;
import com.tencent.assistant.protocol.jce.SnapshotsPic;
import com.tencent.assistant.protocol.jce.TagGroup;

import io.sigpipe.jbsdiff.Diff;
import io.sigpipe.jbsdiff.InvalidHeaderException;

import org.apache.commons.compress.compressors.CompressorException;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.TimeZone;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Stands in for the app's server: its catalog, read from server/catalog.tsv, and the structs the app
 * reads, built from it with this server's own URLs for icons, screenshots and APK files.
 */
final class Catalog {

    /** One app of the catalog, with its APK file built at start-up to the catalog's size. */
    static final class App {
        long appId;
        String packageName;
        String name;
        int versionCode;
        String versionName;
        long fileSize;
        long categoryId;
        String author;
        List<String> tags;
        long downloads;
        double rating;
        long updateTime;
        String description;
        /** How many people gave 1 to 5 stars. */
        long[] ratings = new long[5];
        List<String> permissions = new ArrayList<>();
        byte[] apk;
        String apkMd5;
        /** An older version the catalog offers a patch from, and the patch to this version. */
        App older;
        byte[] patch;
        String patchMd5;

        long apkId() {
            return appId * 1000 + versionCode;
        }

        boolean matches(String keyword) {
            String k = keyword.toLowerCase(Locale.ROOT);
            if (name.toLowerCase(Locale.ROOT).contains(k) || packageName.equals(keyword)) {
                return true;
            }
            for (String tag : tags) {
                if (tag.toLowerCase(Locale.ROOT).contains(k)) {
                    return true;
                }
            }
            return false;
        }
    }

    final List<App> apps = new ArrayList<>();
    /** Each entry: id, parent id (-1 software, -2 games), name. */
    final List<String[]> categories = new ArrayList<>();
    /** Each entry: tag id, category id, the word of the apps' tags it stands for. */
    final List<String[]> tags = new ArrayList<>();
    /** Each entry: type, word. */
    final List<String[]> hotWords = new ArrayList<>();
    /** Each entry: page type, type, name, rank id, data type, page size, display flag (a main tab: page type, type, name, web address). */
    final List<String[]> tabs = new ArrayList<>();
    /** Each entry: plug-in id, package, name, version, start activity, file, description. */
    final List<String[]> plugins = new ArrayList<>();
    /** The plug-in files by the name the catalog gives them. */
    final java.util.Map<String, byte[]> pluginFiles = new java.util.HashMap<>();
    /** Each entry: type, package, name, start activity, link ("-" for none): the user centre's tools. */
    final List<String[]> manageEntries = new ArrayList<>();
    /** Each entry: web domain, the JS bridge capability ids it is granted (comma-separated). */
    final List<String[]> domains = new ArrayList<>();
    /** Each entry: phone guid, device name, backup time in ms, the package names it holds. */
    final List<String[]> backups = new ArrayList<>();
    /** The phone guids of the devices this server refuses to serve. */
    final List<String> forbidden = new ArrayList<>();
    /** Each entry: id, title, interval days, net type mask, max installed count, max installed recommended, app ids. */
    final List<String[]> popUps = new ArrayList<>();
    /** Each entry: id, title, showings (each of as many seconds): the flash screens shown at start. */
    final List<String[]> flashes = new ArrayList<>();
    /** Each entry: id, style, title, content, link: the pushes posted as notifications. */
    final List<String[]> pushes = new ArrayList<>();
    /** Each entry: QQ uin, nickname: the people the server holds a profile of. */
    final List<String[]> users = new ArrayList<>();
    /** Each entry: app id, channel id: the desktop shortcuts the client makes. */
    final List<String[]> shortcuts = new ArrayList<>();
    /** The JS package: its version, and the zip holding its config and files. */
    String jsVersion;
    byte[] jsZip;
    /** Each entry: list slot, sub type, title, description, link, daily cap, total cap, days shown, cover picture. */
    final List<String[]> smartCards = new ArrayList<>();
    /** Each entry: app id, score, nickname, time posted in seconds, text; oldest first. */
    final List<String[]> comments = new ArrayList<>();
    /** The client's own newest version. */
    final App self = new App();
    /** How many times the client may offer its own newest version to the person. */
    int selfLevel;
    /** The person's wise-download settings: update switch, new-app switch, trusted Wi-Fi. */
    String[] wiseUser;
    /** When wise downloads may run: options, battery thresholds uncharging and charging. */
    String[] wiseCfg;
    /** The search page's "more" link under its hot words: its text and its link. */
    String[] hotWordsMore;

    private final String baseUrl;

    Catalog(String baseUrl) throws IOException {
        this.baseUrl = baseUrl;
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT);
        day.setTimeZone(TimeZone.getTimeZone("UTC"));
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                Catalog.class.getResourceAsStream("/server/catalog.tsv"), StandardCharsets.UTF_8))) {
            for (String line; (line = in.readLine()) != null; ) {
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                String[] f = line.split("\t");
                String[] rest = Arrays.copyOfRange(f, 1, f.length);
                switch (f[0]) {
                    case "category":
                        categories.add(rest);
                        break;
                    case "tag":
                        tags.add(rest);
                        break;
                    case "hotword":
                        hotWords.add(rest);
                        break;
                    case "tab":
                        tabs.add(rest);
                        break;
                    case "popup":
                        popUps.add(rest);
                        break;
                    case "flash":
                        flashes.add(rest);
                        break;
                    case "push":
                        pushes.add(rest);
                        break;
                    case "user":
                        users.add(rest);
                        break;
                    case "shortcut":
                        shortcuts.add(rest);
                        break;
                    case "js":
                        jsVersion = f[1];
                        jsZip = jsZip(f);
                        break;
                    case "smartcard":
                        smartCards.add(rest);
                        break;
                    case "plugin":
                        plugins.add(rest);
                        pluginFiles.put(rest[5], Catalog.class.getResourceAsStream("/server/" + rest[5]).readAllBytes());
                        break;
                    case "manage":
                        manageEntries.add(rest);
                        break;
                    case "domain":
                        domains.add(rest);
                        break;
                    case "wiseuser":
                        wiseUser = rest;
                        break;
                    case "wisecfg":
                        wiseCfg = rest;
                        break;
                    case "hotwordmore":
                        hotWordsMore = rest;
                        break;
                    case "self":
                        self.appId = 1;
                        self.packageName = f[6];
                        self.name = "";
                        self.versionCode = Integer.parseInt(f[1]);
                        self.versionName = f[2];
                        self.fileSize = Long.parseLong(f[3]);
                        self.description = f[4];
                        selfLevel = Integer.parseInt(f[5]);
                        buildApk(self);
                        break;
                    case "backup":
                        backups.add(new String[] {f[1], f[2], String.valueOf(day.parse(f[3]).getTime()), f[4]});
                        break;
                    case "forbidden":
                        forbidden.add(f[1]);
                        break;
                    case "app":
                        App app = new App();
                        app.appId = Long.parseLong(f[1]);
                        app.packageName = f[2];
                        app.name = f[3];
                        app.versionCode = Integer.parseInt(f[4]);
                        app.versionName = f[5];
                        app.fileSize = Long.parseLong(f[6]);
                        app.categoryId = Long.parseLong(f[7]);
                        app.author = f[8];
                        app.tags = Arrays.asList(f[9].split(","));
                        app.downloads = Long.parseLong(f[10]);
                        app.rating = Double.parseDouble(f[11]);
                        app.updateTime = day.parse(f[12]).getTime() / 1000;
                        app.description = f[13];
                        buildApk(app);
                        apps.add(app);
                        break;
                    case "permissions":
                        find(Long.parseLong(f[1]), null).permissions = Arrays.asList(f[2].split(","));
                        break;
                    case "comment":
                        comments.add(new String[] {f[1], f[2], f[3], String.valueOf(day.parse(f[4]).getTime() / 1000), f[5]});
                        break;
                    case "ratings":
                        for (int star = 1; star <= 5; star++) {
                            find(Long.parseLong(f[1]), null).ratings[star - 1] = Long.parseLong(f[star + 1]);
                        }
                        break;
                    case "patch":
                        addOlder(find(Long.parseLong(f[1]), null), Integer.parseInt(f[2]), f[3], Long.parseLong(f[4]));
                        break;
                    default:
                        throw new IOException("unknown catalog record: " + f[0]);
                }
            }
        } catch (java.text.ParseException e) {
            throw new IOException(e);
        }
    }

    App find(long appId, String packageName) {
        for (App app : apps) {
            if ((appId != 0 && app.appId == appId) || (packageName != null && packageName.equals(app.packageName))) {
                return app;
            }
        }
        return null;
    }

    /** The parent of a category id: -1 software, -2 games, 0 when unknown. */
    long parentOf(long categoryId) {
        for (String[] c : categories) {
            if (Long.parseLong(c[0]) == categoryId) {
                return Long.parseLong(c[1]);
            }
        }
        return 0;
    }

    /** The tags of a category, as its page's filter offers them. */
    ArrayList<TagGroup> tagGroups(long categoryId) {
        ArrayList<TagGroup> groups = new ArrayList<>();
        for (String[] t : tags) {
            if (Long.parseLong(t[1]) == categoryId) {
                groups.add(new TagGroup(Long.parseLong(t[0]), t[2], null, 0));
            }
        }
        return groups;
    }

    String apkPath(App app) {
        return "apk/" + app.appId + "_" + app.versionCode + ".apk";
    }

    App findByApkPath(String path) {
        if (path.equals(apkPath(self))) {
            return self;
        }
        for (App app : apps) {
            if (path.equals(apkPath(app))) {
                return app;
            }
            if (app.older != null && path.equals(apkPath(app.older))) {
                return app.older;
            }
        }
        return null;
    }

    String patchPath(App app) {
        return "patch/" + app.appId + "_" + app.older.versionCode + "_" + app.versionCode + ".patch";
    }

    /** The app whose patch lies at this path, or null. */
    App findByPatchPath(String path) {
        for (App app : apps) {
            if (app.older != null && path.equals(patchPath(app))) {
                return app;
            }
        }
        return null;
    }

    /**
     * Gives the app an older version of the given size, built from the same seeded bytes as the
     * app's own APK (as two versions share most of their files), and the bsdiff patch from it.
     */
    private static void addOlder(App app, int versionCode, String versionName, long fileSize) throws IOException {
        App older = new App();
        older.appId = app.appId;
        older.packageName = app.packageName;
        older.name = app.name;
        older.versionCode = versionCode;
        older.versionName = versionName;
        older.fileSize = fileSize;
        older.updateTime = app.updateTime;
        buildApk(older, app.appId * 31 + app.versionCode);
        ByteArrayOutputStream patch = new ByteArrayOutputStream();
        try {
            Diff.diff(older.apk, app.apk, patch);
        } catch (CompressorException | InvalidHeaderException e) {
            throw new IOException(e);
        }
        app.older = older;
        app.patch = patch.toByteArray();
        app.patchMd5 = md5(app.patch);
    }

    /**
     * A zip holding the binary manifest that names the app's package and version, and one stored
     * entry of seeded random bytes, padded so the file is exactly the catalog's size.
     */
    private static void buildApk(App app) throws IOException {
        buildApk(app, app.appId * 31 + app.versionCode);
    }

    private static void buildApk(App app, long seed) throws IOException {
        byte[] payload = new byte[0];
        byte[] zip = zip(app, payload);
        payload = new byte[(int) Math.max(0, app.fileSize - zip.length)];
        new Random(seed).nextBytes(payload);
        app.apk = zip(app, payload);
        app.apkMd5 = md5(app.apk);
    }

    private static String md5(byte[] data) throws IOException {
        try {
            StringBuilder md5 = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                md5.append(String.format("%02x", b));
            }
            return md5.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
    }

    private static byte[] zip(App app, byte[] payload) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            ZipEntry manifest = new ZipEntry("AndroidManifest.xml");
            manifest.setTime(app.updateTime * 1000);
            zip.putNextEntry(manifest);
            zip.write(manifest(app));
            zip.closeEntry();
            ZipEntry entry = new ZipEntry("assets/payload");
            entry.setMethod(ZipEntry.STORED);
            entry.setSize(payload.length);
            CRC32 crc = new CRC32();
            crc.update(payload);
            entry.setCrc(crc.getValue());
            entry.setTime(app.updateTime * 1000);
            zip.putNextEntry(entry);
            zip.write(payload);
            zip.closeEntry();
        }
        return bytes.toByteArray();
    }

    /** The JS package: config.json naming its version and check frequency, and its one file. */
    private static byte[] jsZip(String[] f) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("config.json"));
            zip.write(("{\"version\":\"" + f[1] + "\",\"frequency\":" + f[2] + "}").getBytes(StandardCharsets.UTF_8));
            zip.putNextEntry(new ZipEntry(f[3]));
            zip.write(f[4].getBytes(StandardCharsets.UTF_8));
        }
        return bytes.toByteArray();
    }

    String jsZipUrl() {
        return baseUrl + "js/" + jsVersion + ".zip";
    }

    /** A placeholder picture of this server by name (icon_... names are icon-sized). */
    String imageUrl(String name) {
        return baseUrl + "img/" + name + ".png";
    }

    /** Where the server serves a plug-in file of the catalog. */
    String pluginUrl(String file) {
        return baseUrl + "plugin/" + file;
    }

    /**
     * The compiled (binary XML) form of {@code <manifest package=.. android:versionCode=..
     * android:versionName=..>}, which the package manager reads from an APK.
     */
    private static byte[] manifest(App app) {
        String[] strings = {"versionCode", "versionName", "android", "http://schemas.android.com/apk/res/android",
                "package", "manifest", app.packageName, app.versionName};
        ByteBuffer pool = ByteBuffer.allocate(4096).order(ByteOrder.LITTLE_ENDIAN);
        int dataStart = 28 + 4 * strings.length;
        pool.position(dataStart);
        int[] offsets = new int[strings.length];
        for (int i = 0; i < strings.length; i++) {
            offsets[i] = pool.position() - dataStart;
            pool.putShort((short) strings[i].length());
            for (char c : strings[i].toCharArray()) {
                pool.putChar(c);
            }
            pool.putShort((short) 0);
        }
        while (pool.position() % 4 != 0) {
            pool.put((byte) 0);
        }
        int poolSize = pool.position();
        pool.position(0);
        pool.putShort((short) 0x0001).putShort((short) 28).putInt(poolSize).putInt(strings.length).putInt(0)
                .putInt(0).putInt(dataStart).putInt(0);
        for (int offset : offsets) {
            pool.putInt(offset);
        }
        ByteBuffer xml = ByteBuffer.allocate(8 + poolSize + 16 + 24 + 36 + 3 * 20 + 24 + 24).order(ByteOrder.LITTLE_ENDIAN);
        xml.putShort((short) 0x0003).putShort((short) 8).putInt(xml.capacity());
        xml.put(pool.array(), 0, poolSize);
        // the resource ids of the android: attributes, in string pool order
        xml.putShort((short) 0x0180).putShort((short) 8).putInt(16).putInt(0x0101021b).putInt(0x0101021c);
        xml.putShort((short) 0x0100).putShort((short) 16).putInt(24).putInt(1).putInt(-1).putInt(2).putInt(3);
        xml.putShort((short) 0x0102).putShort((short) 16).putInt(36 + 3 * 20).putInt(1).putInt(-1)
                .putInt(-1).putInt(5).putShort((short) 20).putShort((short) 20).putShort((short) 3)
                .putShort((short) 0).putShort((short) 0).putShort((short) 0);
        // attributes: name, namespace, raw value and typed value (0x03 string, 0x10 decimal int)
        xml.putInt(-1).putInt(4).putInt(6).putShort((short) 8).put((byte) 0).put((byte) 0x03).putInt(6);
        xml.putInt(3).putInt(0).putInt(-1).putShort((short) 8).put((byte) 0).put((byte) 0x10).putInt(app.versionCode);
        xml.putInt(3).putInt(1).putInt(7).putShort((short) 8).put((byte) 0).put((byte) 0x03).putInt(7);
        xml.putShort((short) 0x0103).putShort((short) 16).putInt(24).putInt(1).putInt(-1).putInt(-1).putInt(5);
        xml.putShort((short) 0x0101).putShort((short) 16).putInt(24).putInt(1).putInt(-1).putInt(2).putInt(3);
        return xml.array();
    }

    String iconUrl(App app) {
        return baseUrl + "img/icon_" + app.appId + ".png";
    }

    String apkUrl(App app) {
        return baseUrl + apkPath(app);
    }

    ArrayList<ApkDownUrl> apkDownUrls(App app) {
        ApkDownUrl url = new ApkDownUrl();
        url.type = 1;
        url.urls = new ArrayList<>(Arrays.asList(apkUrl(app)));
        return new ArrayList<>(Arrays.asList(url));
    }

    private AppCategory category(App app) {
        AppCategory category = new AppCategory();
        category.id = app.categoryId;
        category.parentId = parentOf(app.categoryId);
        for (String[] c : categories) {
            if (Long.parseLong(c[0]) == app.categoryId) {
                category.name = c[2];
            }
        }
        return category;
    }

    private RatingInfo rating(App app) {
        RatingInfo rating = new RatingInfo();
        rating.averageRating = app.rating;
        rating.ratingCount = app.downloads / 20;
        rating.ratingDistribution = new HashMap<>();
        for (int star = 1; star <= 5; star++) {
            rating.ratingDistribution.put(star, app.ratings[star - 1]);
        }
        return rating;
    }

    SimpleAppInfo simpleInfo(App app) {
        SimpleAppInfo info = new SimpleAppInfo();
        info.appId = app.appId;
        info.apkId = app.apkId();
        info.packageName = app.packageName;
        info.appName = app.name;
        info.versionCode = app.versionCode;
        info.versionName = app.versionName;
        info.iconUrl = iconUrl(app);
        info.fileSize = app.fileSize;
        info.apkUrl = apkUrl(app);
        info.apkDownUrls = apkDownUrls(app);
        info.averageRating = app.rating;
        info.rating = rating(app);
        info.category = category(app);
        info.tag = new AppTagInfo();
        info.tag.name = app.tags.get(0);
        info.tags = String.join(",", app.tags);
        info.editorIntro = app.description;
        info.description = app.description;
        info.downloadCount = app.downloads;
        info.updateTime = app.updateTime;
        return info;
    }

    CardItem card(App app) {
        CardItem card = new CardItem();
        card.cardId = (int) app.appId;
        card.type = 1;
        card.appInfo = simpleInfo(app);
        card.title = app.name;
        card.desc = app.description;
        card.iconUrl = iconUrl(app);
        card.tag = app.tags.get(0);
        card.snapshots = new ArrayList<>();
        for (int i = 1; i <= 2; i++) {
            SnapshotsPic pic = new SnapshotsPic();
            pic.smallUrl = baseUrl + "img/shot_" + app.appId + "_" + i + ".png";
            pic.bigUrl = pic.smallUrl;
            card.snapshots.add(pic);
        }
        return card;
    }

    ArrayList<CardItem> cards(List<App> list) {
        ArrayList<CardItem> cards = new ArrayList<>();
        for (App app : list) {
            cards.add(card(app));
        }
        return cards;
    }

    AppSimpleDetail simpleDetail(App app) {
        AppSimpleDetail detail = new AppSimpleDetail();
        detail.appId = app.appId;
        detail.apkId = app.apkId();
        detail.packageName = app.packageName;
        detail.appName = app.name;
        detail.versionCode = app.versionCode;
        detail.versionName = app.versionName;
        detail.iconUrl = iconUrl(app);
        detail.apkUrl = apkUrl(app);
        detail.apkDownUrls = apkDownUrls(app);
        detail.apkMd5 = app.apkMd5;
        detail.fileSize = app.fileSize;
        detail.editorIntro = app.description;
        detail.updateTime = app.updateTime;
        detail.downloadCount = app.downloads;
        detail.rating = rating(app);
        detail.appInfo = simpleInfo(app);
        return detail;
    }

    AppDetailWithComment detail(App app, long commentCount) {
        AppBaseInfo base = new AppBaseInfo();
        base.appId = app.appId;
        base.packageName = app.packageName;
        base.appName = app.name;
        base.iconUrl = iconUrl(app);
        base.categoryId = app.categoryId;
        base.rating = rating(app);
        base.downloadCount = app.downloads;
        ApkInfo apk = new ApkInfo();
        apk.apkId = app.apkId();
        apk.versionCode = app.versionCode;
        apk.versionName = app.versionName;
        apk.fileSize = app.fileSize;
        apk.downloadUrl = apkUrl(app);
        apk.urlInfoList = apkDownUrls(app);
        apk.subtitle = app.author;
        apk.shortDesc = app.description;
        apk.description = app.description;
        apk.updateTime = app.updateTime;
        apk.publishTime = app.updateTime;
        apk.picList = card(app).snapshots;
        apk.permissionList = new ArrayList<>(app.permissions);
        AppDetail detail = new AppDetail();
        detail.appBaseInfo = base;
        detail.apkList = new ArrayList<>(Arrays.asList(apk));
        AppDetailWithComment withComment = new AppDetailWithComment();
        withComment.appDetail = detail;
        withComment.apkId = apk.apkId;
        withComment.commentCount = commentCount;
        withComment.shareText = app.name + ": " + app.description;
        withComment.shareImage = iconUrl(app);
        return withComment;
    }

    BackupApp backupApp(App app) {
        BackupApp info = new BackupApp();
        info.appId = app.appId;
        info.apkId = app.apkId();
        info.packageName = app.packageName;
        info.appName = app.name;
        info.versionCode = app.versionCode;
        info.versionName = app.versionName;
        info.fileSize = app.fileSize;
        info.icon = new PushIconInfo();
        info.icon.url = iconUrl(app);
        info.apkDownUrls = apkDownUrls(app);
        info.apkMd5 = app.apkMd5;
        return info;
    }

    AutoDownloadInfo autoDownloadInfo(App app) {
        AutoDownloadInfo info = new AutoDownloadInfo();
        info.appId = app.appId;
        info.apkId = app.apkId();
        info.packageName = app.packageName;
        info.appName = app.name;
        info.versionCode = app.versionCode;
        info.versionName = app.versionName;
        info.fileSize = app.fileSize;
        info.apkMd5 = app.apkMd5;
        info.apkDownUrls = apkDownUrls(app);
        info.icon = new PicInfo(iconUrl(app));
        return info;
    }

    AppUpdateInfo updateInfo(App app) {
        AppUpdateInfo info = new AppUpdateInfo();
        info.appId = app.appId;
        info.apkId = app.apkId();
        info.packageName = app.packageName;
        info.appName = app.name;
        info.versionCode = app.versionCode;
        info.versionName = app.versionName;
        info.fileSize = app.fileSize;
        info.icon = new PicInfo(iconUrl(app));
        info.apkUrl = apkUrl(app);
        info.apkDownUrls = apkDownUrls(app);
        info.apkMd5 = app.apkMd5;
        info.newFeature = app.description;
        info.updateDescription = app.description;
        info.updateTime = app.updateTime;
        return info;
    }

    /** Adds the patch to an update when the installed version is the one the patch starts from. */
    void offerPatch(AppUpdateInfo info, App app, int installedVersionCode) {
        if (app.older == null || app.older.versionCode != installedVersionCode) {
            return;
        }
        info.patchUrl = baseUrl + patchPath(app);
        info.patchSize = app.patch.length;
        info.patchMd5 = app.patchMd5;
        ApkDownUrl url = new ApkDownUrl();
        url.type = 2;
        url.urls = new ArrayList<>(Arrays.asList(info.patchUrl));
        info.apkDownUrls.add(url);
    }
}
