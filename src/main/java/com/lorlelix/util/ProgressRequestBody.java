/*
 * Streams a file as an OkHttp request body in chunks of up to 2048 bytes and reports upload
 * progress to UploadCallbacks. writeTo runs on the calling network thread but posts
 * ProgressUpdater runnables to the main looper, so the callbacks run on the UI thread. Only the
 * writeTo call whose count equals writoToCallNum posts progress, and each runnable reports either
 * a percentage or onFinish.
 */
package com.lorlelix.util;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;

public class ProgressRequestBody extends RequestBody
{
	public interface UploadCallbacks
	{
		void onProgressUpdate(long percentage);
		void onFinish();
		void onError();
	}

	private File mFile;
	private UploadCallbacks mListener;
	private String content_type;
	/**
	 * writeTo() 호출 횟수.
	 * 로깅을 하지 않는 경우에는 1번째, 로깅하는 경우에는 2번째 호출에서만
	 * 진행률을 인터페이스로 전달한다.
	 */
	private int writeToCall = 0;
	private int writoToCallNum;

	private static final int DEFAULT_BUFFER_SIZE = 2048;

	private String mPath;

	public ProgressRequestBody(final File file, String content_type, final UploadCallbacks listener)
	{
		this.content_type = content_type;
		mFile = file;
		mListener = listener;
		if(Config.LoggingEnabled)
			writoToCallNum = 2;
		else
			writoToCallNum = 1;
	}

	@Override
	public MediaType contentType()
	{
		return MediaType.parse(content_type + "/*");
	}

	@Override
	public long contentLength() throws IOException
	{
		return mFile.length();
	}

	@Override
	public void writeTo(BufferedSink sink) throws IOException
	{
		writeToCall++;
		long fileLength = mFile.length();
		byte[] buffer = new byte[DEFAULT_BUFFER_SIZE];
		FileInputStream in = new FileInputStream(mFile);
		try
		{
			long uploaded = 0;
			Handler handler = new Handler(Looper.getMainLooper());
			int read;

			// One runnable is posted per chunk read, and an empty file posts none, so its listener
			// gets neither progress nor onFinish.
			while ((read = in.read(buffer)) != -1)
			{
				uploaded += read;
				sink.write(buffer, 0, read);
				if (writeToCall == writoToCallNum)
					handler.post(new ProgressUpdater(uploaded, fileLength));
			}
		} catch(Exception e)
		{
			// Read or write failures are logged and rethrown, so the request fails instead of
			// sending a cut-off body; onError is never called from this class.
			Log2.e("error:" + e.getLocalizedMessage());
			throw e;
		}
		finally
		{
			in.close();
		}
	}

	private class ProgressUpdater implements Runnable
	{
		private long mUploaded;
		private long mTotal;

		public ProgressUpdater(long uploaded, long total)
		{
			mUploaded = uploaded;
			mTotal = total;
		}

		@Override
		public void run()
		{
			if (mListener != null)
			{
				// The last chunk makes uploaded equal total and reports onFinish; earlier chunks
				// report 100*uploaded/total with integer division, so 1000 of 4096 bytes gives 24.
				if (mUploaded == mTotal)
					mListener.onFinish();
				else
					mListener.onProgressUpdate(100 * mUploaded / mTotal);
			}
		}
	}
}
