/*
 * Stand-in for S1's native card library (libS1Pass), which can't be had here. It does the part
 * the app calls in plain Java: the person data is encrypted under the site key with CryptUtils'
 * 3DES-CBC (zero IV) and followed by the status word 90 00.
 */
package kr.co.s1.mobilecard.s1mobilecard;

import java.io.File;
import java.nio.file.Files;

import kr.co.s1.mobilecard.s1mobilecard.apdu.CryptUtils;
import kr.co.s1.mobilecard.s1mobilecard.apdu.HexUtil;
import kr.co.s1.mobilecard.s1mobilecard.apdu.set.S1ErrorSet;

public class JniS1Pass {

	public static final int SUCCESS = 1;
	public static final int ERROR_KEY_FILE = 2;
	public static final int ERROR_SITE_KEY = 3;
	public static final int ERROR_CRYPTO = 4;

	private int error = SUCCESS;

	/** Reads the key file; SUCCESS when it holds a key, ERROR_KEY_FILE otherwise. */
	public int loadKeyFile(String path) {
		try {
			error = Files.readAllBytes(new File(path).toPath()).length > 0 ? SUCCESS : ERROR_KEY_FILE;
		} catch (Exception e) {
			error = ERROR_KEY_FILE;
		}
		return error;
	}

	/** personData is hex, already 80-padded to whole blocks by ResAPDU. */
	public byte[] makeCommandAPDU(byte[] apdu, String siteKey, String personData) {
		if (siteKey == null || !siteKey.matches("[0-9A-Fa-f]{32}")) {
			error = ERROR_SITE_KEY;
			return S1ErrorSet.ERROR_SECURITY_NOT_SATISFIED;
		}
		try {
			byte[] out = CryptUtils.hexStringToByteArray(CryptUtils.tdesCBCEncryption(siteKey, personData) + HexUtil.toHexString(S1ErrorSet.ERROR_SUCCESS));
			error = SUCCESS;
			return out;
		} catch (Exception e) {
			error = ERROR_CRYPTO;
			return S1ErrorSet.ERROR_CONDITION_NOT_SATISFIED;
		}
	}

	public int getError() {
		return error;
	}
}
