/*
 * Reads a license resource whose bytes are stored negated, decodes it as UTF-8 and fills one
 * statically held instance from six newline-separated fields. It also lists hardware addresses
 * parsed from Windows ipconfig output and returns an empty list on other systems. It also has a
 * transform that reverses an address string and mirrors its letters and digits.
 */
package com.lorbevel.kisls;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Loads and parses license file.
 */
public class HoomJs {
	private String licenseName;
	private String company;
	private String serialNumber;
	private String expireDate;
	private int maxClients;
	private int maxNodes;
	
	
	private static HoomJs instance;

	
	public static void loadLicense() {
		// Any failure is swallowed and leaves instance unchanged, including a missing resource or
		// malformed fields.
		try {
			instance = HoomJs.parseLicense(HoomJs.class
					.getClassLoader().getResourceAsStream("license.dat"));
		} catch (Throwable e) {
		}
	}

	public static HoomJs parseLicense(InputStream in) throws Exception {
		byte[] bytes = new byte[in.available()];
		in.read(bytes);
		in.close();
		// Negation restores each byte, e.g. a stored -48 becomes 48 ('0').
		for (int i = 0; i < bytes.length; i++) {
			byte b = (byte) -bytes[i];
			bytes[i] = b;
		}
		String str = new String(bytes, "UTF-8");
		// Fields are positional; fewer than six lines or a non-numeric count throws.
		String[] ss = str.split("\\n");
		HoomJs license = new HoomJs();
		license.licenseName = ss[0];
		license.company = ss[1];
		license.serialNumber = ss[2];
		license.expireDate = ss[3];
		license.maxClients = Integer.parseInt(ss[4]);
		license.maxNodes = Integer.parseInt(ss[5]);
		return license;
	}

	public static int checkStatus() {

		return 0;
	}

	public static List listMacAddresses() {

		List l = new ArrayList();
		String line = "";
		String os = System.getProperty("os.name");
		if (os != null && os.startsWith("Windows")) {
			try {
				String command = "cmd.exe /c ipconfig /all";
				Process p = Runtime.getRuntime().exec(command);
				BufferedReader br = new BufferedReader(new InputStreamReader(p
						.getInputStream()));

				while ((line = br.readLine()) != null) {
					if (line.indexOf("Physical Address") > 0
							|| line.indexOf("物理地址") > 0) {
						// The value starts two characters past the first colon.
						int index = line.indexOf(":");
						index += 2;
						String mac = line.substring(index);
						l.add(mac);
					}
				}
				br.close();
			} catch (Exception ex) {
			}
		}

		// Empty when not on Windows or when running or reading the command fails.
		return l;
	}

	private static String unscrambleMac(String macAddress) {
		macAddress = mirrorAddress(macAddress);
		return macAddress;
	}

	public static String mirrorAddress(String address) {

		char[] cs = address.toCharArray();
		// Three slots per char; a hyphen fills one and leaves two nulls that are skipped.
		Character[] newCs = new Character[cs.length * 3];

		for (int i = 0; i < cs.length; i++) {
			

			int c = cs[i];
		
			if(cs[i]=='-'){
				newCs[3*i] = '-';
				continue;
			}
			int newC = c;

			int newC1 = c;

			int newC2 = c;

			if (c >= 97 && c <= 122) {
				newC = 122 - (c - 97);
			}
			if (c >= 65 && c <= 90) {
				newC = 90 - (c - 65);
			}
			
			if (c >= 48 && c <= 57) {
				newC = 57 - (c - 48);
			}

			newCs[3*i] = (char) newC;
			newCs[3*i + 1] = (char) newC1;
			newCs[3*i + 2] = (char) newC2;
		}

		String newString = "";
		// Reading back to front reverses the output, e.g. "1A" gives "AAZ118".
		for (int i = 0; i < newCs.length; i++) {
			Character c=newCs[newCs.length - i - 1];
			
			if(c!=null){
				newString += c;
			}
			
		}
		return newString;
	}
}
