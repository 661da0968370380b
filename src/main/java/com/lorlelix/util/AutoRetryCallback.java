package com.lorlelix.util;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * Resends a call whose transport failed, up to MAX_RETRIES times, and reports the failure to
 * onFinalFailure only after that. Every HTTP response, error codes included, goes to onResponse
 * as usual. A cancelled call is never resent.
 */
public abstract class AutoRetryCallback<T> implements Callback<T>
{
	private static final int MAX_RETRIES = 3;
	/**
	 * The count belongs to this instance; reusing the instance for another call carries the count
	 * over.
	 */
	private int retryCount = 0;

	@Override
	public void onFailure(Call<T> call, Throwable t)
	{
		if (!call.isCanceled() && retryCount < MAX_RETRIES)
		{
			retryCount++;
			Log2.w("retry " + retryCount + "/" + MAX_RETRIES + ": " + t.getMessage());
			// A Call can run only once, so a clone is enqueued, and this same callback gets its
			// result. With MAX_RETRIES = 3, a call is tried 4 times in all.
			call.clone().enqueue(this);
		}
		else
		{
			onFinalFailure(call, t);
		}
	}

	public abstract void onFinalFailure(Call<T> call, Throwable t);
}
