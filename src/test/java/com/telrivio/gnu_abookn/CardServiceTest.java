/*
 * Feeds raw command APDUs to CardService.processCommandApdu. A valid select returns the card
 * number encrypted under the site key followed by status 90 00. A select with a different third
 * byte is refused with 6A 86. A card number that is not 13 digits gets no reply. An internal
 * authenticate after a transaction init gets 69 85. Each test stores one card number for STUDENT
 * and sets the logged-in id before creating the service, which reads both on every command.
 */
package com.telrivio.gnu_abookn;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import kr.co.s1.mobilecard.s1mobilecard.apdu.CommandManager;
import kr.co.s1.mobilecard.s1mobilecard.apdu.CryptUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

public class CardServiceTest extends AppTestBase {

	static final byte[] SELECT = { 0x00, (byte) 0xA4, 0x04, 0x00, 0x07, (byte) 0xF0, 0x01, 0x02, 0x03, 0x04, 0x05, 0x06 };
	/**
	 * Identical to SELECT except the third byte, the P1 parameter.
	 */
	static final byte[] SELECT_WRONG_P1 = { 0x00, (byte) 0xA4, 0x02, 0x00, 0x07, (byte) 0xF0, 0x01, 0x02, 0x03, 0x04, 0x05, 0x06 };
	static final byte[] INIT_TRANS = { (byte) 0x90, 0x52, 0x00, 0x00, 0x00 };
	static final byte[] INTERNAL_AUTH = { (byte) 0x94, (byte) 0x82, 0x00, 0x00, 0x00 };

	/**
	 * Deleting first leaves exactly one row for STUDENT, so cardnumber() sees only this value.
	 */
	CardService service(String usernum) {
		exec("create table if not exists muser_num_info(sun INTEGER PRIMARY KEY AUTOINCREMENT,userid TEXT,usernum TEXT,usergubun TEXT);");
		exec("delete from muser_num_info");
		exec("insert into muser_num_info(userid,usernum,usergubun) values(?,?,?)", STUDENT, usernum, "1");
		Xidstory_main.xidid = STUDENT;
		return Robolectric.buildService(CardService.class).create().get();
	}

	@Test
	public void selectIsAnsweredWithTheEncryptedCardNumber() throws Exception {
		byte[] response = service("2023123400001").processCommandApdu(SELECT, null);

		// The last two bytes are the status word. Everything before them is ciphertext.
		assertArrayEquals(new byte[] { (byte) 0x90, 0x00 }, Arrays.copyOfRange(response, response.length - 2, response.length));
		String key = app.getString(R.string.sitekey);
		Cipher des = Cipher.getInstance("DESede/CBC/NoPadding");
		// The site key is hex. Appending its first 16 hex digits (8 bytes) makes the third DES key
		// equal the first, so a 32-digit key grows to 48 digits, a 24-byte DESede key. The IV is
		// all zero and there is no padding, so the plaintext keeps its own 80 00… fill.
		des.init(Cipher.DECRYPT_MODE, new SecretKeySpec(CryptUtils.hexStringToByteArray(key + key.substring(0, 16)), "DESede"), new IvParameterSpec(new byte[8]));
		String person = CryptUtils.byteArrayToHexString(des.doFinal(Arrays.copyOf(response, response.length - 2)));
		// "9999999916", the card number's length, its ASCII bytes, degree 1, then 80 padding
		assertEquals("99999999160D" + CryptUtils.byteArrayToHexString("2023123400001".getBytes()) + "01" + "80" + "0".repeat(22), person);
	}

	@Test
	public void wrongP1OrCardNumberIsRefused() {
		CardService card = service("2023123400001");
		assertArrayEquals(new byte[] { 0x6A, (byte) 0x86 }, card.processCommandApdu(SELECT_WRONG_P1, null));

		// Also checked at the CommandManager level, where "12345" gives result code 11.
		assertNull(service("12345").processCommandApdu(SELECT, null));
		assertEquals(11, new CommandManager(app).getAuthenticationValue(SELECT, app.getString(R.string.sitekey), "12345", 1).getResult());
	}

	@Test
	public void internalAuthWithoutTransactionConditionsIsRefused() {
		CardService card = service("2023123400001");
		// Select and init run on the same service, since CommandManager keeps state between APDUs.
		card.processCommandApdu(SELECT, null);
		byte[] init = card.processCommandApdu(INIT_TRANS, null);
		assertArrayEquals(new byte[] { (byte) 0x90, 0x00 }, Arrays.copyOfRange(init, init.length - 2, init.length));
		assertArrayEquals(new byte[] { 0x69, (byte) 0x85 }, card.processCommandApdu(INTERNAL_AUTH, null));
	}
}
