package kr.co.s1.mobilecard.s1mobilecard;

/**
 * Cipher에 관련된 공개 상수를 제공하는 인터페이스
 *
 */
public interface ICipher {

    //종류
    /**
     * Cipher 종류
     */
    public static final String CIPHER_AES = "AES";
    public static final String CIPHER_KISA = "KISA";
    public static final String CIPHER_BASE64 = "BASE64";
    public static final String CIPHER_SHA128 = "SHA-128";
    public static final String CIPHER_SHA256 = "SHA-256";

    //prefix
    /**
     * 각 분기별 포맷 값
     */
    public static final String PREFIX_KISA = "KISA/";

    /**
     * encoding 하는 메소드
     * @param data 암호화할 객체
     * @return 인코딩된 객체
     * @throws Exception
     */
    public Object doEncoder(String data) throws Exception;

    public Object doEncoder(String data, String key) throws Exception;

    public Object doEncoder(byte data[], String key) throws Exception;


    /**
     * 디코딩할 메소드
     * @param data 디코딩할 객체
     * @return 디코딩된 객체
     * @throws Exception
     */
    public Object doDecoder(String data)throws Exception;

    public Object doDecoder(String data, String key) throws Exception;

    public Object doDecoder(byte data[], String key) throws Exception;

}
