/*
 * Converts between java.sql.Blob and either UTF-8 text or Java-serialized objects, building
 * in-memory SerialBlob instances. Each writer has one matching reader: readBlob for
 * createBlob(String) and readBlobToObject for createBlob(Object). Java picks the overload by the
 * argument's static type, so a String held in an Object variable is serialized rather than stored
 * as text. Failures are rethrown as RuntimeException.
 */
package com.lorbevel.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.sql.Blob;

import javax.sql.rowset.serial.SerialBlob;

/**
 * 大字段与字符串、对象之间的转换
 */
public class CBlobUtil {

	public static Blob createBlob(String content) {
		try {
			return new SerialBlob(content.getBytes("UTF-8"));
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * 把可序列化的对象存为大字段
	 */
	public static Blob createBlob(Object object) {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			ObjectOutputStream oos = new ObjectOutputStream(out);
			// The whole object graph must be Serializable, or writeObject throws
			// NotSerializableException, which is then wrapped.
			oos.writeObject(object);
			// Closed before toByteArray so that buffered serialization data is flushed into the
			// byte array.
			oos.close();
			return new SerialBlob(out.toByteArray());
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public static String readBlob(Blob blob) {
		if (blob == null) {
			return null;
		}
		try {
			// JDBC Blob positions start at 1, so this reads from the first byte through the whole
			// length in one call.
			return new String(blob.getBytes(1, (int) blob.length()), "UTF-8");
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public static Object readBlobToObject(Blob blob) {
		if (blob == null) {
			return null;
		}
		try {
			InputStream in = new ByteArrayInputStream(blob.getBytes(1, (int) blob.length()));
			ObjectInputStream ois = new ObjectInputStream(in);
			// The serialized classes must be loadable here; a ClassNotFoundException is wrapped
			// like any other failure.
			Object object = ois.readObject();
			ois.close();
			return object;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
