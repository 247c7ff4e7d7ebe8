/*
 * Converts strings to and from an escaped form that uses only ASCII letters, digits and the
 * markers '^' and '~'. encode and decode first test a static flag. While the flag is true, which
 * is its initial value, they use the local escape and unescape routines. Otherwise they look up a
 * one-String method by its configured name on a configured class and invoke it reflectively on the
 * instance that initEncoder or initDecoder creates. Reflection failures are printed and make the
 * call return null.
 */
package com.lorbevel.util;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.apache.commons.logging.Log;

public class Code {

	private static Log log = null;

	/**
	 * Creates the reflective encoder target with its no-argument constructor; a failure is
	 * swallowed and leaves encoderInstance null.
	 */
	private static void initEncoder() {
		try {
			encoderInstance = encoderClass.newInstance();
		} catch (InstantiationException e) {
		} catch (IllegalAccessException e) {
		}
	}

	private static void initDecoder() {
		try {
			decoderInstance = decoderClass.newInstance();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
		}
	}

	public static String encode(String str) {
		if (useLocalEncoder == true) {
			return escape(str);
		}

		Class params[] = {String.class};
		Method method = null;

		String height = null;

		try {
			// encoderClass must already be set, because getMethod on a null class throws
			// NullPointerException, which none of these catch clauses handle.
			method = encoderClass.getMethod(encodeMethodName, params);
			height = (String) method.invoke(encoderInstance, str);
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		return height;
	}

	public static String decode(String str) {
		if (useLocalDecoder == true) {
			return unescape(str);
		}
		Class params[] = {String.class};
		Method method = null;

		String height = null;

		try {
			method = decoderClass.getMethod(decodeMethodName, params);
			height = (String) method.invoke(decoderInstance, str);
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		return height;
	}

	/**
	 * Letters and digits pass through unchanged. Other chars up to 255 become '~' plus two
	 * lowercase hex digits, and chars above 255 become '^' plus four, so space gives "~20",
	 * newline gives "~0a" and U+0100 gives "^0100". Because '^' and '~' are themselves escaped,
	 * unescape can reverse the output. Null gives an empty string.
	 */
	private static String escape(String src) {
		if (src == null) {
			return ("");
		}
		StringBuffer tmp = new StringBuffer("");
		String tmp_encode = null;
		char j;
		int i, length = src.length();
		for (i = 0; i < length; i++) {
			tmp_encode = "";
			j = src.charAt(i);
			if (j > 255) {
				tmp_encode = Integer.toString(j, 16);
				int k = tmp_encode.length();
				// Left-pads with zeros to exactly four digits; a char never needs more than four.
				for (int lji = k; lji < 4; lji++) {
					tmp_encode = "0" + tmp_encode;
				}
				tmp.append("^");
				tmp.append(tmp_encode);
			} else if ((j >= '0' && j <= '9') || (j >= 'A' && j <= 'Z') || (j >= 'a' && j <= 'z')) {
				tmp.append(src.charAt(i));
			} else {
				tmp_encode = Integer.toString(j, 16);
				int k = tmp_encode.length();
				for (int lji = k; lji < 2; lji++) {
					tmp_encode = "0" + tmp_encode;
				}
				tmp.append("~");
				tmp.append(tmp_encode);
			}
		}
		return tmp.toString();
	}

	/**
	 * Reads a fixed-width hex group after each marker and skips past it, so "~41" gives "A". A
	 * marker too close to the end throws StringIndexOutOfBoundsException, and a non-hex group
	 * throws NumberFormatException.
	 */
	private static String unescape(String src) {
		if (src == null) {
			return ("");
		}
		StringBuffer tmp = new StringBuffer("");
		String tmp_original = null;
		char j;
		int i, length = src.length();
		for (i = 0; i < length; i++) {
			j = src.charAt(i);
			switch (j) {
				case '^':
					tmp_original = src.substring(i + 1, i + 5);
					tmp.append((char) Integer.parseInt(tmp_original, 16));
					i = i + 4;
					break;
				case '~':
					tmp_original = src.substring(i + 1, i + 3);
					tmp.append((char) Integer.parseInt(tmp_original, 16));
					i = i + 2;
					break;
				default:
					tmp.append(j);
			}
		}
		return tmp.toString();
	}

	private static String encoderClassName;
	private static String decoderClassName;
	//Redfine the Encoder method
	private static String encodeMethodName = "encode";
	//Redfine the Decoder method
	private static String decodeMethodName = "decode";

	private static Object encoderInstance = null;
	private static Object decoderInstance = null;

	private static Class encoderClass = null;
	private static Class decoderClass = null;

	private static boolean useLocalEncoder = true;
	private static boolean useLocalDecoder = true;


	public static void main(String[] args) {

		System.out.println(Code.decode("^9ad8^626c"));
	}
}
