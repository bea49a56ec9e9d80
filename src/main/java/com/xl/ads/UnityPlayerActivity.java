/*
 * Unity host activity that attaches the player immediately and also forwards lifecycle callbacks
 * to ADSRecycleAdapter. Each adapter call sits in its own try block whose exceptions are
 * swallowed, so failing ad code does not stop the player calls around it. Focus, configuration and
 * input events go only to the player.
 */
package com.xl.ads;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;

import com.unity3d.player.UnityPlayer;

public class UnityPlayerActivity extends Activity
{
    protected UnityPlayer mUnityPlayer;

    // Setup activity layout
    @Override protected void onCreate (Bundle savedInstanceState)
    {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        
        getWindow().setFormat(PixelFormat.RGBX_8888);
        
        mUnityPlayer = new UnityPlayer(this);
        setContentView(mUnityPlayer);
        mUnityPlayer.requestFocus();

        try{
        	// Init must come before onCreate because it creates the recycle list; if Init throws,
        	// later adapter calls fail too and those failures are swallowed as well.
        	ADSRecycleAdapter.Init(this);
        	ADSRecycleAdapter.onCreate(savedInstanceState);
        } catch(Exception e) {}
     
    }

    @Override  public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mUnityPlayer.configurationChanged(newConfig);
    }

    // Quit Unity
    @Override protected void onDestroy ()
    {
        // The player quits and the base teardown runs before the ad recycles receive onDestroy.
        mUnityPlayer.quit();
        super.onDestroy();

        try{
        	ADSRecycleAdapter.onDestroy();
        } catch(Exception e) {}
    }

    // Pause Unity
    @Override protected void onPause()
    {
        super.onPause();
        mUnityPlayer.pause();

        try{
        	ADSRecycleAdapter.onPause();
        } catch(Exception e) {}
    }

    // Resume Unity
    @Override protected void onResume()
    {
        super.onResume();
        mUnityPlayer.resume();

        try{
        	ADSRecycleAdapter.onResume();
        } catch(Exception e) {}
     
    }

    @Override  public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);
        mUnityPlayer.windowFocusChanged(hasFocus);
    }

    @Override protected void onStart() {
        super.onStart();

        try{
        	ADSRecycleAdapter.onStart();
        } catch(Exception e) {}
        
    }

    @Override protected void onStop() {
        super.onStop();

        try{
        	ADSRecycleAdapter.onStop();
        } catch(Exception e) {}
    }


    @Override public boolean dispatchKeyEvent(KeyEvent event)
    {
        // ACTION_MULTIPLE events go straight to Unity; the rest take normal dispatch.
        if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
            return mUnityPlayer.injectEvent(event);
        return super.dispatchKeyEvent(event);
    }

    @Override public boolean onKeyDown(int keyCode, KeyEvent event)
    {
    	// Every key down, back key included, is passed to Unity and its result returned.
    	if(keyCode == KeyEvent.KEYCODE_BACK) {
        	if(event.getRepeatCount() == 0) {
        		
        	}
    	}

    	
    	return mUnityPlayer.injectEvent(event);
    }
    
    @Override public boolean onKeyUp(int keyCode, KeyEvent event)
    {
        return mUnityPlayer.injectEvent(event);
    }

    @Override public boolean onTouchEvent(MotionEvent event)
    {
        return mUnityPlayer.injectEvent(event);
    }


    /**
     * Generic motion events, such as joystick or mouse input, also go to Unity.
     */
    public boolean onGenericMotionEvent(MotionEvent event)
    {
        return mUnityPlayer.injectEvent(event);
    }

}
