/*
 * Encrypts and decrypts strings with AES in CBC mode with PKCS5 padding, taking the key as Base64
 * and passing ciphertext as Base64 text. encrypt and each decrypt method build the same 16-byte
 * IV, so output of encrypt decrypts with any of them given the same key. The decrypt methods
 * differ in which Base64 decoder they use and whether failures reach the caller. encrypt returns
 * null on failure; the decrypt methods return an empty string.
 */
package articulate.mitra.message.helper;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CryptoSecurity {
       
	private static final String ALGORITHM = "AES/CBC/PKCS5Padding"; 
	
	/**
	 * initVector is the plaintext: its bytes, not an IV, are what get encrypted. The decoded key
	 * length picks the AES variant, so a padded 24-character Base64 key (16 bytes) gives AES-128,
	 * and a length other than 16, 24 or 32 bytes fails in init.
	 */
	public static String encrypt(String initVector, String key ) {
        try {
                Cipher cipher = Cipher.getInstance(ALGORITHM);
                IvParameterSpec iv = new IvParameterSpec(new byte[16]);
                 
                SecretKeySpec skeySpec = new SecretKeySpec( org.apache.commons.codec.binary.Base64.decodeBase64( key ), ALGORITHM);
 
                cipher.init(Cipher.ENCRYPT_MODE, skeySpec, iv);
 
                // getBytes uses the platform default charset, which is UTF-8 on Android. Padding
                // rounds up to the next 16-byte block, so 5 bytes become 16 and 16 become 32,
                // which Base64 renders as 24 and 44 characters.
                byte[] encrypted = cipher.doFinal(initVector.getBytes());
                
                return org.apache.commons.codec.binary.Base64.encodeBase64String( encrypted );
                
        } 
        catch (Exception ex) 
        {
        }

        return null;
	}
 
	public static String decrypt(String encrypted, String key) 
	{
		String camesout = "";
		try 
		{
			IvParameterSpec iv = new IvParameterSpec(new byte[16]);
			byte[] keybyte;
	
			// fall back to the commons-codec decoder when the Android decoder fails
			try 
			{
				keybyte= Base64.decode(key,     Base64.DEFAULT);
				if (keybyte == null)
				{
					keybyte = org.apache.commons.codec.binary.Base64.decodeBase64(key);
				}
			} 
			catch (Exception e) 
			{
				keybyte = org.apache.commons.codec.binary.Base64.decodeBase64(key);
			}
			
			SecretKeySpec skeySpec = new SecretKeySpec(keybyte, ALGORITHM);
			Cipher cipher = Cipher.getInstance(ALGORITHM);
			cipher.init(Cipher.DECRYPT_MODE, skeySpec, iv);
	 
			byte[] bytenew;
			try 
			{
				bytenew = Base64.decode(encrypted, Base64.DEFAULT);
				if (bytenew  == null )
				{
					bytenew = org.apache.commons.codec.binary.Base64.decodeBase64(encrypted);
				}
			} 
			catch (Exception e) 
			{ 
				bytenew = org.apache.commons.codec.binary.Base64.decodeBase64(encrypted);
			}
		
			// Building the string uses the same default charset as getBytes in encrypt. A wrong
			// key or damaged input usually throws on padding and leaves the empty string.
			camesout = new String(cipher.doFinal(bytenew));
		}
		catch (Exception exx) {}
		
		return camesout;
	}
	
 
	public static String decrypt_old(String encrypted, String key) 
	{
		IvParameterSpec iv = new IvParameterSpec(new byte[16]);			
		// The key is decoded outside the try, so a malformed key throws from this method instead
		// of returning an empty string.
		byte[] keybyte = Base64.decode(key.toString(),     Base64.DEFAULT);
		SecretKeySpec skeySpec = new SecretKeySpec(keybyte, ALGORITHM);		
		String camesout = "";
		try
		{	 	
			Cipher cipher = Cipher.getInstance(ALGORITHM);		
			cipher.init(Cipher.DECRYPT_MODE, skeySpec, iv);			
			byte[] decryptedData = Base64.decode(encrypted,  Base64.DEFAULT);
			 			
			camesout = new String(cipher.doFinal(decryptedData));; 
		}
		catch (Exception exx)
		{
			
		}
		return camesout;
	}
 
	public static String decrypt_old_old(String encrypted, String key) {
		String camesout="";
		try 
		{	   
			Cipher cipher = Cipher.getInstance(ALGORITHM);
			IvParameterSpec iv = new IvParameterSpec(new byte[16]); 
			SecretKeySpec skeySpec;
			
			try 
			{
				skeySpec = new SecretKeySpec(Base64.decode(key.toString(),     Base64.DEFAULT), ALGORITHM);
			} 
			catch (Exception e) 
			{
				skeySpec = new SecretKeySpec(Base64.decode(key.toString(),     Base64.DEFAULT), ALGORITHM);
			}
	
			cipher.init(Cipher.DECRYPT_MODE, skeySpec, iv);				
			byte[] decryptedData;
			try
			{
				decryptedData = Base64.decode(encrypted, Base64.DEFAULT);
			}
			catch (Exception ee)
			{
				decryptedData = Base64.decode(encrypted, Base64.DEFAULT);
			} 
			if (decryptedData  == null )
			{	
				decryptedData = Base64.decode(encrypted,  Base64.DEFAULT); 
			}
				 
			camesout = new String(cipher.doFinal(decryptedData));			
		} 
		catch (Exception ex) 
		{  }

		return camesout;
	}
	
	
}
