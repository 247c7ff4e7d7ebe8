/*
 * Writes a set of streams into a zip stream and extracts a zip file into one flat directory. zip
 * reads and closes the input streams but leaves the output stream open for the caller to close.
 * Extraction keeps only the last name segment of each entry, so entries with the same file name in
 * different folders are written to the same file, and the later one overwrites the earlier.
 */
package com.lorbevel.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

/**
 * zip压缩和解压
 */
public class GzipUtil {

	/**
	 * 压缩：每行的[0]为内容流，[1]为压缩包内的文件名
	 */
	public static void zip(Object[][] files, OutputStream out) throws IOException {
		ZipOutputStream zos = new ZipOutputStream(out);
		byte[] buffer = new byte[8192];
		// Declared outside the loop so the finally block can tell which streams have not been
		// closed yet.
		int i = 0;
		try {
			for (; i < files.length; i++) {
				InputStream in = (InputStream) files[i][0];
				zos.putNextEntry(new ZipEntry((String) files[i][1]));
				int n;
				while ((n = in.read(buffer)) != -1) {
					zos.write(buffer, 0, n);
				}
				in.close();
				zos.closeEntry();
			}
		} finally {
			// After a normal run i equals files.length and this loop does nothing; after a failure
			// at row i it closes that row's stream and every later one.
			for (; i < files.length; i++) {
				try {
					((InputStream) files[i][0]).close();
				} catch (IOException e) {
				}
			}
		}
		// finish writes the zip central directory without closing the underlying stream, and it is
		// skipped when an exception escapes the loop.
		zos.finish();
		zos.flush();
	}

	/**
	 * 把zip文件解压到目录下，只取文件名，不建子目录
	 */
	public static void readByApacheZipFile(String zipFileName, String dir) throws IOException {
		ZipFile zipFile = new ZipFile(zipFileName);
		try {
			byte[] buffer = new byte[8192];
			Enumeration<? extends ZipEntry> entries = zipFile.entries();
			while (entries.hasMoreElements()) {
				ZipEntry entry = entries.nextElement();
				if (entry.isDirectory()) {
					continue;
				}
				// Example: the entry "a/b/c.txt" is written as c.txt directly in dir.
				File file = new File(dir, new File(entry.getName()).getName());
				InputStream in = zipFile.getInputStream(entry);
				try {
					OutputStream out = new FileOutputStream(file);
					try {
						int n;
						while ((n = in.read(buffer)) != -1) {
							out.write(buffer, 0, n);
						}
					} finally {
						out.close();
					}
				} finally {
					in.close();
				}
			}
		} finally {
			zipFile.close();
		}
	}
}
