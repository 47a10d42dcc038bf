/*
 * Converts between numbers or byte arrays and uppercase hexadecimal text. The toHexString
 * overloads emit a fixed count of digits for each type by shifting four bits at a time and
 * indexing the digit table. The parsers walk the string from its last character, map each
 * character to a nibble through the private toByte(char), and OR it into place. convertHexToString
 * and toByteArray slice text into two-character pairs, and printHex is a second byte formatter
 * built on Integer.toHexString.
 */
package kr.co.s1.mobilecard.s1mobilecard.apdu;

import kr.co.s1.mobilecard.s1mobilecard.ByteUtil;

public class HexUtil {
	/**
	 * Index n holds the digit for nibble value n, so every encoder masks with 0xF before the
	 * lookup to keep the index within 0 to 15.
	 */
	private final static char[] Hexchar = new char[] { // byte값을 hex코드 값으로
			'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'
	};

	/**
	 * Always two digits, high nibble first. A negative byte is sign-extended by the shift, but the
	 * 0xF mask keeps only its own bits: 0xA5 becomes int 0xFFFFFFA5, and >>> 4 with the mask gives
	 * A, then 5, so the result is "A5".
	 */
	public static String toHexString(byte data) { // 1byte 매개변수
		StringBuffer sb = new StringBuffer();
		sb.append(Hexchar[(data >>> 4) & 0xF]);
		sb.append(Hexchar[data & 0xF]);
		return sb.toString();
	}

	/**
	 * Appends two digits per element in array order, so an empty array yields an empty string.
	 */
	public static String toHexString(byte[] data) { // byte 매개변수
		StringBuffer sb = new StringBuffer();
		for (byte dd : data) {
			sb.append(toHexString(dd));
		}
		return sb.toString();
	}

	/**
	 * Gives four digits because a char is 16 bits and zero-extended.
	 */
	public static String toHexString(char data) { // 2byte 매개변수
		StringBuffer sb = new StringBuffer();
		sb.append(Hexchar[(data >>> 12) & 0xF]);
		sb.append(Hexchar[(data >>> 8) & 0xF]);
		sb.append(Hexchar[(data >>> 4) & 0xF]);
		sb.append(Hexchar[data & 0xF]);
		return sb.toString();
	}

	/**
	 * A negative short is sign-extended to int before shifting, yet only bits 0 to 15 are read, so
	 * -1 gives "FFFF".
	 */
	public static String toHexString(short data) { // 2byte 매개변수
		StringBuffer sb = new StringBuffer();
		sb.append(Hexchar[(data >>> 12) & 0xF]);
		sb.append(Hexchar[(data >>> 8) & 0xF]);
		sb.append(Hexchar[(data >>> 4) & 0xF]);
		sb.append(Hexchar[data & 0xF]);
		return sb.toString();
	}

	/**
	 * Eight digits from the most to the least significant nibble, with leading zeros kept: 255
	 * gives "000000FF".
	 */
	public static String toHexString(int data) { // 4byte 매개변수
		StringBuffer sb = new StringBuffer();
		sb.append(Hexchar[(data >>> 28) & 0xF]);
		sb.append(Hexchar[(data >>> 24) & 0xF]);
		sb.append(Hexchar[(data >>> 20) & 0xF]);
		sb.append(Hexchar[(data >>> 16) & 0xF]);
		sb.append(Hexchar[(data >>> 12) & 0xF]);
		sb.append(Hexchar[(data >>> 8) & 0xF]);
		sb.append(Hexchar[(data >>> 4) & 0xF]);
		sb.append(Hexchar[data & 0xF]);
		return sb.toString();
	}

	/**
	 * Sixteen digits; each shift is done on the long and cast to int only afterwards, so the upper
	 * 32 bits still reach the output.
	 */
	public static String toHexString(long data) { // long 매개변수
		StringBuffer sb = new StringBuffer();
		sb.append(Hexchar[(int)(data >>> 60) & 0xF]);
		sb.append(Hexchar[(int)(data >>> 56) & 0xF]);
		sb.append(Hexchar[(int)(data >>> 52) & 0xF]);
		sb.append(Hexchar[(int)(data >>> 48) & 0xF]);
		sb.append(Hexchar[(int)(data >>> 44) & 0xF]);
		sb.append(Hexchar[(int)(data >>> 40) & 0xF]);
		sb.append(Hexchar[(int)(data >>> 36) & 0xF]);
		sb.append(Hexchar[(int)(data >>> 32) & 0xF]);
		sb.append(Hexchar[(int)(data >>> 28) & 0xF]);
		sb.append(Hexchar[(int)(data >>> 24) & 0xF]);
		sb.append(Hexchar[(int)(data >>> 20) & 0xF]);
		sb.append(Hexchar[(int)(data >>> 16) & 0xF]);
		sb.append(Hexchar[(int)(data >>> 12) & 0xF]);
		sb.append(Hexchar[(int)(data >>> 8) & 0xF]);
		sb.append(Hexchar[(int)(data >>> 4) & 0xF]);
		sb.append(Hexchar[(int)(data) & 0xF]);
		return sb.toString();
	}

