/*
 * Wraps DataCipher encryption and decryption with a password, turning any failure into a printed
 * stack trace and an empty string, and supplies a short string taken from the current clock.
 */
package com.vellator.jh.wall.util;

public class CryptoUtil {
    
	private static byte[] key = { 0, 0, 0, 0, 0, 0, 0, 0 };

	/**
	 * Takes the last eight digits of the current epoch milliseconds; a value ending in 12345678
	 * gives "12345678".
	 */
	public static String getTimeSuffix() {
		String time = String.valueOf(System.currentTimeMillis());
		String flag = time;
		if(time != null && time.length() > 8){
			flag = time.substring(time.length() - 8);
		}else{
			flag = time.substring(0, 8);
		}
		return flag;
	}
	
	public static String encrypt(String data,String pwd){
		DataCipher tdea = new DataCipher();  
        String encrypt = "";  
        try {  
        	// On any exception the empty string is returned, so callers cannot tell a failure from
        	// an empty ciphertext.
        	encrypt=tdea.encrypt(data, pwd);
        } catch (Exception e) {  
        	e.printStackTrace();
        }  
        return encrypt;  
	}

	/**
	 * Declares Exception but catches everything itself, so failures come back as an empty string
	 * rather than thrown.
	 */
	public static String decrypt(String encrypted,String pwd) throws Exception {
		DataCipher tdea = new DataCipher(); 
		String originalData = "";  
        try {  
        	originalData = tdea.decrypt(encrypted, pwd);    
        } catch (Exception e) {  
        	e.printStackTrace();
        }  
		return originalData;

	}
}
