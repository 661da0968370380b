package com.lorlelix.util;

/**
 * Walks the "."-separated parts of a version string such as "2.2.3" or "1.5rc1"; each part is a
 * leading decimal number and the suffix after it.
 */
public class VersionTokenizer
{
	private final String version;
	private int position;
	private int number;
	private String suffix = "";

	public VersionTokenizer(String version)
	{
		this.version = version;
	}

	/**
	 * Moves to the next part; false when none is left.
	 */
	public boolean MoveNext()
	{
		number = 0;
		suffix = "";
		// An empty string has no parts. A trailing "." adds none either: "1." gives one part.
		if (position >= version.length())
			return false;

		while (position < version.length())
		{
			char c = version.charAt(position);
			if (c < '0' || c > '9')
				break;
			// "1.5rc1" gives 1 and "" first, then 5 and "rc1". A part that does not start with a
			// digit, as in "1..2", gives 0.
			number = number * 10 + (c - '0');
			position++;
		}

		int end = version.indexOf('.', position);
		if (end < 0)
			end = version.length();
		suffix = version.substring(position, end);
		// Steps past the ".", or past the end when there was none, which makes the next call
		// return false.
		position = end + 1;
		return true;
	}

	public int getNumber()
	{
		return number;
	}

	/**
	 * The rest of the part after its number; "" when there is none, never null.
	 */
	public String getSuffix()
	{
		return suffix;
	}
}
