package com.lorlelix.util;

import android.util.Base64;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC/PKCS5Padding with a 32-char key (AES-256) and a 16-char IV, both used as their UTF-8
 * bytes. Text is the UTF-8 plaintext, encrypted and written as Base64. The IV is fixed, so the same
 * text and key always give the same result, which stored rows are looked up by.
 * A null text gives null.
 */
public class AES256Cipher
{
	/**
	 * Decrypts a value the server encrypted with the app's built-in key.
	 */
	public static String AES_Decode(String str) throws GeneralSecurityException
	{
		// The IV is the first 16 characters of this same key, so both must match what the server
		// used.
		return decode(str, Config.AES_DEFAULT_KEY, Config.AES_DEFAULT_KEY.substring(0, 16));
	}

	/**
	 * Encrypts with the per-user key Config.AES_SECRET_KEY / Config.AES_IV.
	 */
	public static String AES_Encode2(String str) throws GeneralSecurityException
	{
		// A null text gives null instead of failing in getBytes.
		if (str == null)
			return null;
		byte[] encrypted = cipher(Cipher.ENCRYPT_MODE, Config.AES_SECRET_KEY, Config.AES_IV).doFinal(str.getBytes(StandardCharsets.UTF_8));
		// NO_WRAP keeps the Base64 on one line, so equal texts give equal strings that can be
		// matched in a WHERE clause.
		return Base64.encodeToString(encrypted, Base64.NO_WRAP);
	}

	/**
	 * Inverse of AES_Encode2.
	 */
	public static String AES_Decode2(String str) throws GeneralSecurityException
	{
		return decode(str, Config.AES_SECRET_KEY, Config.AES_IV);
	}

	/**
	 * Encrypts the file inPath into outPath with the per-user key; false on any failure.
	 */
	public static boolean AES_EncodeFile2(String inPath, String outPath)
	{
		return cryptFile(Cipher.ENCRYPT_MODE, inPath, outPath);
	}

	/**
	 * Decrypts the file inPath into outPath with the per-user key; false on any failure, a wrong
	 * key included.
	 */
	public static boolean AES_DecodeFile2(String inPath, String outPath)
	{
		return cryptFile(Cipher.DECRYPT_MODE, inPath, outPath);
	}

	private static String decode(String str, String key, String iv) throws GeneralSecurityException
	{
		if (str == null)
			return null;
		// A wrong key or a damaged text throws from doFinal. Malformed Base64 throws
		// IllegalArgumentException, which is not a GeneralSecurityException.
		byte[] decrypted = cipher(Cipher.DECRYPT_MODE, key, iv).doFinal(Base64.decode(str, Base64.DEFAULT));
		return new String(decrypted, StandardCharsets.UTF_8);
	}

	/**
	 * A new Cipher is made on every call, because a Cipher carries state between calls. The key
	 * length counts UTF-8 bytes: 32 selects AES-256, and a length other than 16, 24 or 32 throws
	 * InvalidKeyException.
	 */
	private static Cipher cipher(int mode, String key, String iv) throws GeneralSecurityException
	{
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		cipher.init(mode, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"), new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8)));
		return cipher;
	}

	private static boolean cryptFile(int mode, String inPath, String outPath)
	{
		try
		{
			// The cipher is made before any file is opened. An unset key therefore fails
			// (NullPointerException, caught below) before outPath is created.
			Cipher cipher = cipher(mode, Config.AES_SECRET_KEY, Config.AES_IV);
			InputStream in = new FileInputStream(inPath);
			try
			{
				OutputStream out = new FileOutputStream(outPath);
				try
				{
					byte[] buffer = new byte[8192];
					int read;
					while ((read = in.read(buffer)) != -1)
					{
						// update returns null while less than one block is buffered.
						byte[] part = cipher.update(buffer, 0, read);
						if (part != null)
							out.write(part);
					}
					// doFinal adds padding when encrypting and strips and checks it when
					// decrypting. If it throws, outPath keeps what was already written.
					out.write(cipher.doFinal());
				}
				finally
				{
					out.close();
				}
			}
			finally
			{
				in.close();
			}
			return true;
		}
		catch (Exception e)
		{
			// Every exception, I/O and crypto alike, ends here as false.
			Log2.e("error:" + e.getLocalizedMessage());
			return false;
		}
	}
}
