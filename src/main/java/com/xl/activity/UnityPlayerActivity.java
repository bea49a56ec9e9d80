/*
 * Hosts the Unity player as the whole content view and forwards lifecycle, focus, configuration
 * and input events to it. On Android M and later, when the meta-data flag
 * unityplayer.SkipPermissionsDialog is true, storage permission is requested first. In that case
 * the player is attached only once permission is granted, either in the grant callback or after a
 * return carrying APP_SETTING_FLAG; otherwise it is attached at once. Each forwarding method
 * checks mUnityPlayer for null. The activity publishes itself as StarSDK's current activity, and a
 * back key press also calls StarSDK.SendDoExitMessage.
 */
package com.xl.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;

import com.unity3d.player.UnityPlayer;
import com.xl.lrbattle.StarSDK;
import com.xl.permission.Action;
import com.xl.permission.AndPermission;
import com.xl.permission.Permission;
import com.xl.permission.Rationale;
import com.xl.permission.Request;
import com.xl.permission.def.DefaultPermissionSetting;
import com.xl.permission.def.DefaultRationale;
import com.xl.utils.StarUtils;

import java.util.List;

public class UnityPlayerActivity extends Activity {
	protected UnityPlayer mUnityPlayer;

    /**
     * Request code on which onActivityResult rechecks storage permission.
     */
    public static final int APP_SETTING_FLAG = 101;

    private Rationale mRationale;
    private DefaultPermissionSetting mSetting;
    /**
     * Pending permission request, kept so the denial and settings-return paths can start it again.
     */
    private Request req;

	// Setup activity layout
	@Override protected void onCreate (Bundle savedInstanceState)
    {
        System.out.println("StarSDK:onCreate");

		// The no-title feature has to be requested before any content view is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        
        getWindow().setFormat(PixelFormat.RGBX_8888);
        
        // The player is created here but attached as content only in initUnity, which may be
        // deferred until permission is granted.
        mUnityPlayer = new UnityPlayer(this);
        mRationale = new DefaultRationale();
        mSetting = new DefaultPermissionSetting(this);

        // The value is parsed from its string form, so either a boolean or the text "true" (any
        // case) enables the permission path; a missing key starts Unity at once.
        Object skip_permission_dialog = StarUtils.getObjectFromApplicationMetaData(this, "unityplayer.SkipPermissionsDialog");
        if(skip_permission_dialog != null && Boolean.parseBoolean(skip_permission_dialog.toString())){
            // Below M, permissions are granted at install time, so no runtime request is needed.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermission(Permission.Group.STORAGE);
            } else {
                initUnity();
            }
        } else {
            initUnity();
        }

        // Set even while permission is still pending, so StarSDK can reach this activity before
        // the player view is shown.
        StarSDK.currentActivity = this;
    }

    private void initUnity(){
        System.out.println("initUnity");
        mUnityPlayer.setBackgroundColor(Color.WHITE);
        setContentView(mUnityPlayer);
        mUnityPlayer.requestFocus();
    }

    private void requestPermission(final String ...permissions) {
        req = AndPermission.with(this).permission(permissions).rationale(mRationale);
        req.onGranted(new Action() {
            @Override
            public void onAction(List<String> permissions) {
                System.out.println("requestPermission====onGranted");
                initUnity();
            }
        });
        // On denial, if the permission is marked as always denied, the settings prompt is shown;
        // otherwise the same request starts again, so it keeps asking until granted.
        req.onDenied(new Action() {
            @Override
            public void onAction(@NonNull List<String> permissions) {
                System.out.println("requestPermission====onDenied");
                if (AndPermission.hasAlwaysDeniedPermission(UnityPlayerActivity.this, permissions)) {
                    mSetting.showSetting(permissions);
                } else {
                    req.start();
                }
            }
        });
        req.start();
    }
    
    @Override public boolean dispatchKeyEvent(KeyEvent event) {
    	// ACTION_MULTIPLE events (repeated keys or character strings) go straight to Unity; all
    	// others take normal dispatch and reach onKeyDown or onKeyUp.
    	if (mUnityPlayer != null && event.getAction() == KeyEvent.ACTION_MULTIPLE)
			return mUnityPlayer.injectEvent(event);
    	return super.dispatchKeyEvent(event);
    }
    
    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only this request code is handled: if storage permission is now granted Unity starts,
        // otherwise the saved request runs again when one exists.
        if(requestCode == APP_SETTING_FLAG){
            if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                initUnity();
            } else if (req != null) {
                req.start();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override  public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
        if (mUnityPlayer != null)
			mUnityPlayer.configurationChanged(newConfig);
    }

    // Quit Unity
    @Override protected void onDestroy ()
    {
        System.out.println("StarSDK:onDestroy");

        if (mUnityPlayer != null)
			mUnityPlayer.quit();
        super.onDestroy();
    }

	// Pause Unity
    @Override protected void onPause()
    {
        System.out.println("StarSDK:onPause");
        // The base onPause runs first and then the player pauses; onResume keeps the same order.
        super.onPause();
        if (mUnityPlayer != null)
			mUnityPlayer.pause();
    }

	// Resume Unity
    @Override protected void onResume()
    {
        System.out.println("StarSDK:onResume");
        super.onResume();
		if (mUnityPlayer != null)
        	mUnityPlayer.resume();
    }

	// Forward the focus change to Unity.
    @Override  public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);
        if (mUnityPlayer != null)
			mUnityPlayer.windowFocusChanged(hasFocus);
    }

    @Override protected void onStart() {
        System.out.println("StarSDK:onStart");
		super.onStart();
	}

    @Override protected void onStop() {
        System.out.println("StarSDK:onStop");
		super.onStop();
	}

	// Pass any events not handled by (unfocused) views straight to UnityPlayer
    @Override public boolean onKeyDown(int keyCode, KeyEvent event)
    {
    	// Only the first down event of a back press sends the exit message, so holding the key
    	// does not repeat it; the event still goes on to Unity.
    	if(keyCode == KeyEvent.KEYCODE_BACK) {
        	if(event.getRepeatCount() == 0) {
                StarSDK.SendDoExitMessage();
            }
    	}

    	return mUnityPlayer != null ? mUnityPlayer.injectEvent(event) : super.onKeyDown(keyCode, event);
	}

    public boolean onKeyUp(int keyCode, KeyEvent event)     { return mUnityPlayer != null ? mUnityPlayer.injectEvent(event) : super.onKeyUp(keyCode, event); }
    public boolean onTouchEvent(MotionEvent event)          {return mUnityPlayer != null ? mUnityPlayer.injectEvent(event) : super.onTouchEvent(event);}

	public boolean onGenericMotionEvent(MotionEvent event)   						{ return mUnityPlayer != null ?  mUnityPlayer.injectEvent(event) : super.onGenericMotionEvent(event);}

}
