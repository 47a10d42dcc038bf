package com.telrivio.gnu_abookn;

import java.io.UnsupportedEncodingException;
import java.util.Base64;

import org.bouncycastle.crypto.InvalidCipherTextException;
import org.bouncycastle.crypto.engines.SEEDEngine;
import org.bouncycastle.crypto.modes.CBCBlockCipher;
import org.bouncycastle.crypto.paddings.PKCS7Padding;
import org.bouncycastle.crypto.paddings.PaddedBufferedBlockCipher;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.crypto.params.ParametersWithIV;

/**
 * SEED-CBC cipher (PKCS#7 padding, Base64 text) that every request and reply goes through.
 * Holds no Android class, so the server stand-in uses it too.
 */
public class kisa {

	private static final byte[] KEY = { 0x47, 0x4e, 0x55, 0x2d, 0x58, 0x49, 0x44, 0x2d, 0x53, 0x45, 0x45, 0x44, 0x2d, 0x4b, 0x45, 0x59 };
	private static final byte[] IV = { 0x11, 0x22, 0x33, 0x44, 0x55, 0x66, 0x77, (byte) 0x88, (byte) 0x99, 0x00, (byte) 0xaa, (byte) 0xbb, (byte) 0xcc, (byte) 0xdd, (byte) 0xee, (byte) 0xff };

	// A text that is not this cipher's output fails as UnsupportedEncodingException, which callers catch.
	private static byte[] seed(boolean encrypt, byte[] data) throws UnsupportedEncodingException {
		PaddedBufferedBlockCipher cipher = new PaddedBufferedBlockCipher(CBCBlockCipher.newInstance(new SEEDEngine()), new PKCS7Padding());
		cipher.init(encrypt, new ParametersWithIV(new KeyParameter(KEY), IV));
		byte[] out = new byte[cipher.getOutputSize(data.length)];
		int len;
		try {
			len = cipher.processBytes(data, 0, data.length, out, 0);
			len += cipher.doFinal(out, len);
		} catch (InvalidCipherTextException | RuntimeException e) {
			throw new UnsupportedEncodingException(e.getMessage());
		}
		byte[] result = new byte[len];
		System.arraycopy(out, 0, result, 0, len);
		return result;
	}

	private static byte[] decode(String text) throws UnsupportedEncodingException {
		try {
			return Base64.getMimeDecoder().decode(text);
		} catch (IllegalArgumentException e) {
			throw new UnsupportedEncodingException(e.getMessage());
		}
	}

	public String sencrypt(String text) throws UnsupportedEncodingException {
		return sencrypt(text, "UTF-8");
	}

	/** The server stand-in answers the older endpoints in EUC-KR, which sdecrypt reads. */
	public String sencrypt(String text, String charset) throws UnsupportedEncodingException {
		return Base64.getEncoder().encodeToString(seed(true, text.getBytes(charset)));
	}

	public String sdecryptutf(String text) throws UnsupportedEncodingException {
		return new String(seed(false, decode(text)), "UTF-8");
	}

	public String sdecrypt(String text) throws UnsupportedEncodingException {
		return new String(seed(false, decode(text)), "EUC-KR");
	}
}