	/**
	 * Uppercasing lets lowercase digits match, because toByte(char) knows only uppercase; any
	 * other character counts as 0. The character at length-1-i is shifted by i*4, so "1f" gives
	 * 0x0F from 'F' and then 0x10 from '1', for 0x1F. An empty string gives 0. With three to eight
	 * digits, the extra ones land above bit 7 and are lost when |= narrows the value to byte.
	 */
	public static byte toByte(String hx) { // String 매개변수
		hx = hx.toUpperCase();
		byte data = 0;
		for(int i = 0; i < hx.length(); i++) {
			// 0xF fill bit masking 
			// char type -> byte type
			data |= (toByte(hx.charAt(hx.length()-i-1))&0xF)<<(i*4);
		}
		return data;
	}

	/**
	 * Uses the same right-to-left nibble assembly as toByte(String), narrowed to 16 bits, so up to
	 * four digits fill the char.
	 */
	public static char toChar(String hx) { // String 매개변수
		hx = hx.toUpperCase();
		char data = 0;
		for(int i = 0; i < hx.length(); i++) {
			data |= (toByte(hx.charAt(hx.length()-i-1))&0xF)<<(i*4);
		}
		return data;
	}

	/**
	 * Four digits fill all 16 bits, so "FFFF" yields -1 as a short.
	 */
	public static short toShort(String hx) { // String 매개변수
		hx = hx.toUpperCase();
		short data = 0;
		for(int i = 0; i < hx.length(); i++) {
			data |= (toByte(hx.charAt(hx.length()-i-1))&0xF)<<(i*4);
		}
		return data;
	}

	/**
	 * Eight digits fill the int; "80000000" comes out negative because bit 31 is set.
	 */
	public static int toInt(String hx) { // String 매개변수
		hx = hx.toUpperCase();
		int data = 0;
		for(int i = 0; i < hx.length(); i++) {
			data |= (toByte(hx.charAt(hx.length()-i-1))&0xF)<<(i*4);
		}
		return data;
	}

	/**
	 * Widening to long before the shift lets digits past the eighth reach bits 32 to 63; without
	 * it the shift would be done in int.
	 */
	public static long toLong(String hx) { // String 매개변수
		hx = hx.toUpperCase();
		long data = 0L;
		for(int i = 0; i < hx.length(); i++) {
			// 0xFL fill bit
			data |= (((long)toByte(hx.charAt(hx.length()-i-1))&0xFL)<<(i*4));
		}
		return data;
	}

	/**
	 * Decodes each digit pair into one byte and builds a String from the bytes with the platform
	 * default charset. With an odd length the last character is ignored, because the count is
	 * length / 2.
	 */
	public static String convertHexToString(String hex) {
		byte[] b = new byte[hex.length() / 2];
		for (int i = 0; i < hex.length() / 2; i++) {
			b[i] = toByte(hex.substring(i * 2, i * 2 + 2));
		}
		return new String(b);
	}

	/**
	 * Pairs the digits the same way as convertHexToString, but parses each pair with
	 * ByteUtil.toByte rather than this class's own parser, and returns the raw bytes.
	 */
	public static byte[] toByteArray(String fullString) {
		byte[] byteArray = new byte[fullString.length() / 2];

		for (int i = 0; i < fullString.length() / 2; i++) {
			byteArray[i] = ByteUtil.toByte(fullString.substring(i * 2, i * 2 + 2));
		}
		return byteArray;
	}
	/**
	 * byte 값을 두 자리 대문자 Hex 문자열로 변환
	 *
	 * @param n 변환할 값
	 * @return 두 자리 Hex 문자열
	 */
	public static String printHex(byte n) {
		String temp = new String();
		String buffer = new String();

		// n is sign-extended to int first, so a negative byte gives eight digits: -128 gives
		// "ffffff80", and the last branch keeps "80". A value under 16 gives one digit and is
		// padded, so 5 gives "05".
		temp = Integer.toHexString(n);

		if (temp.length() == 2)
		{
			buffer = temp.toUpperCase();
		} else if (temp.length() < 2)// 한 자리면 앞에 0을 붙임
		{
			buffer = "0" + temp;
			buffer = buffer.toUpperCase();
		} else if (temp.length() > 2)// 음수는 마지막 두 자리만 사용
		{
			buffer = temp.substring(temp.length() - 2, temp.length());
			buffer = buffer.toUpperCase();
		}
		return buffer;
	}

	/**
	 * byte 배열을 Hex 문자열로 변환
	 *
	 * @param data 변환할 배열
	 * @return Hex 문자열
	 */
	public static String printHex(byte[] data) {
		// Concatenates one two-digit pair per element; an empty array returns an empty string.
		String out = new String("");
		String temp = null;

		for (int i = 0; i < data.length; i++) {
			temp = HexUtil.printHex(data[i]);
			out = out + temp;
		}
		return out;
	}
	/**
	 * Returns a nibble value from 0 to 15, so the callers' & 0xF masks never drop bits from a
	 * valid digit.
	 */
	private static byte toByte(char c) { // 대문자 Hex 문자만 처리, 그 외는 0
		byte data = 0;
		switch (c) {
		case 'A': data = 0x00A; break;
		case 'B': data = 0x00B; break;
		case 'C': data = 0x00C; break;
		case 'D': data = 0x00D; break;
		case 'E': data = 0x00E; break;
		case 'F': data = 0x00F; break;
		case '0': data = 0x000; break;
		case '1': data = 0x001; break;
		case '2': data = 0x002; break;
		case '3': data = 0x003; break;
		case '4': data = 0x004; break;
		case '5': data = 0x005; break;
		case '6': data = 0x006; break;
		case '7': data = 0x007; break;
		case '8': data = 0x008; break;
		case '9': data = 0x009; break;
		default: data = 0;
		}
		return data;
	}
}
