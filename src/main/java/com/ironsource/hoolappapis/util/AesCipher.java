/*
 * Encrypts and decrypts strings with AES in CBC mode, using a key and IV built in the constructor
 * and padding the plaintext with spaces itself because the cipher is created with NoPadding.
 * encryptHex turns ciphertext into lowercase hex, and decrypt takes that hex back through fromHex.
 * Each encrypt or decrypt call re-initializes the one shared Cipher, so an instance must not be
 * used from two threads at once.
 */
package com.ironsource.hoolappapis.util;

import android.util.Log;

import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesCipher
{    
    private Cipher cipher;
    private IvParameterSpec iv;
    private SecretKeySpec key;

    public AesCipher() {
    	// initial-vector and key
    	iv = new IvParameterSpec("dkc934d823kixcs9".getBytes());
    	key = new SecretKeySpec("AES_KEY_16_BYTES".getBytes(), "AES");
    	
    	try {
			// If this lookup fails, cipher stays null and every later encrypt or decrypt throws,
			// wrapped with its "[encrypt]" or "[decrypt]" prefix.
			cipher = Cipher.getInstance("AES/CBC/NoPadding");
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (NoSuchPaddingException e) {
			e.printStackTrace();
		}
	}

    public byte[] encrypt(String from) throws Exception {
    	if(from == null || from.length() == 0){
    		throw new Exception("Empty string");
    	}
    	
    	byte[] encrypted = null;
        try {
            cipher.init(Cipher.ENCRYPT_MODE, key, iv);
            // String bytes use the platform default charset; pad makes their length a multiple of
            // 16, which NoPadding requires.
            encrypted = cipher.doFinal(pad(from).getBytes());
        } catch (Exception e) {
            throw new Exception("[encrypt] " + e.getMessage());
        }
        return encrypted;
    }
    
    /**
     * Input must be hex; the result still ends with the spaces pad added, so callers must trim
     * them.
     */
    public byte[] decrypt(String from) throws Exception {
    	if(from == null || from.length() == 0){
    		throw new Exception("Empty string");
    	}
    	
        byte[] decrypted = null;
        try {
            cipher.init(Cipher.DECRYPT_MODE, key, iv);
            decrypted = cipher.doFinal(fromHex(from));
        } catch (Exception e) {
            throw new Exception("[decrypt] " + e.getMessage());
        }
        if(HoolLog.isLoggable(Log.VERBOSE)){
        	HoolLog.log("Decrypt From:" + from);
        }
        return decrypted;
    }
    
    public static String encryptHex(String from) throws Exception{
        String ret = toHex(new AesCipher().encrypt(from));
        if(HoolLog.isLoggable(Log.VERBOSE)){
        	HoolLog.log("Encrypt From:" + from + ", To: " + ret);
        }
        return ret;
    }

    /**
     * Each byte becomes exactly two lowercase digits, the zero prefix covering values below 16, so
     * fromHex can split on pairs; byte 10 gives "0a" and byte -1 gives "ff".
     */
    public static String toHex(byte[] buf) {
    	if (buf == null)
	    return null;
        
        String result = "";
        
        for(int i = 0, l = buf.length; i < l ; i++) {
            if((buf[i] & 0xff) < 16 ){
                result += "0" + Integer.toHexString(buf[i] & 0xff);
            }else{
                result += Integer.toHexString(buf[i] & 0xff);
            }
        }
        return result;
    }
    
    /**
     * Reads two characters per byte, so "0aff" gives {10, -1}; an odd last character is ignored,
     * input shorter than two characters returns null, and non-hex characters throw
     * NumberFormatException.
     */
    public static byte[] fromHex(String hexString) {
    	byte ret[] = null;
    	if(hexString != null && hexString.length() >= 2){
	        int len = hexString.length() / 2;
	        ret = new byte[len];
	        for (int i = 0; i < len; i++)
	            ret[i] = (byte) Integer.parseInt(hexString.substring(i * 2, i * 2 + 2), 16);
    	}
        return ret;
    }

	// pads with spaces so the encoded bytes fill whole 16-byte blocks
	private static String pad(String txt) {
		// A 10-byte input gets 6 spaces to reach 16, while an exact 16-byte input gets a full 16
		// more, reaching 32.
		int rem = 16 - (txt.getBytes().length % 16);
		for(int i = 0; i < rem; i++){
			txt += " ";
		}
		return txt;
	}
}
