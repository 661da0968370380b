/*
 * Handler that forwards each message to a listener held only through a WeakReference, so queued
 * messages do not keep it alive; once it is collected, messages are dropped.
 */
package com.lorlelix.util;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public class WeakRefHandler extends Handler
{
	private final WeakReference<IOnHandlerMessage> mHandlerActivity;

	public WeakRefHandler(IOnHandlerMessage eventListener)
	{
		super();
		mHandlerActivity = new WeakReference<IOnHandlerMessage>(eventListener);
	}

	@Override
	public void handleMessage(Message msg)
	{
		super.handleMessage(msg);

		IOnHandlerMessage eventListener = mHandlerActivity.get();
		if (eventListener == null) return;

		eventListener.handleMessage(msg);
	}
}
