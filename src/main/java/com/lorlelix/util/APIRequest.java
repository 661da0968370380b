package com.lorlelix.util;

import android.content.Context;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Builds the Retrofit instances the app sends its requests through. Bodies come back as Strings.
 * The client on the default host, "https://" + stored school code + Config.BASEURL, is built once
 * and reused until setInit() is called; clients on a given host or with a given timeout are built
 * on each call and leave it untouched.
 */
public class APIRequest
{
	/**
	 * Holds only the default-host client; setInit clears it.
	 */
	private static Retrofit retrofit = null;
	private static OkHttpClient okHttpClient = null;

	public static Retrofit getClient(Context context)
	{
		// The school code is read only when this is built, so a changed code needs setInit()
		// first.
		if (retrofit == null)
			retrofit = build(defaultUrl(context), httpClient());
		return retrofit;
	}

	public static Retrofit getClient(Context context, String baseUrl)
	{
		// A baseUrl that has a path must end in "/", otherwise Retrofit's builder throws
		// IllegalArgumentException.
		return build(baseUrl, httpClient());
	}

	/**
	 * A client on the default host whose connect, read and write timeouts are timeoutSeconds.
	 */
	public static Retrofit getClient(Context context, int timeoutSeconds)
	{
		// newBuilder keeps the shared client's pool and interceptors and leaves that client's own
		// timeouts (OkHttp's default of 10 s) unchanged.
		OkHttpClient client = httpClient().newBuilder()
				.connectTimeout(timeoutSeconds, TimeUnit.SECONDS)
				.readTimeout(timeoutSeconds, TimeUnit.SECONDS)
				.writeTimeout(timeoutSeconds, TimeUnit.SECONDS)
				.build();
		return build(defaultUrl(context), client);
	}

	/**
	 * Drops the cached default-host client, so the next getClient(context) reads the school code
	 * again.
	 */
	public static void setInit()
	{
		retrofit = null;
	}

	private static String defaultUrl(Context context)
	{
		return "https://" + LocalDataStore.getInstance(context).getSchoolCode() + Config.BASEURL;
	}

	/**
	 * One OkHttp client is shared, so every Retrofit uses the same connection pool. With logging
	 * on it logs whole bodies, which reads each request body once more (see ProgressRequestBody).
	 */
	private static synchronized OkHttpClient httpClient()
	{
		// The method is synchronized, so concurrent first calls still end up with one shared
		// client.
		if (okHttpClient == null)
		{
			OkHttpClient.Builder builder = new OkHttpClient.Builder();
			if (Config.LoggingEnabled)
			{
				HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
				logging.setLevel(HttpLoggingInterceptor.Level.BODY);
				builder.addInterceptor(logging);
			}
			okHttpClient = builder.build();
		}
		return okHttpClient;
	}

	private static Retrofit build(String baseUrl, OkHttpClient client)
	{
		return new Retrofit.Builder()
				.baseUrl(baseUrl)
				.client(client)
				.addConverterFactory(ScalarsConverterFactory.create())
				.build();
	}
}
