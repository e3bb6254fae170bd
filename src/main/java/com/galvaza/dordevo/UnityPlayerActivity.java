/*
 * Hosts a Unity player as the activity's whole content view and connects it to the platform,
 * purchase, ad, analytics and permission helpers. All of these helpers reach Unity through one
 * message listener. Each lifecycle callback is passed on to AresSDK and, where relevant, to the
 * Unity player. The activity also runs an idle countdown. Any touch cancels the countdown, and
 * lifting the finger starts it again. It stops in onPause and starts in onResume. If 30 seconds
 * pass with no touch, CountTimer asks for an interstitial ad. Pressing back goes to the ad SDK
 * first and only then exits the platform SDK.
 */
package com.galvaza.dordevo;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;

import com.common.android.ad.AdHelper;
import com.common.android.analyticscenter.AnalyHelper;
import com.common.android.analyticscenter.listener.UnityMessageListener;
import com.common.android.ext.InternalInterfaceManager;
import com.common.android.ext.SystemFunction;
import com.common.android.iap.IAPHelper;
import com.common.android.permission.PermissionHelper;
import com.unity3d.player.UnityPlayer;
import com.zeus.sdk.AresSDK;
import com.zeus.sdk.ad.AresAdSdk;
import com.zeus.sdk.base.AresInitListener;
import com.zeus.sdk.base.AresPlatform;
import com.zeus.sdk.param.AresToken;

import org.json.JSONObject;

public class UnityPlayerActivity extends Activity {
    protected UnityPlayer mUnityPlayer;
    private UnityMessageListener unityMessageListener;
    IAPHelper mIAPHelper = null;
    AdHelper mAdHelper = null;
    AnalyHelper mAnalyHelper = null;
    private CountTimer countTimerView;

    /**
     * The countdown runs 30000 ms with 1000 ms ticks. It is built at the end of onCreate, so it
     * exists before onResume, touch dispatch or onPause use it.
     */
    private void initAdTimer() {
        countTimerView = new CountTimer(30000, 1000, this);
    }

    /**
     * Posts the start as a message on the main looper, so the countdown begins on the UI thread
     * once the current work, such as onResume, has returned.
     */
    private void timeStart() {
        //在主线程中开始定时器
        Handler handler=new Handler(this.getMainLooper());
        handler.post(new Runnable(){

            public void run() {
                countTimerView.start();
            }
        });
    }

    // Setup activity layout
    @Override protected void onCreate(Bundle savedInstanceState)
    {
        // A window feature must be requested before any content is set, so this call has to stay
        // ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        getWindow().setFormat(PixelFormat.RGBX_8888);

        mUnityPlayer = new UnityPlayer(this);
        setContentView(mUnityPlayer);
        mUnityPlayer.requestFocus();
        
        // Unity is reached through the player, and the lock on it makes calls from several threads
        // take turns. A null object or method name is logged and dropped, while a null argument is
        // passed on unchanged.
        UnityMessageListener l = new UnityMessageListener() {
			
			@Override
			public void sendMessage(String objectName, String methodName, String arg) {
				
				synchronized (mUnityPlayer) {
					if(objectName == null || methodName == null) {
			    		Log.e("UnityPlayerActivity", "Unity message was sended with errors");
			    		return;
			    	}
			    	Log.i("UnityMessage", objectName + ": " + methodName + "_" + arg);
			    	    	
			    	mUnityPlayer.UnitySendMessage(objectName, methodName, arg);
				}
			}
		};
        
        // The field has to be set here because the ad, analytics and permission helpers below read
        // it through the field. If this line moved below them, they would get null.
        setUnityMessageListener(l);
        
        mIAPHelper = new IAPHelper(this);
        mIAPHelper.setUnityMessageListener(l);

        // 初始化SDK
        AresPlatform.getInstance().init(this, new AresInitListener() {
            @Override
            public void onInitResult(int code, String msg) {
                Log.d("MainActivity", "init result.code:" + code + ";msg:" + msg);
                // Code 1 means the SDK started and code 2 means it failed; any other code is only
                // logged above.
                switch (code) {
                    // 初始化成功
                    case 1:
                        Log.d("MainActivity", "init dordevo result success");
                        break;
                    // 初始化失败
                    case 2:
                        Log.d("MainActivity", "init dordevo result fail");
                        break;
                }
            }

            @Override
            public void onLoginResult(int code, AresToken token) {}

            @Override
            public void onLogout() {}

            @Override
            public void onSwitchAccount(AresToken token) {}

            @Override
            public void onPayResult(int code, String msg) {
                Log.d("MainActivity", "pay result. code:" + code + ";msg:" + msg);
                // For code 10, msg is read as JSON. For example, {"productId":"gem_100"} reports
                // OnPurchaseSuccess("gem_100"). If msg is not JSON or has no productId, the
                // exception is caught and Unity is told nothing. Code 11 reports a failure with an
                // empty id, and other codes are only logged.
                switch (code) {
                    // 支付成功
                    case 10:
                        try {
                            JSONObject jsonObject = new JSONObject(msg);
                            String productId = jsonObject.getString("productId");
                            mIAPHelper.OnPurchaseSuccess(productId);
                        } catch (Exception e) {
                        }
                        break;
                    // 支付失败
                    case 11:
                        mIAPHelper.OnPurchaseFailed("");
                        break;
                }
            }
        });
        // SDK生命周期回调
        // onCreate
        AresSDK.getInstance().onCreate();
        // The ads are initialised before the listener and callbacks are attached, and the listener
        // here is the one stored at setUnityMessageListener above.
        mAdHelper = new AdHelper(this);
        mAdHelper.InitAd();
        mAdHelper.setUnityMessageListener(unityMessageListener);
        mAdHelper.AddCallbackListener();

        mAnalyHelper = new AnalyHelper(this);
        mAnalyHelper.setUnityMessageListener(unityMessageListener);

        SystemFunction.setup(this, 0);


        // The permission helper gets its context before its message listener is attached a few
        // lines below.
        PermissionHelper.getInstance().setContext(this);
        // 初始化内部接口管理Manager
        InternalInterfaceManager.getInstance(this);
        // 设置信息广播回调接口
        PermissionHelper.getInstance()
                .setUnityMessageListener(unityMessageListener);
        //初始化剩余时间

        initAdTimer();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only ACTION_MULTIPLE key events skip normal dispatch. Down and up events go through the
        // activity and so reach onKeyDown and onKeyUp.
        if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
            return mUnityPlayer.injectEvent(event);
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The down event of each gesture cancels the countdown, and the final up starts a full 30
        // s again. So the interstitial appears only after 30 s with no finger on the screen.
        // Multi-touch pointer events do not equal ACTION_UP and so also cancel the countdown.
        if(ev.getAction() == MotionEvent.ACTION_UP) {
            countTimerView.start();
        } else {
            countTimerView.cancel();
        }
        return super.dispatchTouchEvent(ev);
    }

