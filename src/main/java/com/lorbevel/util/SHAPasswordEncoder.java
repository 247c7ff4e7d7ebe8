/*
 * Hashes passwords with SHA-<strength> through Acegi's MessageDigestPasswordEncoder, always
 * Base64-encoded and never salted.
 */
package com.lorbevel.util;

import org.acegisecurity.providers.encoding.MessageDigestPasswordEncoder;

/**
 * SHA-1加密器
 */
public class SHAPasswordEncoder extends MessageDigestPasswordEncoder {

	/**
	 * The default strength 1 selects the "SHA-1" digest.
	 */
	public SHAPasswordEncoder() {
		this(1);
	}
	/**
	 * 
	 * 密码加密
	 * 
	 * @param pwd 明文
	 * @return 密文
	 */
	public String encode(String pwd) {
		return encodePassword(pwd, "");
	}

	public SHAPasswordEncoder(int strength) {
		super("SHA-" + strength);
	}

	@Override
	public String encodePassword(String rawPass, Object salt) {
		// Any salt passed in is replaced with null.
		setEncodeHashAsBase64(true);
		return super.encodePassword(rawPass, null);
	}

}
