/*
 * Derives an eight-digit string from the millisecond clock, and passes text plus that string to a
 * CipherEngine to encrypt or decrypt it. Each call creates a fresh engine, and any failure is
 * printed and yields an empty string.
 */
package com.lb.lbsdkwall.util;

public class CipherUtil {
    private static byte[] key = {0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00};

    /**
     * 秘钥密串
     * 生成规则为: 时间戳的后8位
     */
    public static String generateTimeSuffix() {
        String timestamp = String.valueOf(System.currentTimeMillis());
        if (timestamp.length() > 8){
            // Keeps the last eight digits, so a 13-digit value such as 1234567890123 becomes
            // 67890123.
            timestamp = timestamp.substring(timestamp.length() - 8);
        }else {
            timestamp = timestamp.substring(0,8);
        }
        return timestamp;
    }

    /**
     * 加密
     */
    public static  String encrypt(String strMing, String timeStr){
    	CipherEngine engine=new CipherEngine();
    	String en_ming = "";
		try {
			en_ming = engine.encrypt(strMing, timeStr);
		} catch (Exception e) {
			e.printStackTrace();
		}
	    return en_ming;
    }

    /**
     * 解密
     */
    public static String decrypt(String strMi, String timeStr) throws Exception{
    	CipherEngine engine=new CipherEngine();
    	String mingwen = "";
		try {
			mingwen = engine.decrypt(strMi, timeStr);
		} catch (Exception e) {
			e.printStackTrace();
		}
	    return mingwen;
    }
}
