/*
 * Computes the CRC32 of a file's contents, reading it in 8 KB chunks.
 */
package com.lorlelix.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.CRC32;

/**
 * CRC32 of a file's bytes.
 */
public class CheckSum
{
	public static long getFileChecksum(String path) throws IOException
	{
		return getFileChecksum(new File(path));
	}

	public static long getFileChecksum(File file) throws IOException
	{
		CRC32 crc = new CRC32();
		byte[] buffer = new byte[8192];
		InputStream in = new FileInputStream(file);
		try
		{
			int read;
			while ((read = in.read(buffer)) != -1)
				crc.update(buffer, 0, read);
		}
		finally
		{
			// Closed even when a read throws.
			in.close();
		}
		// An empty file gives 0.
		return crc.getValue();
	}
}
