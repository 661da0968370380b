package com.lorlelix.util;

import android.content.Context;

import com.lorlelix.interview_sehan.BuildConfig;

import java.io.File;

/**
 * App-wide settings: the hosts, the AES keys and the directories the app writes into.
 */
public class Config
{
	/**
	 * Host suffix: "https://" + school code + BASEURL is a school's base URL.
	 */
	public static final String BASEURL = ".interview-app.example";
	/**
	 * School code of the generic build.
	 */
	public static final String INITIAL_CODE = "www";
	/**
	 * School code of this build.
	 */
	public static final String INITIAL_SCHOOL_CODE = "sehan";

	/**
	 * Request and response bodies are logged only in debug builds.
	 */
	public static final boolean LoggingEnabled = BuildConfig.DEBUG;

	/**
	 * Per-user key (32 chars) and IV (16 chars) for AES256Cipher's *2 methods, set at run time from
	 * /admin/aeskey.php.
	 */
	public static String AES_SECRET_KEY;
	/**
	 * Null until it is set. Until then AES_Encode2 and AES_Decode2 throw NullPointerException, and
	 * the file methods return false.
	 */
	public static String AES_IV;

	/**
	 * The app's built-in key for AES256Cipher.AES_Decode; its IV is the key's first 16 chars.
	 */
	public static final String AES_DEFAULT_KEY = "sehanInterviewAppKey.2023-0001!!";

	private static Config instance;
	private final Context context;

	private Config(Context context)
	{
		// Only the application context is kept, so the static instance holds no screen.
		this.context = context.getApplicationContext();
	}

	/**
	 * The first context passed wins; any later one is ignored.
	 */
	public static Config getInstance(Context context)
	{
		if (instance == null)
			instance = new Config(context);
		return instance;
	}

	/**
	 * Each directory lies under the app's external files folder (its internal one when there is no
	 * external storage) and ends with a separator.
	 */
	private String dir(String name)
	{
		// Null when external storage is not available.
		File base = context.getExternalFilesDir(null);
		if (base == null)
			base = context.getFilesDir();
		// For example, "Movie" gives "<base>/Movie/". The directory itself is not created here.
		return base.getAbsolutePath() + File.separator + name + File.separator;
	}

	/**
	 * Recorded and decrypted answer videos.
	 */
	public String getExternalMovieDir()
	{
		return dir("Movie");
	}

	/**
	 * The movie directory is renamed to this one before it is deleted.
	 */
	public String getExternalMovieDirTemp()
	{
		return dir("MovieTemp");
	}

	public String getExternalQuestionVideoDir()
	{
		return dir("QuestionVideo");
	}

	/**
	 * Files the user picks for a file-upload homework are copied here.
	 */
	public String getUploadInterviewFileDir()
	{
		return dir("UploadInterviewFile");
	}

	public String getUploadInterviewFileTempDir()
	{
		return dir("UploadInterviewFileTemp");
	}

	/**
	 * The file name of the answer to question questionNo, e.g. "interview_3.mp4".
	 */
	public String getVideoFileName(int questionNo, String suffix)
	{
		// suffix goes before ".mp4": 3 and "_1" give "interview_3_1.mp4". Pass "" for no suffix;
		// null is written as "null".
		return "interview_" + questionNo + suffix + ".mp4";
	}
}
