package com.lorlelix.util;

import java.util.Comparator;

/**
 * Raw Comparator; compare casts both arguments to String and throws ClassCastException on anything
 * else.
 */
public class VersionComparator implements Comparator
{
	public boolean equals(Object x, Object y)
	{
		return (compare(x, y) == 0);
	}

	@Override
	public int compare(Object x, Object y)
	{
		String vx = (String) x;
		String vy = (String) y;
		VersionTokenizer tx = new VersionTokenizer(vx);
		VersionTokenizer ty = new VersionTokenizer(vy);

		while (tx.MoveNext())
		{
			// Missing trailing parts count as zero, so "1.5.0" equals "1.5" while "1.5.1" is
			// greater.
			if (!ty.MoveNext())// vx still has subminor etc.
			{
				do
				{
					int number = tx.getNumber();
					String suffix = tx.getSuffix();
					if (number != 0 || suffix.length() != 0)
					{
						// vx has an additional nonzero/non-empty part
						// (e.g. 1.5.1 vs 1.5)
						return 1;
					}
				}
				while (tx.MoveNext());

				return 0;
			}

			int nx = tx.getNumber();
			String sx = tx.getSuffix();

			int ny = ty.getNumber();
			String sy = ty.getSuffix();

			// Numbers compare numerically, so "1.10" is greater than "1.9".
			if (nx < ny)
			{
				return -1;
			}
			if (nx > ny)
			{
				return 1;
			}

			// A version string with a suffix is less than one without, e.g.
			// 1.5rc1 vs 1.5
			// An empty suffix is thus after any non-empty suffix.
			boolean emptyX = sx.length() == 0;
			boolean emptyY = sy.length() == 0;
			if (emptyX && emptyY)
			{
				continue;
			}

			if (emptyX)
			{
				return 1;
			}

			if (emptyY)
			{
				return -1;
			}

			// Neither suffix is empty, compare alphabetically
			int suffixCompare = sx.compareTo(sy);
			// Suffixes compare as plain strings, so "rc10" sorts before "rc2".
			if (suffixCompare != 0)
			{
				return suffixCompare;
			}
		}

		if (ty.MoveNext())// vy has additional subminor etc.
		{
			do
			{
				int number = ty.getNumber();
				String suffix = ty.getSuffix();
				if (number != 0 || suffix.length() != 0)
				{
					// vy has an additional nonzero/non-empty part
					// (e.g. 1.5 vs 1.5.1)
					return -1;
				}
			}
			while (ty.MoveNext());

			return 0;
		}
		else
		// versions are equal
		{
			return 0;
		}
	}
}
