/*
 * Unity activity that acts as the Java end of calls made from Unity. On create it hides the
 * navigation bar and builds one Sdk4399 and one SdkSpeech helper. Its public methods either
 * forward to those helpers or reply to the Unity object "driver" through UnitySendMessage, using
 * device data from PhoneTools and GameUtils. Lifecycle callbacks forward to the Plugin singleton,
 * and pause and resume are also reported to Unity. The helper-backed methods depend on onCreate
 * having run first, because both helper fields are null until then.
 */
package com.melvatia.sy4399;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.melvatia.sy4399.push.EventManager;
import com.ssjjsy.net.Plugin;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class GetAndroidInformationAcitity extends UnityPlayerActivity {
	/**
	 * Set in initSdk; any forwarding method called before onCreate dereferences null.
	 */
	private Sdk4399 sdk4399;	
	private SdkSpeech sdkSpeech;

	/**
	 * Set to this activity in onCreate and used for system services and helper calls.
	 */
	Context mContext = null;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		Log.i("SDK", "onCreate");
		super.onCreate(savedInstanceState);
		mContext = this;
		hideNavigation();	
		initSdk();		

		Log.i("SDK", "onCreate END");
	}
	
	
	private void initSdk()
	{
		Log.i("SDK", "initSdk");
		// Sdk4399 gets the application context, so its Toasts use that, while its SDK calls use
		// UnityPlayer.currentActivity; SdkSpeech gets the activity itself.
		sdk4399 = new Sdk4399(getApplicationContext());		
		Log.i("SDK", "initSdk sdk91");
		sdkSpeech = new SdkSpeech(mContext);
		Log.i("SDK", "initSdk sdkSpeech");
	}

	public void showKeyboard() {
		InputMethodManager inputMethodManager = (InputMethodManager) mContext
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// toggleSoftInput with no show flags flips the keyboard: it shows it when hidden and hides
		// it when shown, so a second call closes it again.
		inputMethodManager.toggleSoftInput(0,
				InputMethodManager.HIDE_NOT_ALWAYS);
	}

	public void hideNavigation() {
		// setSystemUiVisibility and the hide-navigation flag exist only from API 14, so older
		// devices skip this; the change is posted to the UI thread because view changes must run
		// there and callers may be on another thread.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			runOnUiThread(new Runnable() {
				public void run() {
					getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
				}
			});
		}
	}
	/**
	 * Only failure is reported; when init succeeded nothing is sent back.
	 */
	public void getSpeechInitSuccess() {
		if (!sdkSpeech.isInitSuccess()) {
			UnityPlayer.UnitySendMessage("driver", "ReceiveSpeechInitError", "");
			return;
		}
	}
	
	/**
	 * Each getter returns nothing; the value arrives in Unity as the argument of
	 * "driver".Receive<Name>, so callers must wait for that callback.
	 */
	public void getDeviceID() {
		UnityPlayer.UnitySendMessage("driver", "ReceiveDeviceID", PhoneTools.getDeviceID(mContext));
	}
	
	public void getIMSI() {
		UnityPlayer.UnitySendMessage("driver", "ReceiveIMSI", PhoneTools.getIMSI(mContext));
	}
	
	public void getOperator() {
		UnityPlayer.UnitySendMessage("driver", "ReceiveOperator", PhoneTools.getOperator(mContext));
	}

	public void getNetWorkType() {
		UnityPlayer.UnitySendMessage("driver", "ReceiveNetWorkType", PhoneTools.getNetWorkType(mContext));
	}
	
	public void getMacAddress() {
		UnityPlayer.UnitySendMessage("driver", "ReceiveMacAddress", PhoneTools.getMacAddress(mContext));
	}

	public void getWeithAndHeight() {
		UnityPlayer.UnitySendMessage("driver", "ReceiveWeithAndHeight", PhoneTools.getWeithAndHeight(mContext));
	}
	
	public void getMemory() {
		// Two numbers joined by "|": API memory first, then available memory, e.g. "512|128".
		UnityPlayer.UnitySendMessage("driver", "ReceiveMemory", GameUtils.getApiMemory(mContext)+"|"+GameUtils.getAvailMemory(mContext));
	}

	public void getProcessMenInfo() {
		UnityPlayer.UnitySendMessage("driver", "ReceiveProcessInfo", GameUtils.getProcessesMemoryInfo(mContext));

	}
	
	public void getOSVersion() {
		UnityPlayer.UnitySendMessage("driver", "ReceiveOSVersion", PhoneTools.getOSVersion());
	}

	public void getAppVersion() {
		UnityPlayer.UnitySendMessage("driver", "ReceiveAppVersion", PhoneTools.getAppVersion(mContext));
	}
	public void getPhoneBrand() {
		UnityPlayer.UnitySendMessage("driver", "ReceivePhoneBrand", PhoneTools.getPhoneBrand());
	}
	public void getPhoneType() {
		UnityPlayer.UnitySendMessage("driver", "ReceivePhoneType", PhoneTools.getPhoneType());
	}
	public void getOSName() {
		UnityPlayer.UnitySendMessage("driver", "ReceiveOSName", PhoneTools.getOSName());
	}

	public void CopyTextToPhone(String text)
	{
		GameUtils.CopyTextToPhone(text, mContext);
	}
	
	/**
	 * Sdk4399 posts each of these calls to the UI thread, so they return before the SDK work runs.
	 */
	public  void  InitSDK()
	{
		sdk4399.InitSDK();
	}
	
	public void Login()
	{
		sdk4399.Login();
	}
	
	public void ExitApp()
	{
		sdk4399.ExitApp();
	}
	
	public void SwitchUser()
	{
		sdk4399.switchUser();
	}
	
	public void PayOld(String serverId ,int money, String callbackInfo)
	{
		sdk4399.PayOld(serverId, money, callbackInfo);
	}
	
	public void PayNew(String serverId ,int money, String callbackInfo)
	{
		sdk4399.PayNew(serverId, money, callbackInfo);
	}
	
	public  void AutoUpdate()
	{
		sdk4399.AutoUpdate();
	}
	
	public  void LoginServerLog(String serverId)
	{
		sdk4399.LoginServerLog(serverId);
	}
	
	public void CleanLoginData()
	{
		sdk4399.CleanLoginData();
	}
	
	public void ActivityOpenLog()
	{
		sdk4399.ActivityOpenLog();
	}
		
	public void ActivityBeforeLoginLog()
	{
		sdk4399.ActivityBeforeLoginLog();
	}
	
	
	public void ShowAssistant(String serverID)
	{
		sdk4399.ShowAssistant(serverID);
	}
	
	/**
	 * Static, so these notices can be raised without a reference to the activity instance.
	 */
	public static void unityBugAlert(String str) {
		GameUtils.unityBugAlert(str);
	}
	// 提示新版本服务器开启
	public static void newServerNotice(String str) {
		GameUtils.newServerNotice(str);
	}

	// 提示服务器维护
	public static void maintainServerNotice(String str) {
		GameUtils.maintainServerNotice(str);
	}

	// 提示网络问题
	public static void networkNotice(String str) {
		GameUtils.networkNotice(str);
	}
	
	public void startTalk(String audioPath) {
		sdkSpeech.startTalk(audioPath);

	}

	public void stopTalk() {
		sdkSpeech.stopTalk();

	}

	public void playTalk(String audioPath) {
		sdkSpeech.playTalk(audioPath);
	}
	
	/**
	 * Stores the event path, current time, wait deadline and one flag per setMsgs entry in the
	 * package-named preferences, then starts EventManager; a null setMsgs throws at length.
	 */
	public void openEvent(String path,int waitVigourTime,boolean[] setMsgs)
	{
		Log.i("PopMessage", "eventPath_write "+path);
		SharedPreferences.Editor sharedata = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).edit();
		sharedata.putString("eventPath",path);
		sharedata.putLong("loginTime", System.currentTimeMillis());
		if(waitVigourTime>0){
			// waitVigourTime is in seconds; 30 becomes now plus 30000 ms.
			long waitTime = System.currentTimeMillis()+waitVigourTime*1000L;
			sharedata.putLong("waitVigourTime", waitTime);
		}else{
			// Zero or negative input means no wait and is stored as 0 rather than a timestamp.
			sharedata.putLong("waitVigourTime", 0);
		}
		
		for (int i = 0; i < setMsgs.length; i++) {
			// Keys are 1-based: an array of three writes setid1, setid2 and setid3; keys from a
			// longer earlier array are not removed.
			sharedata.putBoolean("setid"+(i+1), setMsgs[i]);
		}
		
		// commit writes synchronously, so the values are stored before EventManager.openEvent
		// runs.
		sharedata.commit();
		EventManager.openEvent(this, false);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// Each lifecycle callback calls super first, then the matching Plugin method.
		Plugin.getInstance().onStart();
	}
	
	
	@Override
	protected void onRestart() {
		super.onRestart();
		Plugin.getInstance().onRestart();
	}
	@Override
	protected void onResume() {
		// The message is sent before super.onResume, unlike the Plugin call, which follows it.
		UnityPlayer
				.UnitySendMessage("driver", "ReceiveOnResume", "");
		super.onResume();
		Plugin.getInstance().onResume();
	}
	@Override
	protected void onStop() {
		super.onStop();
		Plugin.getInstance().onStop();
	}

	@Override
	protected void onPause() {
		// Sent before super.onPause, which in UnityPlayerActivity pauses the Unity player.
		UnityPlayer
				.UnitySendMessage("driver", "ReceiveOnPause", "");
		super.onPause();
		Plugin.getInstance().onPause();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The speech helper is released after the activity's own teardown and before Plugin's.
		sdkSpeech.destroy();
		Plugin.getInstance().onDestroy();
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
	}

}
