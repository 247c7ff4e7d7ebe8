/*
 * Reads whole streams or files into strings and writes strings to files, turning IOException into
 * RuntimeException. Each read closes the stream it was given, whether it succeeds or fails.
 */
package com.lorbevel.util;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件读写
 */
public class FileUtil {

	/**
	 * 按UTF-8读出流的全部内容，并关闭流
	 */
	public static String getContent(InputStream in) {
		return getContent(in, "UTF-8");
	}

	public static String getContent(File file, String charset) {
		try {
			// The stream opened here is closed inside the private getContent, including on error;
			// FileNotFoundException is an IOException and is wrapped too.
			return getContent(new FileInputStream(file), charset);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	private static String getContent(InputStream in, String charset) {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			// Reads in 8192-byte chunks and holds the whole content in memory before decoding.
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			in.close();
			// Decoding waits until all bytes are in, so a multibyte character split across two
			// chunks still decodes correctly.
			return new String(out.toByteArray(), charset);
		} catch (IOException e) {
			throw new RuntimeException(e);
		} finally {
			// A second close after the normal one; closing a closed stream again is allowed, and
			// any IOException here is dropped.
			closeQuietly(in);
		}
	}

	public static void write(File file, String content, String charset) {
		try {
			// FileOutputStream truncates an existing file and creates a missing one, but the
			// parent directory must already exist.
			OutputStream out = new FileOutputStream(file);
			try {
				out.write(content.getBytes(charset));
				out.close();
			} finally {
				closeQuietly(out);
			}
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	private static void closeQuietly(Closeable c) {
		try {
			c.close();
		} catch (IOException ignored) {
		}
	}
}
