/*
 * Launcher screen that either shows the promo shell or goes straight to the game by posting
 * MSG_ENTER_GAME to its handler. onCreate sets up analytics, logging, SDK state and preferences.
 * It shows the shell only while the stored show count is below its limit, the shell is allowed and
 * its data checks out. onResume schedules an automatic move to the game and onPause cancels it.
 * The activity also asks for phone-state and storage permissions, and registers a push receiver
 * that onDestroy unregisters.
 */
package com.games.gp.sdks.shell;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import com.abc.abc.getui.IntentService;
import com.abc.abc.getui.MyReceiver;
import com.abc.abc.getui.PushService;
import com.games.gp.sdks.Logger;
import com.games.gp.sdks.account.GPSDK;
import com.games.gp.sdks.account.Global;
import com.games.gp.sdks.ad.AdSDKApi;
import com.games.gp.sdks.ad.biz.AdController;
import com.games.gp.sdks.ad.util.DataCenter;
import com.games.gp.sdks.analysis.Analystics;
import com.igexin.sdk.PushManager;

public class ShellMainActivity extends Activity {
	/**
	 * Set in onCreate; exit and the handler both go through it.
	 */
	public static ShellMainActivity instance = null;
	public ShellAdapter adapter;
	private boolean isDestroy=false; // 当Activity已退销毁，则不再往下操作
	private static final int MSG_ENTER_GAME = 1;
	private MyReceiver receiver;
	

	public void initGeTui()
	{
		
		// 注册 广播接收 推送消息
		receiver = new MyReceiver(this);
        IntentFilter filter = new IntentFilter("com.abc.abc.getui.BROADCAST");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        // Local registration, so only broadcasts sent through LocalBroadcastManager in this
        // process reach the receiver.
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, filter);
		
		// SDK初始化
		PushManager.getInstance().initialize(getApplicationContext(), PushService.class);
		// 注册推送 intentService
		PushManager.getInstance().registerPushIntentService(getApplicationContext(), IntentService.class);
		
		
	}
	
	public void checkPermision() {
		// 6.0动态申请读取手机状态和存储权限
		if(Build.VERSION.SDK_INT >= 23) 
		{
			String[] permissions = new String[]{ Manifest.permission.READ_PHONE_STATE,  
						Manifest.permission.WRITE_EXTERNAL_STORAGE};

			for(int i=0;i<permissions.length;i++){
				if(ContextCompat.checkSelfPermission(this,permissions[i])!= PackageManager.PERMISSION_GRANTED){
					// Both permissions are requested together as soon as one is missing, under
					// request code 1, and the loop stops so only one request is made.
					ActivityCompat.requestPermissions(this, permissions, 1);
					break;
				}
			} 
		}
	}
	
	public static void exit() {
		if (instance != null) {
			// The pending message is dropped first so the timer cannot call entryGame on a
			// finishing activity.
			instance.mHandler.removeMessages(MSG_ENTER_GAME);
			instance.finish();
		}
	}

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			
			switch ( msg.what ) {
			case MSG_ENTER_GAME:
				if ( !isDestroy ) // 当Activity已退销毁，则不再往下操作
				{
					ShellManager.entryGame(instance);
				}
				break;
			}
		}
	};

	@Override
	protected void onCreate( Bundle savedInstanceState ) {
		super.onCreate( savedInstanceState );
		
		//分析初始化
		Analystics.Init(this);
		
		// 判断横竖屏
		DisplayMetrics dm = getResources().getDisplayMetrics();
		GPSDK.staIshorizontal = dm.widthPixels > dm.heightPixels; // 横屏

		// Window features must be requested before setContentView below.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);


		Global.gameContext = this;
		Logger.initLog(this);
		Logger.i("onCreate");
		
        AdSDKApi.checkIsDebugMode();

		instance = this;
		
		// Preferences must be ready before the reads below.
		DataCenter.InitSp(this);

		Logger.initLog(this);

		int isAllowShowShell = DataCenter.GetIntFromSp("isShow", 1);
		int alreadyShowTimes = DataCenter.GetIntFromSp("already_show_times_shell", 0); // 已显示次数
		int showTimesLimit = DataCenter.GetIntFromSp("show_times", 999);

		// With 2 earlier shows and a limit of 3, the shell shows and the count becomes 3; the next
		// launch meets 3 >= 3 and goes straight to the game. The defaults are: allowed, 0 shows,
		// limit 999.
		if (alreadyShowTimes >= showTimesLimit)  // 超出显示次数
		{
			mHandler.sendEmptyMessage(MSG_ENTER_GAME);
		}
		else 
		{
			Logger.i("isAllowShowShell:" + isAllowShowShell);
			boolean checkShellData = ShellManager.checkShellData(this);
			if (isAllowShowShell == 1 && checkShellData) {
				
				Logger.i( "begin shell" );
				// The count is raised before the view is built, so a launch counts as soon as the
				// shell is chosen.
				DataCenter.SetIntToSp("already_show_times_shell", alreadyShowTimes + 1);

				//打开shell时才需要发送 shell广告显示log
				AdSDKApi.needSendShellShowLog = true;
				adapter = new ShellAdapter();
				setContentView(adapter.initView(this));
				new Thread( new Runnable() {
					public void run() {
						// Network data loads off the main thread.
						AdController.getInstance().loadNetData();
					}
				} ).start();
			} else {
				mHandler.sendEmptyMessage( MSG_ENTER_GAME );
			}
		}
		//添加动态获取权限
		checkPermision();
		//初始化个推
		initGeTui();
	}

	@Override
	protected void onDestroy() {
		isDestroy=true; // 当Activity已退销毁，则不再往下操作
		LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown( int keyCode, KeyEvent event ) {
		if ( keyCode == KeyEvent.KEYCODE_BACK ) {
			// Back enters the game instead of closing the activity.
			ShellManager.entryGame( instance );
			return true;
		}
		return super.onKeyDown( keyCode, event );
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Cancelling here means each resume starts a fresh countdown.
		mHandler.removeMessages(MSG_ENTER_GAME);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Seconds become milliseconds, e.g. 5 gives 5000 ms; the default of 99999 s means the
		// auto-close practically never fires.
		int time = DataCenter.GetIntFromSp("autoCloseTime", 99999) * 1000;
		mHandler.sendEmptyMessageDelayed(MSG_ENTER_GAME, time);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		
		Analystics.StartActivity(this);
		
	}

	@Override
	protected void onStop() {
		super.onStop();
		Analystics.StopActivity(this);
	}
}
