/*
 * Lazily created singleton holding two file helpers: renaming a path and deleting a directory
 * tree.
 */
package com.lorlelix.util;

import java.io.File;

public class GeneralUtils
{
	private static GeneralUtils instance;

	public static GeneralUtils getInstance()
	{
		if (instance == null)
			instance = new GeneralUtils();
		return instance;
	}

	/**
	 * Returns true when fromPath was renamed to toPath.
	 */
	public boolean rename(String fromPath, String toPath)
	{
		return new File(fromPath).renameTo(new File(toPath));
	}

	/**
	 * Deletes path with everything under it.
	 */
	public void deleteDir(String path)
	{
		File dir = new File(path);
		// Null when path is missing or is not a directory, so a plain file is removed by the last
		// line alone.
		File[] children = dir.listFiles();
		if (children != null)
		{
			for (File child : children)
			{
				if (child.isDirectory())
					deleteDir(child.getAbsolutePath());
				else
					child.delete();
			}
		}
		// Runs after the children are gone, since a directory is removed only when empty; failures
		// go unreported.
		dir.delete();
	}
}
