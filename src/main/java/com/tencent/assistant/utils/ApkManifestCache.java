/*
 * Copies the META-INF/MANIFEST.MF entry of an APK out of the zip into a per-ID ".cache" file under
 * the APK temp cache directory, then returns the result of SignatureUtil.md5File on that copy, or
 * an empty string when any step fails. Each failure is reported through StatReporter.reportCount
 * with its own code and message, so the caller only sees the empty result. The cache directory on
 * disk is the only shared state: getManifestFromApk overwrites one file in it, and clearTmpCache
 * deletes the files directly inside it.
 */
package com.tencent.assistant.utils;

import android.text.TextUtils;

import com.tencent.assistantv2.st.StatReporter;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

public class ApkManifestCache {

	/**
	 * Returns "" unless extraction reported success and the cache file then exists with non-zero
	 * length. If the APK has no manifest entry, extraction still succeeds without writing
	 * anything, and the existence check below reports code 1003.
	 */
	public static String getManifestFromApk(String apkPath, String cacheFileID) {
		//全局的临时文件路径
		String tmpCacheFile = getCacheFilePath(cacheFileID);
		String result = "";
		boolean bufferManifest2CacheResult = extractManifest(apkPath, tmpCacheFile);
		if (bufferManifest2CacheResult) {
			try {
				File file = new File(tmpCacheFile);
				if (!file.exists()) {
					StatReporter.reportCount(1003, "tmpCacheFile no exists");
				} else if (file.length() == 0) {
					StatReporter.reportCount(1004,"tmpCacheFile is empty");
				} else {
						result = SignatureUtil.md5File(file);
				}
			}catch (SecurityException e) {
				StatReporter.reportCount(1005,"pos 1: "+e.getMessage());
			}
		} else {
			StatReporter.reportCount(1002,"bufferManifest2Cache mothods return false ");
		}
		return result;
	
	}

	/**
	 * Returns false for an empty target path, a missing or zero-length APK, or any Throwable.
	 * Returns true otherwise, including when no manifest entry is found.
	 */
	private static boolean extractManifest(String apkFilePath,String localFilePath) {
		boolean result = false;
		ZipFile zipFile = null;
		InputStream bin = null;
		FileOutputStream out = null;

		try {
			if(TextUtils.isEmpty(localFilePath)) {
				return result;
			}
			// The zip is opened before the existence check, so a missing or non-zip path ends in
			// one of the catch blocks below, not in that check.
			zipFile = new ZipFile(apkFilePath);
			File file = new File(apkFilePath);
			if (file.exists() && file.length() > 0) {
				ZipEntry entry = zipFile.getEntry("META-INF/MANIFEST.MF");
				// 兼容以反斜杠分隔的条目名
				if (null == entry) {
					// Second lookup with a backslash separator, for archives whose entry names use
					// it.
					entry = zipFile.getEntry("META-INF\\MANIFEST.MF");
				}

				if (entry != null) {
					bin = new BufferedInputStream(
							zipFile.getInputStream(entry));
					File manifestFile = new File(localFilePath);
					// Append mode is off, so an existing cache file for the same ID is truncated
					// and replaced.
					out = new FileOutputStream(manifestFile, false);
					byte buffer[] = new byte[1024];
					while (true) {
						// read may return fewer than 1024 bytes, so only n bytes are written; -1
						// marks the end of the entry.
						int n = bin.read(buffer, 0, buffer.length);
						if (n == -1)
							break;
						out.write(buffer, 0, n);
					}
				}
				// 条目不存在时同样返回true
				result = true;
			}
		} catch (FileNotFoundException e) {
			// Every catch reports code 1005 with a distinct "pos" tag (2 to 9) so the report shows
			// which exception type occurred; the final Throwable catch also covers Errors.
			StatReporter.reportCount(1005,"pos 2: "+e.getMessage());
		} catch (ZipException e2) {
			StatReporter.reportCount(1005,"pos 3: "+e2.getMessage());
		} catch (IOException e3) {
			StatReporter.reportCount(1005,"pos 4: "+e3.getMessage());
		}catch (SecurityException e4) {
			StatReporter.reportCount(1005,"pos 5: "+e4.getMessage());
		}catch (NullPointerException e5) {
			StatReporter.reportCount(1005,"pos 6: "+e5.getMessage());
		}catch (IllegalStateException e6) {
			StatReporter.reportCount(1005,"pos 7: "+e6.getMessage());
		}catch (IndexOutOfBoundsException e7) {
			StatReporter.reportCount(1005,"pos 8: "+e7.getMessage());
		}catch (Throwable e8){
			StatReporter.reportCount(1005,"pos 9: "+e8.getMessage());
		}finally {
			// Each resource is closed in its own try so a failing close cannot skip the others.
			// This also runs on the early return above, when all three are still null.
			if (bin != null) {
				try {
					bin.close();
				} catch (IOException e1) {
				}
			}
			if (out != null) {
				try {
					out.close();
				} catch (IOException e2) {
				}
			}
			if (zipFile != null) {
				try {
					zipFile.close();
				} catch (IOException e3) {
				}
			}
		}
		return result;
	}
	
	/**
	 * Example: ID "abc" gives "<tmp cache dir>/abc.cache"; a null ID becomes "null.cache" through
	 * string concatenation.
	 */
	private static String getCacheFilePath(String cacheFileID){
		//全局的临时文件路径
		return FileUtil.getAPKTmpCacheDir() + "/" + cacheFileID + ".cache";
	}
	
	//clear all data from APK_TmpCache folder
	public static boolean clearTmpCache() {
		// Starts true, so a missing, unreadable or empty directory counts as cleared; an
		// OutOfMemoryError while listing returns false.
		boolean result = true;
		File dir = new File(FileUtil.getAPKTmpCacheDir()); //获得文件夹路径 
		File[] f;
		try {
			f = dir.listFiles();
		} catch (OutOfMemoryError e) {
			return false;
		}		  
		if(f == null || f.length == 0) {
			return result;
		}
		for (File file : f) 
		{ 
			// delete runs before the &&, so every entry is attempted even after a failure. Only
			// direct entries are removed, and a non-empty subdirectory fails to delete.
			result = file.delete() && result; //删除指定文件  
		}
		
		return result;
	}

}
