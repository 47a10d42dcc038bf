package kr.co.s1.mobilecard.s1mobilecard.apdu;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import kr.co.s1.mobilecard.s1mobilecard.ByteUtil;
import kr.co.s1.mobilecard.s1mobilecard.Logger;

public class CryptUtils {

	private static final String TAG = "CryptUtils";
	private final static String DESede = "DESede";	/* 128 bit 암호화 */
	private final static String ECBNOPadding = "DESede/ECB/NoPadding";
	private final static String CBCNOPadding = "DESede/CBC/NoPadding";
	private final static String hexString = "0123456789ABCDEF";
	private final static String utf8 = "UTF-8";
	private final static String paddingTAG = "8000";


	public static String getEncryption(String sessionKey, String data) throws Exception{
		return CryptUtils.tdesCBCEncryption(sessionKey, add80Padding(CryptUtils.byteArrayToHexString(data.getBytes()))) ;
	}

	public static String getDecryption(String sessionKey, String data) throws Exception{
		return HexToSting(remove80Padding(CryptUtils.tdesCBCDecryption(sessionKey, data)));
	}

	public static String getMAC(String sessionKey, String data) throws Exception{
		return CryptUtils.tdesCBCEncryption(sessionKey, data).substring(0,8);
	}

	public static byte[] hexStringToByteArray(String s) {
		int len = s.length();
		byte[] data = new byte[len / 2];
		for (int i = 0; i < len; i += 2) {
			data[i / 2] = (byte) ((Character.digit(s.charAt(i), 16) << 4) + Character.digit(s.charAt(i + 1), 16));
		}
		return data;
	}

	/**
	 * 바이트 어레이를 스트링으로 변환한다.
	 * @param bytes
	 * @return
	 */
	public static String byteArrayToHexString(byte[] bytes) {
		char[] hexChars = hexString.toCharArray();
		char[] cs = new char[bytes.length * 2];
		for (int j = 0; j < bytes.length; ++j) {
			int v = bytes[j] & 0xFF;
			cs[j * 2] = hexChars[v >>> 4];
			cs[j * 2 + 1] = hexChars[v & 0x0f];
		}
		return new String(cs);
	}

	public static String HexToSting(String datalv) throws Exception{
		byte[] headerb = HexUtil.toByteArray(datalv);
		String data = new String(headerb, utf8);

		return data;
	}

	/**
	 * 사용자 변수 또는 사용자 명령의 데이타 필드 제일 앞에 80 삽입 후
	 * 오른쪽 비트가 이진수로 32의 배수가 될때까지
	 * 데이터 필드 제일 오른쪽에 00으로 Padding
	 * @param dataStr
	 * @return
	 */
	public static String add80Padding(String dataStr) {
		int dataHex32Num = dataStr.length() % 32;
		String rstStr = "";
		if (dataHex32Num % 32 != 0) {
			rstStr = dataStr + "80";
			for (int i = 1; i < (32 - dataHex32Num) / 2; i++) {
				rstStr += "00";
			}
		} else {
			rstStr = dataStr + "80000000000000000000000000000000";
		}
		return rstStr;
	}

	/*** add 80 비트수 기준 ***/
	public static String remove80Padding(String dataStr){
		int nMarginIndex = 0;
		nMarginIndex = dataStr.lastIndexOf("80");
		if(nMarginIndex >= 0){
			dataStr = dataStr.substring(0, nMarginIndex);
		}

		return dataStr;
	}

	/**
	 * 사용자 변수 또는 사용자 명령의 데이타 필드 제일 앞에 80 삽입 후
	 * 오른쪽 비트가 이진수로 32의 배수가 될때까지
	 * 데이터 필드 제일 오른쪽에 00으로 Padding후 사용자 요청 길이만큼 리턴
	 * 
	 * @param dataLen
	 * @param dataStr
	 * @return
	 */
	public static String add80Padding(int dataLen, String dataStr) {
		int dataHex32Num = dataStr.length() % 32;
		String rstStr = "";
		if (dataHex32Num % 32 != 0) {
			rstStr = dataStr + "80";
			for (int i = 1; i < (32 - dataHex32Num) / 2; i++) {
				rstStr += "00";
			}
		} else {
			rstStr = dataStr + "80000000000000000000000000000000";
		}
		return rstStr.substring(0, dataLen);
	}

	/**
	 * 0xFF Na value add [Length - Value.Length = append Len]
	 * @param Length
	 * @param Value
	 * @return
	 */
	public static String addFFPadding(int Length, String Value){
		int appendLen = 0;
		String appendStr  = "";

		if(Value == null) return "";

		appendLen = Length - Value.length();

		if(appendLen <= 0){
			Value = Value.substring(0, Length);
		}
		else{
			for(int i=0; i < appendLen / 2; i++){
				appendStr += "FF";
			}
			Value += appendStr;
		}
		return Value;
	}	

	/**
	 * 0xFF Na + " " add value [Length - Value.Length = append Len]
	 * @param Length
	 * @param Value
	 * @return
	 */
	public static String addSpacePadding(int Length, String Value){
		int appendLen = 0;
		String appendStr  = "";

		if(Value == null) return "";

		appendLen = Length - Value.length();

		if(appendLen <= 0){
			Value = Value.substring(0, Length);
		}
		else{
			for(int i=0; i < appendLen / 2; i++){
				appendStr += "20";
			}
			Value += appendStr;
			Value = Value.substring(0, Length);
		}
		return Value;
	}

