/*
 * Static helpers that convert between bytes, ints and hex text by delegating to HexUtil. They add
 * an unsigned byte read and a hex-to-UTF-8 text decode.
 */
package kr.co.s1.mobilecard.s1mobilecard;

import java.nio.charset.StandardCharsets;

import kr.co.s1.mobilecard.s1mobilecard.apdu.HexUtil;

public class ByteUtil {

	/**
	 * Hex text for logs. Null gives "null", since BaseReqAPDU.toString passes fields that are unset.
	 */
	public static String changeString(byte[] data) {
		return data == null ? "null" : HexUtil.toHexString(data);
	}

	/**
	 * Masking drops the sign, so byte -1 gives 255 rather than -1.
	 */
	public static int toInt(byte b) {
		return b & 0xFF;
	}

	public static byte toByte(String hx) {
		return HexUtil.toByte(hx);
	}

	/**
	 * Only the low 8 bits count, so 255 and -1 give the same hex text.
	 */
	public static String int2Hex(int n) {
		return HexUtil.toHexString((byte) n);
	}

	public static String toHexString(byte[] data) {
		return HexUtil.toHexString(data);
	}

	public static String hexStringToString(String hex) {
		return new String(HexUtil.toByteArray(hex), StandardCharsets.UTF_8);
	}
}
