/*
 * AES/CBC encrypts a UTF-8 string under a random six-character key and hides that key inside the
 * output, so the Base64 text alone is enough to decrypt it. encrypt wraps the text in four random
 * bytes on each side, pads the key to 16 bytes and uses it as both key and IV, then KeyInjection
 * scatters the six key bytes into fixed positions before Base64 encoding. decrypt reverses each
 * step: KeyPruning pulls the key out, the key is padded the same way, and the four salt bytes are
 * cut from each end. The two static fields carry state between calls, so calls from several
 * threads must not overlap.
 */
package com.fennevik.firewall.services.activity.web;

import java.io.UnsupportedEncodingException;
import java.security.SecureRandom;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.Base64;

public class GenerateEncryptDecrypt {
	
	static final String characterEncoding = "UTF-8";
    static final String cipherTransformation = "AES/CBC/PKCS5Padding";
    static final String aesEncryptionAlgorithm = "AES";
    /**
     * Written by KeyPruning and read and replaced right after by decrypt; it holds the six raw key
     * bytes in between.
     */
    static byte[] keyByteForDecryption;
    /**
     * decrypt sets this to the decoded length before KeyPruning, which sizes its output from it.
     */
    static int PlainTextArrayLength = 0;
	
    public static String encrypt(String plainText) throws Exception {
        
    	byte[] plainTextbytes = plainText.getBytes(characterEncoding);
    	
    	plainTextbytes=AddSaltKey(plainTextbytes);
    	
    	String Key = getAlphanumKey();
    	
    	byte[] keyBytes = getKeyBytes(Key);

        byte[] encryptedBytes = encrypt(plainTextbytes, keyBytes, keyBytes);
        
        byte[] encryptedKeyBytes = KeyInjection(encryptedBytes,Key);
        // The value left here is overwritten by the next decrypt before it is read, so nothing
        // carries over from encrypt.
        PlainTextArrayLength = encryptedKeyBytes.length;
        String base65EncString=Base64.encodeBase64String(encryptedKeyBytes);
        
        
        // Example: "hi" gives 2 bytes, plus 8 salt makes 10, PKCS5 padding makes 16, injecting the
        // key makes 22, and Base64 gives 32 characters.
        return base65EncString;
    }

    public static String decrypt(String encryptedText) throws Exception {

    	byte[] cipheredBytes = Base64.decodeBase64(encryptedText);
    	PlainTextArrayLength = cipheredBytes.length;
    	cipheredBytes = KeyPruning(cipheredBytes);
    	
    	// Turns the six recovered bytes back into the key text and pads it to 16 bytes, the same
    	// way encrypt built its key.
    	String TextKey = new String(keyByteForDecryption, characterEncoding);
    	keyByteForDecryption = getKeyBytes(TextKey);
    	byte[] keyBytes = keyByteForDecryption;
    	byte[] dBytes = decrypt(cipheredBytes, keyBytes, keyBytes);
    	// The first and last four bytes are the salt from AddSaltKey; this only works while
    	// GenRandomSalt returns four bytes.
    	byte[] DecrytedBytes = new byte[dBytes.length - 8];
    	System.arraycopy(dBytes, 4, DecrytedBytes, 0, dBytes.length - 8);
        String decryptedText = new String(DecrytedBytes, characterEncoding);
        
        return decryptedText;
    }

    static byte[] getPlainTextByte(String plainText) throws UnsupportedEncodingException {
        byte[] plainTextbytes = plainText.getBytes(characterEncoding);
        return plainTextbytes;
    }
    
    /**
     * Zero-pads or truncates to 16 bytes, an AES-128 key; a six-byte key is followed by ten zero
     * bytes.
     */
    static byte[] getKeyBytes(String key) throws UnsupportedEncodingException {
        byte[] keyBytes= new byte[16];
        byte[] parameterKeyBytes= key.getBytes(characterEncoding);
        System.arraycopy(parameterKeyBytes, 0, keyBytes, 0, Math.min(parameterKeyBytes.length, keyBytes.length));
        return keyBytes;
    }

