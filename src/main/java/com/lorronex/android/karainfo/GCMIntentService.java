/*
 * Handles GCM callbacks. On registration it hands the server URL, this phone's number and the new
 * registration id to a GCM3rdPartyRequest and waits on it. On each received message it posts a
 * status-bar notification and then rings or vibrates according to the ringer mode. A msgType of
 * "1" makes the notification open Main with the title and contents, and "2" makes it open
 * WebViewActivity at msgLink. Errors and unregistration are only logged.
 */
package com.lorronex.android.karainfo;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Vibrator;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gcm.GCMBaseIntentService;
import com.lorronex.android.util.UtilCommon;

public class GCMIntentService extends GCMBaseIntentService {

	private static final String TAG = "===GCMIntentService===";
	private UtilCommon utilCommon = new UtilCommon();

	/**
	 * These are filled from the extras of the latest received message, and each new message
	 * overwrites them.
	 */
	String msgType = null;
	String msgTitle = null;
	String msgContents = null;
	String msgLati = null;
	String msgLong = null;
	String msgLink = null;
	String msgProductSrl = null;

	public GCMIntentService() {
		super("YOUR_GCM_SENDER_ID");
	}
	
	public void onReceive(Context context, Intent intent)
	{

	}

	@Override
	protected void onRegistered(Context context, String registrationId) {
		Log.v(TAG, "Device registered: regId = " + registrationId);
		String phoneNo = utilCommon.getMyPhoneNumber(context);
		
		GCM3rdPartyRequest registrationRequest = new GCM3rdPartyRequest();
		registrationRequest.Setting("http://notify-server.example/reg_id.php", phoneNo, null, registrationId, null);
	
		Log.v("com.lorronex.android.karainfo", "Already registered");
		/* 서버에 전송하여 DB 처리! */
		try
		{
			// join waits on the request before the callback returns; if the wait is interrupted,
			// only the stack trace is printed.
			registrationRequest.join();
		}
		catch (InterruptedException e)
		{
			e.printStackTrace();
		}

	}

	@Override
	protected void onUnregistered(Context context, String registrationId) {
		Log.i(TAG, "unregistered = " + registrationId);
	}

	@Override
	protected void onMessage(Context context, Intent receivedIntent)
	{
		// Only the GCM receive action is handled; any other action leaves the fields untouched and
		// gives no alert.
		if (receivedIntent.getAction().equals("com.google.android.c2dm.intent.RECEIVE"))
		{
			msgType = receivedIntent.getExtras().getString("msgType");
			msgTitle = receivedIntent.getExtras().getString("msgTitle");
			msgContents = receivedIntent.getExtras().getString("msgContents");
			msgLati = receivedIntent.getExtras().getString("msgLati");
			msgLong = receivedIntent.getExtras().getString("msgLong");
			msgLink = receivedIntent.getExtras().getString("msgLink");
			
			// A message without msgContents gives no notification and no sound; one with contents
			// but a msgType other than "1" or "2" posts nothing yet still rings or vibrates below.
			if (msgContents != null)
			{
				if ("1".equals(msgType))
				{

					Intent intent = new Intent(getApplicationContext(), Main.class);
					intent.putExtra("msgTitle", msgTitle);
					intent.putExtra("msgContents", msgContents);
					// Casting the current milliseconds to int keeps the low 32 bits, so each
					// message gets its own request code and notification id; messages 1000 ms
					// apart get ids 1000 apart and don't replace each other's notification or
					// extras.
					PendingIntent pIntent = PendingIntent.getActivity(getApplicationContext(), (int) System.currentTimeMillis(), intent, PendingIntent.FLAG_ONE_SHOT);

					Notification.Builder builder = new Notification.Builder(this);
					builder.setAutoCancel(false);//알림바를 클릭하면(자동으로) 풀리지 않는다, (알림 제거 설정)
					builder.setTicker(msgTitle);
					builder.setContentTitle(msgTitle);
					builder.setContentText(msgContents);
					builder.setSmallIcon(R.drawable.ic_launcher);
					builder.setContentIntent(pIntent);
					builder.setOngoing(true);
					builder.build();

					NotificationManager notiManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
					Notification myNotication = builder.getNotification();
					// Assigning flags replaces every flag the builder set, including ongoing, so
					// the posted notification carries only auto-cancel and clears when tapped.
					myNotication.flags = Notification.FLAG_AUTO_CANCEL;
					notiManager.notify((int) System.currentTimeMillis(), myNotication);


				}else if ("2".equals(msgType))
				{


					// This is the same notification as type "1", except that a tap opens
					// WebViewActivity at msgLink with EXT set to "1".
					Intent intent = new Intent(getApplicationContext(), WebViewActivity.class);
					intent.putExtra("FINAL_URL", msgLink);
					intent.putExtra("EXT", "1");
					PendingIntent pIntent = PendingIntent.getActivity(getApplicationContext(), (int) System.currentTimeMillis(), intent, PendingIntent.FLAG_ONE_SHOT);

					Notification.Builder builder = new Notification.Builder(this);
					builder.setAutoCancel(false);//알림바를 클릭하면(자동으로) 풀리지 않는다, (알림 제거 설정)
					builder.setTicker(msgTitle);
					builder.setContentTitle(msgTitle);
					builder.setContentText(msgContents);
					builder.setSmallIcon(R.drawable.ic_launcher);
					builder.setContentIntent(pIntent);
					builder.setOngoing(true);
					builder.build();

					NotificationManager notiManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
					Notification myNotication = builder.getNotification();
					myNotication.flags = Notification.FLAG_AUTO_CANCEL;
					notiManager.notify((int) System.currentTimeMillis(), myNotication);
				}

				/*  Vibrate and Bell */	
				AudioManager mAudioManager = (AudioManager)getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
				// Normal mode plays the default notification sound once, vibrate mode vibrates for
				// 200 ms, and silent mode does neither.
				if (mAudioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {
					Uri ringtoneUri = RingtoneManager.getActualDefaultRingtoneUri(getApplicationContext(),RingtoneManager.TYPE_NOTIFICATION);
					Ringtone ringtone = RingtoneManager.getRingtone(getApplicationContext(), ringtoneUri);
					ringtone.play();
				}
				else if(mAudioManager.getRingerMode() == AudioManager.RINGER_MODE_VIBRATE){
					Vibrator vibrator = (Vibrator)getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
					vibrator.vibrate(200);  // 200 is duration in ms
				}
				else{
					mAudioManager.getRingerMode(); // 무음   
				}
			}

		}


	}

	public void showMsg(String msg, int option) {
		Toast.makeText(this, msg, option).show();
	}

	@Override
	protected void onError(Context context, String errorId) {
		Log.i(TAG, "Received error: " + errorId);
	}

	@Override
	protected boolean onRecoverableError(Context context, String errorId) {
		// Returns the base class's decision on whether to retry after this error.
		return super.onRecoverableError(context, errorId);
	}

}