	/*** remove 0xFf 비트수 기준 ***/
	public static String removeFFPadding(String dataStr){
		Logger.d(TAG, "removeFFPadding :" + dataStr);

		int nMarginIndex = 0;
		nMarginIndex = dataStr.indexOf("FF");

		while(nMarginIndex > 0 && nMarginIndex%2 != 0){
			nMarginIndex = dataStr.indexOf("FF", nMarginIndex + 1);
		}

		if(nMarginIndex >= 0) dataStr = dataStr.substring(0, nMarginIndex);

		return dataStr;
	}



	/*** remove 0x20 " "  ***/
	public static String removeSpacePadding(String dataStr){
		int nMarginIndex = 0;
		nMarginIndex = dataStr.indexOf("20");
		if(nMarginIndex >= 0) dataStr = dataStr.substring(0, nMarginIndex);

		return dataStr;
	}



	/**
	 * encrypt the input with the given key
	 * 기본적으로 3개의 세션키로 암호화하는 것인데.....S1에서는 SessionKey(16자리)에 
	 * ECB를 공통으로 사용하고 CBC 에서는 0으로 채워지는 IV를 쓰는 등 정의된 바가 없어서. Padding도 마찬가지로 정의되지 않았음.
	 * Padding도 80을 쓸수도 있고, 안 쓸수도 있다는거임... 암호화 양식에 의존적임.
	 * 
	 * @param key
	 *            16 byte - HexValue
	 * @param cryptString
	 *            - hexValue data
	 * @return String HexValue encrypted
	 * @throws Exception
	 */
	private static String tdesECBEncryption(String key, String cryptString) throws Exception {
		String crypt_Data = null;
		if(key.length() == 32){
			//tripleDESEncrypt
			key += key.substring(0, 16);
		}

		// create a triple DES secret key based on the input
		SecretKeySpec secretkey =
				new SecretKeySpec(hexStringToByteArray(key), DESede);

		// get a TDES Cipher object
		Cipher cipher = Cipher.getInstance(ECBNOPadding);

		// initalize the cipher with key and mode = ENCRYPT and no IV
		cipher.init(Cipher.ENCRYPT_MODE, secretkey);

		// encrypt the string
		crypt_Data = byteArrayToHexString(cipher.doFinal(hexStringToByteArray(cryptString)));

		return crypt_Data;
	}

	/***
	 * 실제로 사용되는 부분은 CBC임... 
	 * API External/Internal Authentication 같이는데서 CBC 
	 * Encrypt the input with the given key
	 * cbc parameter initial = {0,0,0,0,0,0,0,0}
	 * input(String) hex 값으로 들어옴 
	 * 
	 * 
	 * */
	public static String tdesCBCEncryption(String key, String cryptString) throws Exception {

		String crypt_Data = null;

		if(key.length() == 32){
			key += key.substring(0, 16);
		}

		// create a triple DES secret key based on the input
		SecretKeySpec secretkey =
				new SecretKeySpec(hexStringToByteArray(key), DESede);

		// get an IV
		final byte[] INITVECTOR = new byte[]{0x0,0x0,0x0,0x0,0x0,0x0,0x0,0x0};
		IvParameterSpec IV = new IvParameterSpec(INITVECTOR);

		// get a TDES Cipher object
		Cipher cipher = Cipher.getInstance(CBCNOPadding);

		// initalize the cipher with key, IV, and mode = ENCRYPT
		cipher.init(Cipher.ENCRYPT_MODE, secretkey, IV);


		// encrypt the string
		crypt_Data = byteArrayToHexString(cipher.doFinal(hexStringToByteArray(cryptString)));

		return crypt_Data;
	}

	private static String tdesCBCDecryption(String key, String cryptString) throws Exception {

		String crypt_Data = null;

		if(key.length() == 32){
			key += key.substring(0, 16);
		}

		// create a triple DES secret key based on the input
		SecretKeySpec secretkey =
				new SecretKeySpec(hexStringToByteArray(key), DESede);

		// get an IV
		final byte[] INITVECTOR = new byte[]{0x0,0x0,0x0,0x0,0x0,0x0,0x0,0x0};
		IvParameterSpec IV = new IvParameterSpec(INITVECTOR);

		// get a TDES Cipher object
		Cipher cipher = Cipher.getInstance(CBCNOPadding);

		// initalize the cipher with key, IV, and mode = DECRYPT
		cipher.init(Cipher.DECRYPT_MODE, secretkey, IV);

		// decrypt the string
		crypt_Data = byteArrayToHexString(cipher.doFinal(hexStringToByteArray(cryptString)));

		return crypt_Data;
	}

	/**
	 *
	 * @param length(전문 전체길이 ex : Cmd or Max_Length(MSG_OUT_UI_INFO_LENGTH) or Msg_Length(MSG_OUT_INFO_REQAPPROVELIST_LENGTH_CHECK)
	 * @param inHexValue(length 전체길이 값을 채워줄 parameter)
	 * @return <String> Field 길이만큼 inHexValue 값을 채워줍니다.
	 */
	public static String makeValueToHex(String inHexValue, int length){
		try{
			//point: 여기서는 ValueByte(Call size timing APDU contained 0x20 Character) --> 0x20 : Space
			inHexValue = ByteUtil.toHexString(inHexValue.getBytes());
			inHexValue = addFFPadding(length, inHexValue); // 0xFF Na padding  --> 이부분은 Trans Data in 부분 동일하게 들어가야함.
		}catch(Exception e){}

		return inHexValue;
	}


	/**
	 * 순수 amount 계산을 위한...... HexString을 String으로 만든것임....
	 * 
	 * @param inHexValue(hex값)
	 * @return <String> 
	 */
	public static String makeHexToValue(String inHexValue){
		String st = CryptUtils.removeFFPadding(inHexValue);
		Logger.d(TAG,"removeFFPadding :" + st);
		String str = st;
		try{
			str = ByteUtil.hexStringToString(st);
		}catch(Exception e){}
		return str;
	}

}
