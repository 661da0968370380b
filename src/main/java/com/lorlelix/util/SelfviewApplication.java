/*
 * Application subclass that holds app-wide state in fields and tracks whether the app is in the
 * foreground. onCreate stores itself as the singleton and registers two listeners. Activity
 * callbacks clear isBackground on the first resume after a background period and record the
 * resumed activity's name in topActivity. A screen-off receiver, along with onTrimMemory at
 * TRIM_MEMORY_UI_HIDDEN, sets isBackground back to true. The notify methods only log each
 * transition.
 */
package com.lorlelix.util;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.lorlelix.interview_sehan.dao.DaoChatRooms;
import com.lorlelix.interview_sehan.dao.DaoPracticeInterviewCategory3;
import com.lorlelix.interview_sehan.dao.QuestionInfo;

import java.util.ArrayList;

public class SelfviewApplication extends Application
{
	public boolean isFinishByUser;
	/**
	 * Foreground/Background 상태 판단
	 */
	public boolean isBackground = true;
	public static int game_cnt, game_index;

	/**
	 * 현재 채팅이 진행중인 상태
	 */
	public boolean isChattingProgress;
	public static ArrayList<QuestionInfo> exerciseQuestionInfoArrayList;
	public static String   topActivity;
	public static ArrayList<DaoChatRooms> chatRoomsArrayList = null;
	public ArrayList<DaoPracticeInterviewCategory3>   SelectedarListDaoPracticeInterviewCategory3s = null;

	static final boolean DEVELOPER_MODE = false;

	private static SelfviewApplication _instance;

	/**
	 * 싱글톤 인스턴스를 반환한다.
	 */
	public static SelfviewApplication getInstance()
	{
		// _instance 가 null인 경우 새로 생성해줌
		if (_instance == null)
		{
			_instance = new SelfviewApplication();
		}
		return _instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// From here on getInstance returns this system-created object instead of building one with
		// new.
		_instance = this;
		listenForForeground();
		listenForScreenTurningOff();
	}

	@Override
	public void onTrimMemory(int level)
	{
		super.onTrimMemory(level);
		// The platform sends TRIM_MEMORY_UI_HIDDEN once none of the app's UI is visible, so this
		// counts as going to the background.
		if (level == TRIM_MEMORY_UI_HIDDEN)
		{
			isBackground = true;
			notifyBackground();
		}
	}

	private void listenForForeground()
	{
		registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks()
		{

			@Override
			public void onActivityStopped(Activity activity)
			{

			}

			@Override
			public void onActivityStarted(Activity activity)
			{
				Log2.i("onActivityStarted:" + activity.getLocalClassName());
				// getLocalClassName returns the name relative to the app package, so this matches
				// only an activity with that plain name, not one in a subpackage.
				if(activity.getLocalClassName().equals("TakeTheInterviewActivity"))
				{
					if(chatRoomsArrayList != null)chatRoomsArrayList = null;
				}
			}

			@Override
			public void onActivitySaveInstanceState(Activity activity, Bundle bundle)
			{

			}

			@Override
			public void onActivityResumed(Activity activity)
			{
				Log2.i("onActivityResumed:" + activity.getLocalClassName());
				topActivity = activity.getLocalClassName();
				// isBackground starts true, so the first resume after launch also notifies;
				// switching between activities does not notify again until a screen-off or
				// UI-hidden event resets the flag.
				if (isBackground)
				{
					isBackground = false;
					notifyForeground();
				}
			}

			@Override
			public void onActivityPaused(Activity activity)
			{

			}

			@Override
			public void onActivityDestroyed(Activity activity)
			{
			}

			@Override
			public void onActivityCreated(Activity activity, Bundle bundle)
			{
			}
		});
	}

	/**
	 * Screen 이 off 되는 경우 Background 로 판단
	 */
	private void listenForScreenTurningOff()
	{
		try
		{
			IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
			BroadcastReceiver mReceiver = new BroadcastReceiver()
			{
				@Override
				public void onReceive(Context context, Intent intent)
				{
					isBackground = true;
					notifyBackground();
				}
			};
			// ACTION_SCREEN_OFF reaches only receivers registered in code like this, not manifest
			// ones; this receiver stays registered for the life of the process.
			registerReceiver(mReceiver, filter);
		} catch (Exception e)
		{
			Log2.e(e.getMessage());
		}
	}

	private void notifyForeground()
	{
		Log2.i("notifyForeground");
	}

	private void notifyBackground()
	{
		Log2.i("notifyBackground");
	}
}
