package android.content.pm;

import android.content.b.a.ResourceTableReader;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ApkReader {
	/**
	 * Reads an APK as a zip archive. A null, missing or unopenable file returns an empty package
	 * object, never null.
	 */
	public static ApkInfo read(File file, int flags) {
		ApkInfo pkg = new ApkInfo();

		if (file == null || !file.exists()) {
			return pkg;
		}

		ZipInputStream zis = null;
		try {
			zis = new ZipInputStream(new FileInputStream(file));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}

		if (zis == null) {
			return pkg;
		}

		// bit 0 of the flags requests parsing of resources.arsc
		boolean parseProc = (flags & 1) > 0;

		ByteArrayOutputStream resOut = null;

		while (true) {
			try {
				ZipEntry zipEntry = zis.getNextEntry();

				if (zipEntry == null) {
					break;
				}
				String zipEntryName = zipEntry.getName();
				// resources.arsc is buffered in memory and parsed only after the loop, so the
				// manifest is always read first, whatever the entry order.
				if (zipEntryName.equals("resources.arsc") && parseProc) {
					resOut = new ByteArrayOutputStream();
					copyEntry(zis, resOut);
					resOut.flush();
					zis.closeEntry();
				} else if (zipEntryName.equals("AndroidManifest.xml")) {
					BinaryManifestReader.read(zis, pkg, flags);
					zis.closeEntry();
				} else {
					try {
						zis.closeEntry();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} catch (Exception e) {
				// Any read error ends the scan; entries already parsed are kept.
				e.printStackTrace();
				break;
			}
		} // End of while

		try {
			zis.close();
		} catch (Throwable t) {
			t.printStackTrace();
		}

		boolean isApkValid = ResourceTableReader.isValid(pkg);
		// The buffered table is parsed only when the flag is set and the check on the package
		// passes.
		boolean needParseArsc = parseProc && isApkValid;

		if (needParseArsc) {
			// Flag set but no resources.arsc entry: return without parsing.
			if (resOut == null) {
				return pkg;
			}

			ByteArrayInputStream resIn = new ByteArrayInputStream(
					resOut.toByteArray());

			try {
				resOut.close();
			} catch (IOException e1) {
				e1.printStackTrace();
			}

			ResourceTableReader.readIconPath(pkg, resIn);

			try {
				resIn.close();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			if(pkg.iconPath != null){
				// Keeps the text after the last '/', e.g. "a/b/c" gives "c"; with no slash,
				// lastIndexOf is -1 and the whole string is kept.
				int index = pkg.iconPath.lastIndexOf('/');
				pkg.iconFileName = pkg.iconPath.substring(index +1);
			}

			return pkg;
		}

		if (resOut != null) {
			try {
				resOut.close();
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
		return pkg;
	}

	/**
	 * Copies to the end of the current entry; a read error stops silently, leaving partial data.
	 */
	private static void copyEntry(ZipInputStream in, OutputStream out) {
		int numRead = 1;
		byte[] readBuffer = new byte[8 * 1024];
		while (numRead != -1) {
			try {
				numRead = in.read(readBuffer);
				if (numRead > 0) {
					out.write(readBuffer, 0, numRead);
				}
			} catch (IOException e) {
				e.printStackTrace();
				break;
			}

		}
	}
}
