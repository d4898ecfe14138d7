/*
 * Saves Jce structs and lists as serialized bytes in files and reads them back, mostly under the
 * cache directory. Each save serializes with JceSerializer and writes the bytes through
 * FileUtil.write2File to a path made from the MD5 of the key, with the sub key as an optional
 * extension. Each load reads that same path into an in-memory buffer and parses it into the
 * requested class. A value can only be read back with the key and sub key it was saved under. The
 * cache directory can be emptied with clearCache, or one file can be removed with deleteFile.
 */
package com.tencent.assistant.db;

import android.text.TextUtils;

import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.utils.FileUtil;
import com.tencent.assistant.utils.JceSerializer;
import com.tencent.assistant.utils.SignatureUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.List;

public class StructCache {

	public static boolean saveStruct(String key, JceStruct d) {
		return saveStruct(key, null, d);
	}

	/**
	 * Returns false without writing anything when d is null; otherwise the result is whatever
	 * write2File reports.
	 */
	public static boolean saveStruct(String key, String subKey, JceStruct d) {
		if (d == null)
			return false;
		byte[] data = JceSerializer.serializeJceStruct(d);
		return writeBytes(key, subKey, data);
	}

	/**
	 * The list is stored with no sub key, which is the path loadList reads.
	 */
	public static boolean saveList(String key, List<? extends JceStruct> list) {
		if (list == null)
			return false;
		byte[] data = JceSerializer.serializeJceList(list);
		return writeBytes(key, data);
	}

	private static boolean writeBytes(String key, byte[] data) {
		return writeBytes(key, null, data);
	}

	private static boolean writeBytes(String key, String subKey, byte[] data) {
		return FileUtil.write2File(data, getFilePath(key, subKey));
	}

	public static JceStruct loadStruct(String key, Class<? extends JceStruct> class_) {
		return loadStruct(key, null, class_);
	}

	/**
	 * Returns null when readFile reports failure or when any exception is thrown, such as a parse
	 * error. Exceptions are swallowed, so a corrupt file looks the same to the caller as a missing
	 * one.
	 */
	public static JceStruct loadStruct(String key, String subKey,
			Class<? extends JceStruct> class_) {
		JceStruct ret = null;
		ByteArrayOutputStream baos = null;
		try {
			baos = new ByteArrayOutputStream();
			if (FileUtil.readFile(getFilePath(key, subKey), baos)) {
				ret = JceSerializer.parseJceStruct(baos.toByteArray(), class_);
			}
		} catch (Exception e) {
		} finally {
			if (baos != null)
				try {
					baos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
		}
		return ret;
	}

    /**
     * Loads a struct from a file in the given directory instead of the cache directory.
     */
    public static JceStruct loadStruct(String destDirectory,String destName, String extendName,
                                       Class<? extends JceStruct> class_){
        JceStruct ret = null;
        ByteArrayOutputStream baos = null;
        try {
            baos = new ByteArrayOutputStream();
            // The three-argument getFilePath hashes destName and adds extendName as the extension,
            // the same naming rule that the cache-directory paths use.
            if (FileUtil.readFile(getFilePath(destDirectory, destName,extendName), baos)) {
                ret = JceSerializer.parseJceStruct(baos.toByteArray(), class_);
            }
        } catch (Exception e) {
        } finally {
            if (baos != null)
                try {
                    baos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
        }
        return ret;
    }

	public static List<? extends JceStruct> loadList(String key,
			Class<? extends JceStruct> class_) {
		List<? extends JceStruct> ret = null;
		ByteArrayOutputStream baos = null;
		try {
			baos = new ByteArrayOutputStream();
			if (FileUtil.readFile(getFilePath(key), baos)) {
				ret = JceSerializer.parseJceList(baos.toByteArray(), class_);
			}
		} catch (Exception e) {
		} finally {
			if (baos != null)
				try {
					baos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
		}
		return ret;
	}

	/**
	 * Always returns true, even if some deletes fail. If listFiles gives null, for example when
	 * the directory cannot be listed, nothing is deleted.
	 */
	public static boolean clearCache(String subKeyPre) {
		File f = new File(FileUtil.getCacheDir());
		File[] files = f.listFiles(new CacheFileFilter(subKeyPre));
		if (files != null)
			for (File ff : files) {
				ff.delete();
			}
		return true;
	}

	/**
	 * Only the file with no sub key is removed. Returns false for an empty key, a file that does
	 * not exist, or a failed delete.
	 */
	public static boolean deleteFile(String key) {
		boolean ret = false;
		if (!TextUtils.isEmpty(key)) {
			File f = new File(getFilePath(key));
			if (f.exists()) {
				ret = f.delete();
			}
		}
		return ret;
	}

	public static String getFilePath(String key) {
		return getFilePath(key, null);
	}

	// The file name is the key's signature, with the sub key as an optional extension.
	public static String getFilePath(String key, String subKey) {
		// Example: key "home" with sub key "v2" gives <cacheDir>/<md5 of "home">.v2. A null or
		// empty sub key gives the bare hash with no dot.
		StringBuffer filepath = new StringBuffer();
		filepath.append(FileUtil.getCacheDir()).append(File.separator).append(
				SignatureUtil.md5String(key));
		if (!TextUtils.isEmpty(subKey))
			filepath.append(".").append(subKey);
		return filepath.toString();
	}

    /**
     * Uses the same naming as the two-argument form, but places the file under destDir instead of
     * the cache directory.
     */
    public static String getFilePath(String destDir, String key, String subKey) {
        StringBuffer filepath = new StringBuffer();
        filepath.append(destDir).append(File.separator).append(
                SignatureUtil.md5String(key));
        if (!TextUtils.isEmpty(subKey))
            filepath.append(".").append(subKey);
        return filepath.toString();
    }
}
