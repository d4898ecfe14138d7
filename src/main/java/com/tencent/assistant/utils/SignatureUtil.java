/*
 * Computes 16-byte digests in two ways: a hand-written block hash for byte arrays and strings, and
 * the platform MessageDigest "MD5" for files. The hand-written path keeps its running state in
 * instance fields. computeDigest resets them, feeds the input through transform in 64-byte blocks,
 * then finish pads, appends the bit length and writes the state into digest. The static helpers
 * build a fresh instance per call and format the result as uppercase hex, while the file path
 * gives lowercase hex.
 */
package com.tencent.assistant.utils;

import com.tencent.assistantv2.st.StatReporter;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SignatureUtil {

	/**
	 * Source of the padding bytes finish appends: the padding always starts with this table's
	 * first byte followed by zeros, and finish reads between 1 and 64 of them.
	 */
	final static byte[] PADDING = { (byte) 0x80, 0, 0, 0, 0, 0, 0, 0,
			0, 0, 0, 0, 0, 0, 0, 0,
			0, 0, 0, 0, 0, 0, 0, 0,
			0, 0, 0, 0, 0, 0, 0, 0,
			0, 0, 0, 0, 0, 0, 0, 0,
			0, 0, 0, 0, 0, 0, 0, 0,
			0, 0, 0, 0, 0, 0, 0, 0,
			0, 0, 0, 0, 0, 0, 0, 0 };

	/**
	 * Four chaining words held in longs; only their low 32 bits reach the output, since
	 * longsToBytes writes four bytes per word.
	 */
	private long[] state = new long[4];

	/**
	 * Input length in bits: finish writes the low 32 bits of count[0] followed by those of
	 * count[1], which holds the higher bits.
	 */
	private long[] count = new long[2];

	/**
	 * Holds a partial block across update calls until 64 bytes have accumulated.
	 */
	private byte[] buffer = new byte[64];

	/**
	 * Written by finish and returned as-is by computeDigest, so a later call on the same instance
	 * overwrites an earlier result.
	 */
	private byte[] digest = new byte[16];

	public SignatureUtil() {
		reset();
	}

	/**
	 * Resets first so the result covers only abyte0, then reads the whole array in one
	 * updateFromStream pass; a null array throws at abyte0.length. For example, 3 bytes never fill
	 * a block, so they wait in buffer until finish pads them into one.
	 */
	public byte[] computeDigest(byte abyte0[]) {
		reset();
		updateFromStream(new ByteArrayInputStream(abyte0), abyte0.length);
		finish();
		return digest;
	}

	/**
	 * buffer is left as is because every byte finish reads from it is written again after a reset.
	 */
	private void reset() {
		count[0] = 0L;
		count[1] = 0L;
		state[0] = 0x67452301L;
		state[1] = 0xefcdab89L;
		state[2] = 0x98badcfeL;
		state[3] = 0x10325476L;
	}

	/**
	 * Bitwise choice: where l has a bit set take l1's bit, otherwise l2's; XOR with all ones acts
	 * as NOT.
	 */
	private long funcF(long l, long l1, long l2) {
		return (l & l1) | ((0xffffffffffffffffL ^ l) & l2);
	}

	/**
	 * The same choice with l2 as the selector between l and l1.
	 */
	private long funcG(long l, long l1, long l2) {
		return (l & l2) | (l1 & (0xffffffffffffffffL ^ l2));
	}

	/**
	 * Bitwise parity of the three words.
	 */
	private long funcH(long l, long l1, long l2) {
		return (l ^ l1 ^ l2);
	}

	/**
	 * l1 XOR (l OR NOT l2).
	 */
	private long funcI(long l, long l1, long l2) {
		return (l1 ^ (l | (0xffffffffffffffffL ^ l2)));
	}

	/**
	 * One step: add the mixing result, message word l4 and constant l6 to l, rotate left by l5
	 * within 32 bits, then add l1. The rotate works on the int low word, e.g. 0x80000001 by 7
	 * gives 0x80 | 0x40 = 0xC0. The long may then carry sign bits above bit 31, which the next
	 * cast and longsToBytes drop.
	 */
	private long roundF(long l, long l1, long l2, long l3, long l4, long l5,
			long l6) {
		long l7 = l + funcF(l1, l2, l3) + l4 + l6;
		int i = (int) l5;
		// 32-bit rotate on the low word
		l7 = (int) l7 << i | (int) l7 >>> (32 - i);
		l7 += l1;
		return l7;
	}

	/**
	 * Same step shape as roundF, mixing with funcG.
	 */
	private long roundG(long l, long l1, long l2, long l3, long l4, long l5,
			long l6) {
		long l7 = l + funcG(l1, l2, l3) + l4 + l6;
		int i = (int) l5;
		l7 = (int) l7 << i | (int) l7 >>> (32 - i);
		l7 += l1;
		return l7;

	}

	/**
	 * Same step shape as roundF, mixing with funcH.
	 */
	private long roundH(long l, long l1, long l2, long l3, long l4, long l5,
			long l6) {
		long l7 = l + funcH(l1, l2, l3) + l4 + l6;
		int i = (int) l5;
		l7 = (int) l7 << i | (int) l7 >>> (32 - i);
		l7 += l1;
		return l7;
	}

	/**
	 * Same step shape as roundF, mixing with funcI.
	 */
	private long roundI(long l, long l1, long l2, long l3, long l4, long l5,
			long l6) {
		long l7 = l + funcI(l1, l2, l3) + l4 + l6;
		int i = (int) l5;
		l7 = (int) l7 << i | (int) l7 >>> (32 - i);
		l7 += l1;
		return l7;
	}

	/**
	 * i is buffer's fill level, the byte count mod 64. l<<3 adds the length in bits, with a carry
	 * into count[1] if count[0] wraps, and l>>>29 adds the bits of l<<3 above bit 31, which
	 * finish's 32-bit write of count[0] would otherwise lose. If l reaches the free space j, the
	 * first j bytes complete and transform buffer; the rest waits in buffer from offset i.
	 */
	private boolean updateFromStream(InputStream inStream, long l) {
		int i = (int) (count[0] >>> 3) & 0x3f;
		if ((count[0] += l << 3) < l << 3) {
			count[1]++;
		}
		count[1] += l >>> 29;
		int j = 64 - i;

		if (l >= j) {
			byte abyte1[] = new byte[j];
			try {
				inStream.read(abyte1, 0, j);
			} catch (Exception ex) {
				ex.printStackTrace();
				return false;
			}

			copyBytes(buffer, abyte1, i, 0, j);
			transform(buffer);
			// Whole blocks go straight to transform while more than 63 bytes remain past j: for
			// l=150 from empty, j=64 completes buffer, one loop pass moves j to 128, and 22 bytes
			// stay buffered.
			while (j + 63 < l) {
				byte abyte2[] = new byte[64];
				try {
					inStream.read(abyte2);
				} catch (Exception ex) {
					ex.printStackTrace();
					return false;
				}
				transform(abyte2);
				j += 64;
			}
			i = 0;
		} else {
			j = 0;
		}
		byte abyte3[] = new byte[(int) (l - j)];
		try {
			inStream.read(abyte3);
		} catch (Exception ex) {
			ex.printStackTrace();
			return false;
		}
		copyBytes(buffer, abyte3, i, 0, abyte3.length);
		return true;

	}

	/**
	 * Array form used by finish, with the same length bookkeeping as updateFromStream. j counts
	 * how much of abyte0 is consumed: first the k bytes that fill buffer, then whole blocks copied
	 * through the scratch abyte1. The remaining i-j bytes are copied into buffer from l, which is
	 * 0 after a flush.
	 */
	private void update(byte abyte0[], int i) {
		byte abyte1[] = new byte[64];
		int j = 0;
		int l = (int) (count[0] >>> 3) & 0x3f;
		if ((count[0] += i << 3) < i << 3) {
			count[1]++;
		}
		count[1] += i >>> 29;
		int k = 64 - l;

		if (i >= k) {
			copyBytes(buffer, abyte0, l, 0, k);
			transform(buffer);
			j = k;
			while (j + 63 < i) {
				copyBytes(abyte1, abyte0, 0, j, 64);
				transform(abyte1);
				j += 64;
			}
			l = 0;
		}
		copyBytes(buffer, abyte0, l, j, i - j);
	}

	/**
	 * The length is captured before padding because update advances count. Padding brings the
	 * buffered length to 56 mod 64, leaving room for the 8 length bytes. For example, 3 buffered
	 * bytes take 53 padding bytes (3+53+8=64, one block), and 60 take 60 (60+60+8=128, two
	 * blocks).
	 */
	private void finish() {
		byte abyte0[] = new byte[8];
		longsToBytes(abyte0, count, 8);
		int i = (int) (count[0] >>> 3) & 0x3f;
		int l = i >= 56 ? 120 - i : 56 - i;
		update(PADDING, l);
		update(abyte0, 8);
		longsToBytes(digest, state, 16);
	}

	/**
	 * Copies i1 bytes from abyte1 at l into abyte0 at i; an overrun throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private void copyBytes(byte abyte0[], byte abyte1[], int i, int l,
			int i1) {
		for (int j = 0; j < i1; j++) {
			abyte0[i + j] = abyte1[l + j];
		}
	}

	/**
	 * Mixes one 64-byte block into state. The block becomes sixteen little-endian words, then four
	 * rounds of sixteen steps (F, G, H, I) each update one working word, rotating which word is
	 * written. Working on local copies lets the final additions combine old and new values.
	 */
	private void transform(byte abyte0[]) {
		long l = state[0];
		long l1 = state[1];
		long l2 = state[2];
		long l3 = state[3];
		long al[] = new long[16];
		bytesToLongs(al, abyte0, 64);
		l = roundF(l, l1, l2, l3, al[0], 7L, 0xd76aa478L);
		l3 = roundF(l3, l, l1, l2, al[1], 12L, 0xe8c7b756L);
		l2 = roundF(l2, l3, l, l1, al[2], 17L, 0x242070dbL);
		l1 = roundF(l1, l2, l3, l, al[3], 22L, 0xc1bdceeeL);
		l = roundF(l, l1, l2, l3, al[4], 7L, 0xf57c0fafL);
		l3 = roundF(l3, l, l1, l2, al[5], 12L, 0x4787c62aL);
		l2 = roundF(l2, l3, l, l1, al[6], 17L, 0xa8304613L);
		l1 = roundF(l1, l2, l3, l, al[7], 22L, 0xfd469501L);
		l = roundF(l, l1, l2, l3, al[8], 7L, 0x698098d8L);
		l3 = roundF(l3, l, l1, l2, al[9], 12L, 0x8b44f7afL);
		l2 = roundF(l2, l3, l, l1, al[10], 17L, 0xffff5bb1L);
		l1 = roundF(l1, l2, l3, l, al[11], 22L, 0x895cd7beL);
		l = roundF(l, l1, l2, l3, al[12], 7L, 0x6b901122L);
		l3 = roundF(l3, l, l1, l2, al[13], 12L, 0xfd987193L);
		l2 = roundF(l2, l3, l, l1, al[14], 17L, 0xa679438eL);
		l1 = roundF(l1, l2, l3, l, al[15], 22L, 0x49b40821L);
		l = roundG(l, l1, l2, l3, al[1], 5L, 0xf61e2562L);
		l3 = roundG(l3, l, l1, l2, al[6], 9L, 0xc040b340L);
		l2 = roundG(l2, l3, l, l1, al[11], 14L, 0x265e5a51L);
		l1 = roundG(l1, l2, l3, l, al[0], 20L, 0xe9b6c7aaL);
		l = roundG(l, l1, l2, l3, al[5], 5L, 0xd62f105dL);
		l3 = roundG(l3, l, l1, l2, al[10], 9L, 0x02441453L);
		l2 = roundG(l2, l3, l, l1, al[15], 14L, 0xd8a1e681L);
		l1 = roundG(l1, l2, l3, l, al[4], 20L, 0xe7d3fbc8L);
		l = roundG(l, l1, l2, l3, al[9], 5L, 0x21e1cde6L);
		l3 = roundG(l3, l, l1, l2, al[14], 9L, 0xc33707d6L);
		l2 = roundG(l2, l3, l, l1, al[3], 14L, 0xf4d50d87L);
		l1 = roundG(l1, l2, l3, l, al[8], 20L, 0x455a14edL);
		l = roundG(l, l1, l2, l3, al[13], 5L, 0xa9e3e905L);
		l3 = roundG(l3, l, l1, l2, al[2], 9L, 0xfcefa3f8L);
		l2 = roundG(l2, l3, l, l1, al[7], 14L, 0x676f02d9L);
		l1 = roundG(l1, l2, l3, l, al[12], 20L, 0x8d2a4c8aL);
		l = roundH(l, l1, l2, l3, al[5], 4L, 0xfffa3942L);
		l3 = roundH(l3, l, l1, l2, al[8], 11L, 0x8771f681L);
		l2 = roundH(l2, l3, l, l1, al[11], 16L, 0x6d9d6122L);
		l1 = roundH(l1, l2, l3, l, al[14], 23L, 0xfde5380cL);
		l = roundH(l, l1, l2, l3, al[1], 4L, 0xa4beea44L);
		l3 = roundH(l3, l, l1, l2, al[4], 11L, 0x4bdecfa9L);
		l2 = roundH(l2, l3, l, l1, al[7], 16L, 0xf6bb4b60L);
		l1 = roundH(l1, l2, l3, l, al[10], 23L, 0xbebfbc70L);
		l = roundH(l, l1, l2, l3, al[13], 4L, 0x289b7ec6L);
		l3 = roundH(l3, l, l1, l2, al[0], 11L, 0xeaa127faL);
		l2 = roundH(l2, l3, l, l1, al[3], 16L, 0xd4ef3085L);
		l1 = roundH(l1, l2, l3, l, al[6], 23L, 0x04881d05L);
		l = roundH(l, l1, l2, l3, al[9], 4L, 0xd9d4d039L);
		l3 = roundH(l3, l, l1, l2, al[12], 11L, 0xe6db99e5L);
		l2 = roundH(l2, l3, l, l1, al[15], 16L, 0x1fa27cf8L);
		l1 = roundH(l1, l2, l3, l, al[2], 23L, 0xc4ac5665L);
		l = roundI(l, l1, l2, l3, al[0], 6L, 0xf4292244L);
		l3 = roundI(l3, l, l1, l2, al[7], 10L, 0x432aff97L);
		l2 = roundI(l2, l3, l, l1, al[14], 15L, 0xab9423a7L);
		l1 = roundI(l1, l2, l3, l, al[5], 21L, 0xfc93a039L);
		l = roundI(l, l1, l2, l3, al[12], 6L, 0x655b59c3L);
		l3 = roundI(l3, l, l1, l2, al[3], 10L, 0x8f0ccc92L);
		l2 = roundI(l2, l3, l, l1, al[10], 15L, 0xffeff47dL);
		l1 = roundI(l1, l2, l3, l, al[1], 21L, 0x85845dd1L);
		l = roundI(l, l1, l2, l3, al[8], 6L, 0x6fa87e4fL);
		l3 = roundI(l3, l, l1, l2, al[15], 10L, 0xfe2ce6e0L);
		l2 = roundI(l2, l3, l, l1, al[6], 15L, 0xa3014314L);
		l1 = roundI(l1, l2, l3, l, al[13], 21L, 0x4e0811a1L);
		l = roundI(l, l1, l2, l3, al[4], 6L, 0xf7537e82L);
		l3 = roundI(l3, l, l1, l2, al[11], 10L, 0xbd3af235L);
		l2 = roundI(l2, l3, l, l1, al[2], 15L, 0x2ad7d2bbL);
		l1 = roundI(l1, l2, l3, l, al[9], 21L, 0xeb86d391L);
		// Adding rather than replacing chains this block onto earlier ones; the sums are not
		// masked, so only their low 32 bits count.
		state[0] += l;
		state[1] += l1;
		state[2] += l2;
		state[3] += l3;
	}

	/**
	 * Writes each word's low 32 bits as four bytes, least significant first; i is a byte count, so
	 * 8 covers count and 16 covers state. For example, 0x67452301 becomes 01 23 45 67.
	 */
	private void longsToBytes(byte abyte0[], long al[], int i) {
		int j = 0;
		for (int k = 0; k < i; k += 4) {
			abyte0[k] = (byte) (al[j] & 0xffL);
			abyte0[k + 1] = (byte) (al[j] >>> 8 & 0xffL);
			abyte0[k + 2] = (byte) (al[j] >>> 16 & 0xffL);
			abyte0[k + 3] = (byte) (al[j] >>> 24 & 0xffL);
			j++;
		}
	}

	/**
	 * Inverse of longsToBytes: each four bytes, lowest first, form one unsigned 32-bit word;
	 * toUnsigned stops negative bytes from sign-extending over the higher bytes.
	 */
	private void bytesToLongs(long al[], byte abyte0[], int i) {
		int j = 0;
		for (int k = 0; k < i; k += 4) {
			al[j] = toUnsigned(abyte0[k])
					| (toUnsigned(abyte0[k + 1]) << 8)
					| (toUnsigned(abyte0[k + 2]) << 16)
					| (toUnsigned(abyte0[k + 3]) << 24);
			j++;
		}
	}

	/**
	 * Maps a signed byte to 0..255; for example, -16 becomes 240.
	 */
	public static long toUnsigned(byte byte0) {
		long l = byte0;
		if (byte0 < 0) {
			l = 256 + byte0;
		}
		return l;
	}

	/**
	 * Two uppercase hex digits, high nibble first; & 0xf drops the sign bits the byte gains when
	 * widened, so -1 gives "FF".
	 */
	public static String byteToHex(byte byte0) {
		char ac[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A',
				'B', 'C', 'D', 'E', 'F' };
		char ac1[] = new char[2];
		ac1[0] = ac[byte0 >>> 4 & 0xf];
		ac1[1] = ac[byte0 & 0xf];
		String s = new String(ac1);
		return s;
	}

	// 对String进行MD5编码,返回byte[]
	public static byte[] md5Bytes(String string) {
		// ISO8859_1 gives one byte per char, and chars above U+00FF become '?'; if the charset
		// name were rejected, the platform default encoding is used.
		byte bytes[] = null;
		try {
			bytes = string.getBytes("ISO8859_1");
		} catch (UnsupportedEncodingException ex) {
			bytes = string.getBytes();
		}
		// A fresh instance per call, so the returned array is that instance's own digest field.
		SignatureUtil md5 = new SignatureUtil();
		return md5.computeDigest(bytes);
	}

	// 对String进行MD5编码
	public static String md5String(String string) {
		byte bytes[] = null;
		try {
			bytes = string.getBytes("ISO8859_1");
		} catch (UnsupportedEncodingException ex) {
			bytes = string.getBytes();
		}
		SignatureUtil md5 = new SignatureUtil();
		bytes = md5.computeDigest(bytes);
		string = "";
		// The 16 bytes become 32 uppercase hex chars; each concatenation builds a new String.
		for (int i = 0; i < 16; i++) {
			string += byteToHex(bytes[i]);
		}
		return string;
	}

	// 对文件进行MD5编码

	public static String md5File(File file) {
		// Streams the file through MessageDigest in 1024-byte reads, so the file is never loaded
		// whole; total lets an empty file be reported instead of digested.
		FileInputStream in = null;
		// "" is returned for an empty file and for every caught failure, so the return value alone
		// cannot tell them apart.
		String ret = "";
		final char hexDigits[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8',
				'9', 'a', 'b', 'c', 'd', 'e', 'f' };
		try {
			in = new FileInputStream(file);
			MessageDigest md = MessageDigest.getInstance("MD5");
			byte[] buffer = new byte[1024];
			int len = 0;
			int total = 0;
			while ((len = in.read(buffer, 0, 1024)) != -1) {
				md.update(buffer, 0, len);
				total += len;
			}
			if (total == 0) {
				// 报警出文件长度有问题
				StatReporter.reportCount(1005,"pos 16:  file empty");
				return ret;
			}

			byte data[] = md.digest();
			char str[] = new char[16 * 2];
			int k = 0;
			// Lowercase hex here, while md5String produces uppercase for its input.
			for (int i = 0; i < 16; i++) {
				byte byte0 = data[i];
				str[k++] = hexDigits[byte0 >>> 4 & 0xf];
				str[k++] = hexDigits[byte0 & 0xf];
			}
			ret = new String(str);

		} catch (FileNotFoundException ex) {
			// Each failure kind is counted under event 1005 with its own pos label; ret stays "".
			StatReporter.reportCount(1005,"pos 10: " + ex.getMessage());
		} catch (SecurityException ex) {
			StatReporter.reportCount(1005,"pos 11: " + ex.getMessage());
		} catch (NoSuchAlgorithmException ex) {
			StatReporter.reportCount(1005,"pos 12: " + ex.getMessage());
		} catch (NullPointerException ex) {
			StatReporter.reportCount(1005,"pos 13: " + ex.getMessage());
		} catch (IndexOutOfBoundsException ex) {
			StatReporter.reportCount(1005,"pos 14: " + ex.getMessage());
		} catch (Exception ex) {
			StatReporter.reportCount(1005,"pos 15: " + ex.getMessage());
		} finally {
			// Runs on every path, including the early return for an empty file, so the stream is
			// closed.
			if (in != null) {
				try {
					in.close();
				} catch (IOException ex) {
					ex.printStackTrace();
				}
			}
		}

		return ret;

	}


	// The names other callers use for the three digests above.

	public static String digest(String string) {
		// digest, computeSignatureHash and hash return md5String's uppercase hex, deriveKey
		// returns the raw 16 bytes, and getFileDigest returns md5File's lowercase hex.
		return md5String(string);
	}

	public static String computeSignatureHash(String string) {
		return md5String(string);
	}

	public static String hash(String string) {
		return md5String(string);
	}

	public static byte[] deriveKey(String string) {
		return md5Bytes(string);
	}

	public static String getFileDigest(File file) {
		return md5File(file);
	}
}
