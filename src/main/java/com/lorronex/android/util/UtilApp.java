package com.lorronex.android.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class UtilApp extends Application {

	//기본설정
	public static final String  APP_FOLDER      = "/Android/data/com.lorronex.android.karainfo/"; 

	public static final String PRE_URL = "https://info.portal.example";
	public static final String PUSH_SERVER_PRE_URL = "http://apppush.pushserver.example";
	public static final String SENDER_ID = "YOUR_SENDER_ID";
	public static final boolean PRINT_LOG = true;
	public static final String APP_TAG = "com.lorronex.android.karainfo";
	
	//상태바 높이 
	public static final int LOW_DPI_STATUS_BAR_HEIGHT = 19;
	public static final int MEDIUM_DPI_STATUS_BAR_HEIGHT = 25;
	public static final int HIGH_DPI_STATUS_BAR_HEIGHT = 38;
	
	
	//------------------------------------------------------------------텍스트 전역 변수선언
	//사내맵준비하고있습니다. 
	private String companyMapState;
		public String getCompanyMapState(){
			return companyMapState;
		}
		public void setCompanyMapState( String str ) {
			companyMapState = str;
		}

	
	//URL string
	public String getPreUrl(){
		if( PRINT_LOG ) {
			return PRE_URL;
		}else {
			return PRE_URL;
		}
		
	}

	//현재 메시지버전
	private int msgVersion = 0;
	public int getMsgVersion(){
		return msgVersion;
	}
	//현재 메시지(액티비티)에서 루트메뉴를 위해 전달 받을 문장
	private String noticeMsg1 = "";
	public String getNoticeMsg1(){
		return noticeMsg1;
	}

	public HashMap<String, String> usrData = new HashMap<String, String>();
	
	//---ajaxGet 시에 recvAjax에서 recvData를 받기위해, 혹은 recvData를 보내기 위해서 키가 필요한 경우,
	//---전역변수 dataList를 사용합니다. 이 변수는 어디까지나 임시저장 변수입니다.
	//---예를 들어,
	//---ajaxGet한 결과가 업무구분명 및 구분코드, 그리고 업무구분에 해당하는 업무의 목록인 경우,
	//---사용자가 업무의 상세내용을 클릭할 경우 적정 업무목록화면으로 다시 넘어갔을때 업무 목록이 사라져서
	//---다시 ajaxGetS를 호출해야 하는 상황일 경우,  서버로 들어가는 JsonObject에 업무구분 코드 혹은 구분명이 필요한데, 
	//---이때는 usrdata에 링크 클릭 시 전송되는 키,밸류로서 저장하고,
	//---클릭 후 돌아놨을때 키에 대한 밸류값을 정상적으로 되살려서 ajaxGetS의 json 스트링 배열 element 중 parameters.element를 만들어 내는 것입니다.

	public HashMap<String, String> dataList = new HashMap<String, String>();
		
	public ProgressDialog loadingDialog;

	
	
	/**
	 * Returns null when no "userId" has been saved under the "login" preferences. This also stores
	 * the preferences in pref.
	 */
	public String getMyId(){
		pref = getSharedPreferences("login", Context.MODE_PRIVATE);
		String savedId = pref.getString("userId", null);
		return savedId;
	}


	
	SharedPreferences pref;
			
	public void setAuthUser(Activity act, HashMap<String, String> usrInfo, String usrPw){
		
		
	}
	
	/**
	 * Each call replaces loadingDialog without dismissing the previous dialog. myCtx needs a
	 * window, such as an Activity, for show() to succeed.
	 */
	public void startLoading(Context myCtx){

		loadingDialog = new ProgressDialog(myCtx, AlertDialog.THEME_HOLO_LIGHT);
		loadingDialog.setTitle("Loading..."); //$NON-NLS-1$
		loadingDialog.setMessage("Please wait..."); //$NON-NLS-1$
		loadingDialog.show();
		Log.v("com.lorronex.android.karainfo", "startLoading" + myCtx.toString());
	}

	/**
	 * Works like the one-argument form with a caller-given title. The message always gets "..."
	 * appended, so "Saving" shows "Saving...".
	 */
	public void startLoading(Context myCtx, String tl, String ctt){
		loadingDialog = new ProgressDialog(myCtx, AlertDialog.THEME_HOLO_LIGHT);
		loadingDialog.setTitle(tl); //$NON-NLS-1$
		loadingDialog.setMessage(ctt + "..."); //$NON-NLS-1$
		loadingDialog.show();
		Log.v("com.lorronex.android.karainfo", "startLoading" + myCtx.toString());
	}

	private final Timer timer = new Timer ( false );

	/**
	 * Dismissal is deferred by 250 ms and happens on the app's one non-daemon Timer thread, not on
	 * the calling thread.
	 */
	public void endLoading(){
		Log.v("com.lorronex.android.karainfo", "endLoading");

		endLoader endLoader = new endLoader();		
		timer.schedule( endLoader, 250 );

	}

	/**
	 * run() reads loadingDialog when it fires, not when it was scheduled, so a startLoading call
	 * within those 250 ms gets its new dialog dismissed. startLoading must have run at least once,
	 * or the field is null here.
	 */
	class endLoader extends TimerTask {

		public void run(){
			loadingDialog.dismiss();
		}
	}
}