    public UnityMessageListener getUnityMessageListener() {
		return unityMessageListener;
	}

	/**
	 * Called once in onCreate, before any helper is handed the listener.
	 */
	public void setUnityMessageListener(UnityMessageListener unityMessageListener) {
		this.unityMessageListener = unityMessageListener;
	}

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        AresSDK.getInstance().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Log.i("UnityPlayerActivity", "onBackPressed2");
    }

    // Quit Unity
    @Override protected void onDestroy ()
    {
        // destory
        AresSDK.getInstance().onDestroy();
        // AresSDK is told first. Then Unity quits, and the ad SDK exit runs last, after the
        // platform's onDestroy.
        mUnityPlayer.quit();
        super.onDestroy();
        AresAdSdk.getInstance().exit();
    }

    // Pause Unity
    @Override protected void onPause()
    {
        // pause
        AresSDK.getInstance().onPause();
        // After pausing, the countdown is cancelled so that it cannot fire while the activity is
        // in the background. onResume starts it again.
        super.onPause();
        mUnityPlayer.pause();
        //暂停显示定时器
        countTimerView.cancel();
    }


    /**
     * The results go only to AresSDK; the superclass method is not called.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // 针对6.0以上动态权限返回结果回调
        AresSDK.getInstance().onRequestPermissionResult(requestCode,
                permissions, grantResults);
    }

    @Override
    public void onRestart() {
        // restart
        AresSDK.getInstance().onRestart();
        super.onRestart();

    }

    // Resume Unity
    @Override protected void onResume()
    {
        // resume
        AresSDK.getInstance().onResume();
        // The activity is registered as the ad SDK's current activity before it resumes, so that
        // ads shown after this point have a host.
        AresAdSdk.getInstance().setCurrentActivity(this);
        super.onResume();
        mUnityPlayer.resume();
        //开启定时器
        timeStart();
    }

    @Override
    public void onStart() {
        // start
        AresSDK.getInstance().onStart();
        super.onStart();
    }

    @Override
    public void onStop() {
        // stop
        AresSDK.getInstance().onStop();
        super.onStop();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // 横竖屏旋转
        AresSDK.getInstance().onConfigurationChanged(newConfig);
        super.onConfigurationChanged(newConfig);
        // AresSDK and the framework handle the new configuration before Unity is told about it.
        mUnityPlayer.configurationChanged(newConfig);
    }

    // Low Memory Unity
    @Override public void onLowMemory()
    {
        super.onLowMemory();
        mUnityPlayer.lowMemory();
    }

    // Trim Memory Unity
    @Override public void onTrimMemory(int level)
    {
        super.onTrimMemory(level);
        // Only the running-critical level counts as low memory for Unity; other levels go only to
        // the superclass.
        if (level == TRIM_MEMORY_RUNNING_CRITICAL)
        {
            mUnityPlayer.lowMemory();
        }
    }

    @Override protected void onNewIntent(Intent intent) {
        AresSDK.getInstance().onNewIntent(intent);
        // Storing the new intent makes later getIntent calls return it rather than the intent that
        // first started the activity.
        setIntent(intent);
    }

// Notify Unity of the focus change.
    @Override public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);

        mUnityPlayer.windowFocusChanged(hasFocus);
    }

    // Pass any events not handled by (unfocused) views straight to UnityPlayer
    @Override public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        Log.i("UnityPlayerActivity", "onKeyDown: " +keyCode);
        // The back key is consumed here and sent to exit(), so Unity never sees it. Every other
        // key down goes straight to the player.
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            return true;
        }
        return mUnityPlayer.injectEvent(event);
    }
    
    @Override public boolean onKeyUp(int keyCode, KeyEvent event)     { return mUnityPlayer.injectEvent(event); }
    /**
     * Reached only when no view consumed the touch, after dispatchTouchEvent has already updated
     * the countdown.
     */
    @Override public boolean onTouchEvent(MotionEvent event)          { return mUnityPlayer.injectEvent(event); }
    @Override public boolean onGenericMotionEvent(MotionEvent event)  { return mUnityPlayer.injectEvent(event); }

    public void exit() {
        // If the ad SDK returns true for back, it has handled the press and nothing more happens.
        // Otherwise the platform SDK exit runs.
        if (AresAdSdk.getInstance().onBackPressed()) {
            return;
        }
        AresPlatform.getInstance().exitSDK();
    }
}
