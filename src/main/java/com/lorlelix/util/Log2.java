package com.lorlelix.util;

import android.util.Log;

public class Log2
{
	public static final boolean DEBUG = true; // APK 빌드시 'false' 로 변경하세요. 

	private static Type minLevel = Type.DEBUG;

	public static void setMinLevel(Type level)
	{
		minLevel = level;
	}

	private static void log(Type level, Object addMessage)
	{
		// Levels compare by value(): with minLevel set to WARN (40), d (20) and i (30) return
		// here, while w (40) and e (50) get through.
		if (level.value() < minLevel.value()) return;
		// Index 4 assumes log is reached through exactly one of d, i, w or e; adding another call
		// layer in between would make the tag name that layer instead of the real caller.
		StackTraceElement ste = Thread.currentThread().getStackTrace()[4];
		String TAG = "### " + ste.getFileName().replace(".java", "") + ":" + ste.getLineNumber() + "(" + ste.getMethodName() + ") ###";
		// The message as given is kept when decoding fails, so the log call never gets null.
		String msg = "### " + addMessage + " ###";
		try
		{
			msg = "### " + decode(addMessage.toString()) + " ###";
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		switch (level)
		{
		case DEBUG:
			Log.d(TAG, msg);
			break;
		case INFO:
			Log.i(TAG, msg);
			break;
		case WARN:
			Log.w(TAG, msg);
			break;
		case ERROR:
			Log.e(TAG, msg);
			break;
		default:
			Log.e(TAG, msg);
			break;
		}
	}

	public static void d(Object addMessage)
	{
		log(Type.DEBUG, addMessage);
	}

	public static void i(Object addMessage)
	{
		log(Type.INFO, addMessage);
	}

	public static void w(Object addMessage)
	{
		log(Type.WARN, addMessage);
	}

	public static void e(Object addMessage)
	{
		log(Type.ERROR, addMessage);
	}

	/**
	 * 문자열 안의 \\uXXXX 형태 이스케이프를 해당 문자로 변환한다.
	 */
	public static String decode(String utfString) throws Exception
	{
		StringBuffer sb = new StringBuffer();
		int i;

		while ((i = utfString.indexOf("\\u")) != -1)
		{
			char c = (char) Integer.parseInt(utfString.substring(i + 2, i + 6), 16);
			sb.append(utfString.substring(0, i));
			sb.append(String.valueOf(c));
			utfString = utfString.substring(i + 6);
		}

		sb.append(utfString);

		return sb.toString();
	}

	public static enum Type
	{
		DEBUG
		{
			@Override
			public int value()
			{
				return 20;
			}
		},
		INFO
		{
			@Override
			public int value()
			{
				return 30;
			}
		},
		WARN
		{
			@Override
			public int value()
			{
				return 40;
			}
		},
		ERROR
		{
			@Override
			public int value()
			{
				return 50;
			}
		};

		public abstract int value();
	}
}