    static byte[] encrypt(byte[] plainTextBytes, byte[] keyBytes, byte[] ivBytes) throws Exception {
        Cipher cipher = Cipher.getInstance(cipherTransformation);
        SecretKeySpec secretKeySpec = new SecretKeySpec(keyBytes, aesEncryptionAlgorithm);
        IvParameterSpec ivSpec = new IvParameterSpec(ivBytes);
        cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, ivSpec);
        byte[] encrypted = cipher.doFinal(plainTextBytes);
        return encrypted;
    }
    
    /**
     * Layout is [salt 4][text n][salt 4], so the result is n + 8 bytes long; each side gets its
     * own GenRandomSalt call.
     */
    static byte[] AddSaltKey(byte[] plainTextbytes) {

    	byte[] SaltKey = GenRandomSalt();
    	byte[] plainTextbytesWithSalt = new byte[plainTextbytes.length + (SaltKey.length* 2)];
    	
    	System.arraycopy(SaltKey, 0, plainTextbytesWithSalt, 0, SaltKey.length);
    	System.arraycopy(plainTextbytes, 0, plainTextbytesWithSalt, SaltKey.length, plainTextbytes.length);
    	SaltKey = GenRandomSalt(); //generato seconda chiave casuale
    	System.arraycopy(SaltKey, 0, plainTextbytesWithSalt, SaltKey.length + plainTextbytes.length, SaltKey.length);
    	    	
		return plainTextbytesWithSalt;
	}
    
    /**
     * Always returns four bytes: SecureRandom bytes with bits of a GenerateRandomNumber value
     * mixed in through fixed masks.
     */
    static byte[] GenRandomSalt() {

    	int randomKeyLen = GenerateRandomNumber();
    	byte[] randomKeyBytes = new byte[4];
    	final SecureRandom rng = new SecureRandom();
        rng.nextBytes(randomKeyBytes);
        
        randomKeyBytes[0] = (byte)((randomKeyBytes[0] & 0xAC) | (randomKeyLen & 0x99));
        randomKeyBytes[1] = (byte)((randomKeyBytes[1] & 0xf3) | (randomKeyLen & 0x5b));
        randomKeyBytes[2] = (byte)((randomKeyBytes[2] & 0x9f) | (randomKeyLen & 0xd0));
        randomKeyBytes[3] = (byte)((randomKeyBytes[3] & 0x5d) | (randomKeyLen & 0xC7));
        
		return randomKeyBytes;
	}
	
	/**
	 * The key must be six bytes and the ciphertext at least 13, which AES output of 16 bytes or
	 * more meets. Key bytes go to positions 3, 7–8, 11–12 and 18, and the ciphertext fills the
	 * other slots in order, so the result is six bytes longer.
	 */
	static byte[] KeyInjection(byte[] CryptedTextbytes, String Key) throws UnsupportedEncodingException {

    	byte[] keyBytes= Key.getBytes(characterEncoding);
    	byte[] CrytedBytesWithKey = new byte[CryptedTextbytes.length + keyBytes.length];
    	
    	System.arraycopy(keyBytes, 0, CrytedBytesWithKey, 3, 1);
    	System.arraycopy(keyBytes, 1, CrytedBytesWithKey, 7, 2);
    	System.arraycopy(keyBytes, 3, CrytedBytesWithKey, 11, 2);
    	System.arraycopy(keyBytes, 5, CrytedBytesWithKey, 18, 1);
    	
    	System.arraycopy(CryptedTextbytes, 0, CrytedBytesWithKey, 0, 3);
    	System.arraycopy(CryptedTextbytes, 3, CrytedBytesWithKey, 4, 3);    	
    	System.arraycopy(CryptedTextbytes, 6, CrytedBytesWithKey, 9, 2);
    	System.arraycopy(CryptedTextbytes, 8, CrytedBytesWithKey, 13, 5);
    	System.arraycopy(CryptedTextbytes, 13, CrytedBytesWithKey, 19, CryptedTextbytes.length - 13);
    	
    	return CrytedBytesWithKey;
	}
	
	/**
	 * Two lowercase letters, a two-digit number and two uppercase letters, for example "kq47ZB":
	 * always six ASCII characters, which KeyInjection and KeyPruning rely on.
	 */
	static String getAlphanumKey() {
		String key;
		key = GenerateRandomString(2, true);
		key +=GenerateRandomNumber();
		key +=GenerateRandomString(2, false);
    	return key;
	}
    
    /**
     * Reverses KeyInjection position for position; the output length comes from
     * PlainTextArrayLength, so that field must equal the input length.
     */
    static byte[] KeyPruning(byte[] CryptedKeyedTextbytes) {

    	byte[] CrytedBytesWithOutKey = new byte[PlainTextArrayLength - 6];
    	byte[] keyBytes = new byte[6];
    	
    	System.arraycopy(CryptedKeyedTextbytes, 3, keyBytes, 0, 1);
    	System.arraycopy(CryptedKeyedTextbytes, 7, keyBytes, 1, 2);
    	System.arraycopy(CryptedKeyedTextbytes, 11, keyBytes, 3, 2);
    	System.arraycopy(CryptedKeyedTextbytes, 18, keyBytes, 5, 1);
    	
    	System.arraycopy(CryptedKeyedTextbytes, 0, CrytedBytesWithOutKey, 0, 3);
    	System.arraycopy(CryptedKeyedTextbytes, 4, CrytedBytesWithOutKey, 3, 3);    	
    	System.arraycopy(CryptedKeyedTextbytes, 9, CrytedBytesWithOutKey, 6, 2);
    	System.arraycopy(CryptedKeyedTextbytes, 13, CrytedBytesWithOutKey, 8, 5);    	
    	// Everything from position 19 on is ciphertext from position 13 on.
    	System.arraycopy(CryptedKeyedTextbytes, 19, CrytedBytesWithOutKey, 13, CryptedKeyedTextbytes.length - 19);
    	
    	keyByteForDecryption = keyBytes;
    	
    	return CrytedBytesWithOutKey;
	}
    
    static byte[] decrypt(byte[] encryptedTextBytes, byte[] keyBytes, byte[] ivBytes) throws Exception {
        Cipher cipher = Cipher.getInstance(cipherTransformation);
        SecretKeySpec secretKeySpecy = new SecretKeySpec(keyBytes, aesEncryptionAlgorithm);
        IvParameterSpec ivSpec = new IvParameterSpec(ivBytes);
        cipher.init(Cipher.DECRYPT_MODE, secretKeySpecy, ivSpec);
        byte[] decrypted = cipher.doFinal(encryptedTextBytes);

        return decrypted;
    }
    
    /**
     * Seeds java.util.Random from four SecureRandom bytes; nextInt(89) + 10 gives a value from 10
     * to 98, always two digits.
     */
    static int GenerateRandomNumber() {

    	byte[] randomKeyBytes = new byte[4];
    	final SecureRandom rng = new SecureRandom();
        rng.nextBytes(randomKeyBytes);
    	
    	int seed = (randomKeyBytes[0] & 0x7F) << 24 | randomKeyBytes[1] << 16 | randomKeyBytes[2] << 8 | randomKeyBytes[3];
    	Random rnd = new Random(seed);		    	
    	int nrnd = rnd.nextInt(89) + 10;
    	
    	return nrnd;
	}
	
    static String GenerateRandomString(int stringlength,Boolean ZipStyle) {
    	
    	StringBuilder sb = new StringBuilder();

    	Random r = new Random();
    	for (int i = 0; i < stringlength; i++) {
    		// 65 + [0,1) × 26, floored, stays within 65..90, the letters 'A' to 'Z'.
    		double randNumber = Math.floor(65 + (r.nextDouble() * 26));
    		char nextChar = (char)(int)randNumber;
    		sb.append(nextChar);
    	}
    	
    	// A true flag lowercases the letters; otherwise they stay uppercase.
    	if(ZipStyle)
    		return sb.toString().toLowerCase();
    	else
    		return sb.toString();
	}
}
