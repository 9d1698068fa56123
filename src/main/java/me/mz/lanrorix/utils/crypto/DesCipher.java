/*
 * Encrypts or decrypts a string with DES in CBC mode with PKCS5 padding, using a key from
 * ServerConfig and a constant IV. The ciphertext is carried as Base64 text.
 */
package me.mz.lanrorix.utils.crypto;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

import me.mz.lanrorix.config.ServerConfig;

public class DesCipher {


	private static final byte[] ivBytes = { 0x01, 0x02, 0x03, 0x04, 0x05, 0x06, 0x07, 0x08 };

	/**
	 * A style of 0 encrypts UTF-8 text to Base64, and any other style decodes Base64 and decrypts
	 * to UTF-8. Any exception, such as a null message, a short key or a wrong ciphertext, is
	 * printed and yields null.
	 */
	public static String desCrypt(String message, int style) {
		String res = null;
		try {
			// DESKeySpec takes the first 8 bytes of the key string in the default charset, and it
			// throws when there are fewer.
			DESKeySpec desKeySpec = new DESKeySpec(ServerConfig.getKey().getBytes());
			SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
			SecretKey key = keyFactory.generateSecret(desKeySpec);
			Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
			IvParameterSpec vps = new IvParameterSpec(ivBytes);

			if (style == 0) {
				cipher.init(Cipher.ENCRYPT_MODE, key, vps);
				// Base64.DEFAULT adds line breaks to long output, and decoding with the same flag
				// accepts them.
				res = Base64.encodeToString(cipher.doFinal(message.getBytes("UTF-8")), Base64.DEFAULT);
			} else {
				byte[] src = Base64.decode(message.getBytes(), Base64.DEFAULT);
				cipher.init(Cipher.DECRYPT_MODE, key, vps);
				byte[] out = cipher.doFinal(src);
				res = new String(out, "UTF-8");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return res;
	}




}
