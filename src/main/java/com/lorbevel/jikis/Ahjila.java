/*
 * Reads a license resource whose bytes are each stored negated, decodes it as UTF-8 and splits it
 * into newline-separated fields that fill one instance held in a static. Separately it gathers
 * network hardware addresses: on Windows by scanning ipconfig output for address lines, elsewhere
 * by reading one interface's hwaddr value from ifconfig. mirrorAddress turns an address into a
 * reversed, letter-mirrored string with tripled characters, and unscrambleMac only delegates to
 * it. A static address list is exposed through its own getter and setter.
 */
package com.lorbevel.jikis;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Loads and parses license file.
 */
public class Ahjila {
	private String licenseName;
	private String company;
	private String serialNumber;
	private String expireDate;
	private int maxClients;
	private int maxNodes;
	/**
	 * Shared by all callers and only assigned through setMacAddresses, so it is null until that is
	 * called.
	 */
	private static List<String> macAddresses;
	private static Ahjila instance;

	public static List getMacAddresses() {
		return macAddresses;
	}

	public static void setMacAddresses(List macAddresses) {
		Ahjila.macAddresses = macAddresses;
	}

	public static void loadLicense() {
		// Any failure is swallowed and leaves instance unchanged, including a missing resource
		// (null stream), too few lines or a bad number.
		try {
			instance = Ahjila.parseLicense(Ahjila.class
					.getClassLoader().getResourceAsStream("license.dat"));
		} catch (Throwable e) {
		}
	}

	public static Ahjila parseLicense(InputStream in) throws Exception {
		byte[] bytes = new byte[in.available()];
		in.read(bytes);
		in.close();
		// Each byte is negated back in two's complement, e.g. a stored -65 becomes 65 ('A'); the
		// byte cast keeps -(-128) at -128.
		for (int i = 0; i < bytes.length; i++) {
			byte b = (byte) -bytes[i];
			bytes[i] = b;
		}
		String str = new String(bytes, "UTF-8");
		// Fields are positional: name, company, serial, expiry, then two integers; fewer than six
		// lines throws ArrayIndexOutOfBoundsException and a non-numeric count throws
		// NumberFormatException.
		String[] ss = str.split("\\n");
		Ahjila license = new Ahjila();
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
					// indexOf > 0 needs the label after at least one character, which ipconfig's
					// indented lines satisfy; the second test matches the Chinese label.
					if (line.indexOf("Physical Address") > 0
							|| line.indexOf("物理地址") > 0) {
						// The value starts two characters past the first colon, skipping the colon
						// and the space after it.
						int index = line.indexOf(":");
						index += 2;
						String mac = line.substring(index);
						l.add(mac);
					}
				}
				br.close();
			} catch (Exception ex) {
			}
		}else{
			// Non-Windows systems add exactly one entry, which is null when no hwaddr line is
			// found.
			String mac=getUnixMACAddress();
			l.add(mac);
		}
		
		
		return l;
	}
    
	
	public static String getOSName() {  
        return System.getProperty("os.name").toLowerCase();  
    }  
	
    public static String getUnixMACAddress() {  
        String mac = null;  
        BufferedReader bufferedReader = null;  
        Process process = null;  
        try {  
            // linux下的命令，一般取eth0作为本地主网卡  
            process = Runtime.getRuntime().exec("ifconfig eth0");  
            // 显示信息中包含有mac地址信息  
            bufferedReader = new BufferedReader(new InputStreamReader(process  
                    .getInputStream()));  
            String line = null;  
            int index = -1;  
            // Stops at the first line containing hwaddr in any letter case; the +1 skips the
            // separator after the label.
            while ((line = bufferedReader.readLine()) != null) {  
                // 寻找标示字符串[hwaddr]  
                index = line.toLowerCase().indexOf("hwaddr");  
                if (index >= 0) {// 找到了  
                    // 取出mac地址并去除2边空格  
                    mac = line.substring(index + "hwaddr".length() + 1).trim();  
                    break;  
                }  
            }  
  
        } catch (IOException e) {  
            // Only IOException is caught; other runtime errors reach the caller.
            e.printStackTrace();  
        } finally {  
            try {  
                if (bufferedReader != null) {  
                    bufferedReader.close();  
                }  
            } catch (IOException e1) {  
                e1.printStackTrace();  
            }  
            bufferedReader = null;  
            process = null;  
        }  
  
        return mac;  
    } 
	

	private static String unscrambleMac(String macAddress) {
		macAddress = mirrorAddress(macAddress);
		return macAddress;
	}

	public static String mirrorAddress(String address) {

		char[] cs = address.toCharArray();
		// Each input char gets three slots; a hyphen fills only the first, and the two nulls it
		// leaves are skipped when the string is rebuilt.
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

			// Letters and digits are mirrored within their range (a and z, A and Z, 0 and 9 swap),
			// e.g. '1' (49) becomes 57 - 1 = '8'; only the first slot gets the mirrored char, the
			// other two keep the original.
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
		// Slots are read back to front, so "1A" fills [8,1,1,Z,A,A] and yields "AAZ118".
		for (int i = 0; i < newCs.length; i++) {
			Character c=newCs[newCs.length - i - 1];
			
			if(c!=null){
				newString += c;
			}
			
		}
		return newString;
	}
}
