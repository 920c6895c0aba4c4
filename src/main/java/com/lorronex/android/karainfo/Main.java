/*
 * Start screen that makes sure the device has a GCM registration id, sends it to the notification
 * server by GET, then opens WebViewActivity on a portal URL carrying the id and finishes. If an id
 * is already stored, it reports the id at once and switches screens after 900 ms. Otherwise it
 * starts registration and shows a loading dialog, and a background thread polls for the id before
 * doing the same after 1000 ms. Worker threads pass the switch to mHandler, while the report
 * result goes to handler.
 */
package com.lorronex.android.karainfo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.google.android.gcm.GCMRegistrar;
import com.lorronex.android.util.UtilApp;
import com.lorronex.android.util.UtilCommon;
import com.lorronex.android.util.UtilHTTP;

public class Main extends Activity
{
	private UtilCommon utilCommon = new UtilCommon();
	private UtilHTTP utilHttp = new UtilHTTP();

	private SharedPreferences pref;
	private SharedPreferences.Editor edit;
	private Handler mHandler, handler;

	Activity act;
	Intent intent;

	String phoneNo;
	String THE_URL;
	String deviceuid;

	double latitude = 0, longitude = 0;

	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		act = this;

		pref = getSharedPreferences("thisapp", Context.MODE_PRIVATE);
		edit = pref.edit();

		phoneNo = utilCommon.getMyPhoneNumber(act);

		GCMRegistrar.checkDevice(this);
		GCMRegistrar.checkManifest(this);
		deviceuid = GCMRegistrar.getRegistrationId(act); // Get your reg id here.
		// Captured once as final, so the handler still knows, after polling fills deviceuid,
		// whether the loading dialog was started and must be ended.
		final boolean registering = deviceuid.equals("");
		
		
		// Created on the UI thread in onCreate, so handleMessage runs there even when a worker
		// thread sends the message.
		mHandler = new Handler()
		{
			@Override
			public void handleMessage(Message msg)
			{
				if (registering)
				{
					((UtilApp) act.getApplication()).endLoading();
				}
				if (msg.what == 0)
				{
					intent = new Intent(act, WebViewActivity.class);
					intent.putExtra("FINAL_URL", "https://portal.example/?devicetype=1&deviceuid=" + deviceuid);
					startActivity(intent);
					act.finish();
					finish();
				}
			};
		};
		// Gets the report result from SET_GCM_ID, 5 on success or 0 on failure, and ignores it;
		// keeping it apart from mHandler stops a failure's what of 0 from switching screens.
		handler = new Handler()
		{
			@Override
			public void handleMessage(Message msg)
			{
			};
		};


		if (deviceuid.equals(""))
		{
			GCMRegistrar.register(act, "YOUR_GCM_SENDER_ID");
			((UtilApp) act.getApplication()).startLoading(act, "앱 등록중", "잠시만 기다려주세요");
			// Registration finishes asynchronously, so a background thread checks for the id every
			// 500 ms until it is non-blank, or until this screen is finishing.
			new Thread(new Runnable()
			{
				@Override
				public void run()
				{
					// Poll until GCM hands out a registration id
					while ((deviceuid == null || deviceuid.trim().equals("")) && !act.isFinishing())
					{
						deviceuid = GCMRegistrar.getRegistrationId(act);
						try
						{
							Thread.sleep(500);
							Log.v("com.lorronex.android.karainfo", "SLEEP(500)");
						} 
						catch (Exception e)
						{
							Log.e("com.lorronex.android.karainfo", e.toString());
						}
					}
					// If the screen is left while polling, the thread ends without reporting or
					// switching screens.
					if (act.isFinishing())
					{
						return;
					}
					SET_GCM_ID();
					mHandler.sendEmptyMessageDelayed(0, 1000);
				}
			}).start();
		}
		else{
			Log.v("com.lorronex.android.karainfo", "Already registered");
			SET_GCM_ID();
			mHandler.sendEmptyMessageDelayed(0, 900);
		}
	}

	private void SET_GCM_ID()
	{
		THE_URL = "http://notify-server.example/_push/reg_id.php?appName=karainfo&deviceType=1&deviceuid=" + deviceuid;
		Log.e("com.lorronex.android.karainfo", THE_URL);
		utilHttp.act = act;

		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				// The GET runs off the UI thread, and any exception becomes what 0 instead of
				// propagating.
				Message msg = new Message();
				try
				{
					utilHttp.sendGet(THE_URL);
					msg.what = 5;
				} catch (Exception e)
				{
					e.printStackTrace();
					msg.what = 0;
				}
				handler.sendMessage(msg);
			}
		}).start();
	}
	
	
	
}
