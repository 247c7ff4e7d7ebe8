/*
 * Reads a six-line resource file whose bytes are each stored negated into a static instance. It
 * also lists MAC addresses from ipconfig on Windows and can transform an address with
 * mirrorMacAddress. getStatus returns 0.
 */
package com.lorbevel.llin;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class Momls {
	private String owner;
	private String product;
	private String signature;
	private String expiration;
	private int maxUsers;
	private int limit;
	private static Momls instance;

	public static void init() {
		try {
			// Any Throwable, such as a missing resource, is swallowed and leaves the instance
			// unchanged.
			instance = Momls.load(Momls.class.getClassLoader().getResourceAsStream("license.dat"));
		} catch (Throwable e) {
		}
	}

	public static Momls load(InputStream in) throws Exception {
		byte[] bytes = new byte[in.available()];
		in.read(bytes);
		in.close();
		for (int i = 0; i < bytes.length; i++) {
			// Each byte is negated: 65 becomes -65.
			byte b = (byte) (-bytes[i]);
			bytes[i] = b;
		}
		String str = new String(bytes, "UTF-8");
		// Lines are owner, product, signature, expiration, maxUsers, limit. Fewer than six lines
		// throws ArrayIndexOutOfBoundsException, and non-numeric counts throw
		// NumberFormatException.
		String[] ss = str.split("\\n");
		Momls license = new Momls();
		license.owner = ss[0];
		license.product = ss[1];
		license.signature = ss[2];
		license.expiration = ss[3];
		license.maxUsers = Integer.parseInt(ss[4]);
		license.limit = Integer.parseInt(ss[5]);
		return license;
	}

	public static int getStatus() {
		return 0;
	}

	/**
	 * 加载Mac地址
	 */
	public static List getMacAddresses() {
		List macs = new ArrayList();
		String line = "";
		String os = System.getProperty("os.name");
		if (os != null && os.startsWith("Windows")) {
			try {
				String command = "cmd.exe /c ipconfig /all";
				Process p = Runtime.getRuntime().exec(command);
				BufferedReader br = new BufferedReader(new InputStreamReader(p.getInputStream()));
				while ((line = br.readLine()) != null) {
					if (line.indexOf("Physical Address") > 0 || line.indexOf("物理地址") > 0) {

						// Takes the text two characters past the first colon. Non-Windows systems
						// return an empty list.
						int index = line.indexOf(":") + 2;
						String mac = line.substring(index);
						macs.add(mac);
					}
				}
				br.close();
				return macs;
			} catch (Exception e) {
			}
		}
		return macs;
	}

	private static String encodeMac(String macAddress) {
		return mirrorMacAddress(macAddress);
	}

	public static String mirrorMacAddress(String macAddress) {
		char[] cs = macAddress.toCharArray();
		// Each character gets three slots: its mirror (a↔z, A↔Z, 0↔9) and two copies. A '-' fills
		// only its first slot.
		Character[] newCs = new Character[cs.length * 3];
		for (int i = 0; i < cs.length; i++) {
			int c = cs[i];

			if (cs[i] == '-') {
				newCs[3 * i] = '-';
			} else {

				int newC = c;
				int newC1 = c;
				int newC2 = c;
				if (c >= 'a' && c <= 'z') {
					newC = 'z' - (c - 'a');
				}
				if (c >= 'A' && c <= 'Z') {
					newC = 'Z' - (c - 'A');
				}
				if (c >= '0' && c <= '9') {
					newC = '9' - (c - '0');
				}
				newCs[3 * i] = (char) newC;
				newCs[3 * i + 1] = (char) newC1;
				newCs[3 * i + 2] = (char) newC2;
			}
		}
		String newString = "";
		// Reads the slots backwards and skips the empty ones, so "A1" gives "118AAZ".
		for (int i = 0; i < newCs.length; i++) {
			Character c = newCs[newCs.length - i - 1];
			if (c != null) {
				newString = newString + c;
			}
		}
		return newString;
	}

}
