/*
 * Shows a full-screen splash image fitted to the screen's aspect ratio, then launches the next
 * activity. Image sizes come from file names in the "splash" asset folder, parsed into width,
 * height and ratio. The screen size is measured and the asset with the closest ratio is chosen and
 * queued in an XMSplashSequence. When the sequence reports finish in onResume, the activity named
 * in its manifest meta-data is started and the splash closes itself.
 */
package com.xl.splash;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class SplashActivity extends Activity
{
	private static final String SPLASH_PATH = "splash";
			
	private XMSplashSequence sequence = new XMSplashSequence();
	/**
	 * One entry per asset file, filled in onCreate before findTypeByRate is used.
	 */
	private ArrayList<XMType> imgType = new ArrayList<XMType>();
	private ImageView imageView;
	/**
	 * Starts invisible; the splash animation makes it visible when playback begins.
	 */
	private RelativeLayout  layout;
	
	/**
	 * Returns the first entry whose ratio equals the screen ratio exactly, otherwise the one with
	 * the smallest absolute difference, keeping the earlier one on ties. Example: rate 0.5625 with
	 * 1080x2160 (0.5) and 768x1024 (0.75) gives differences 0.0625 and 0.1875, so 1080x2160 wins.
	 * Expects imgType to hold at least one entry.
	 */
	private XMType findTypeByRate(double rate)
	{

		
		XMType best = imgType.get(0);
		
		for (int i = 0; i < imgType.size(); i++) {		
			XMType t = imgType.get(i);			
			if(rate == t.rate) return t;			
			if(Math.abs(rate-best.rate) > Math.abs(rate - t.rate)) best = t;			
		}
		return best;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		layout = new RelativeLayout(this);
		layout.setBackgroundColor(Color.TRANSPARENT);
		layout.setVisibility(View.INVISIBLE);
	
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		imageView = new ImageView(this);
		// FIT_XY stretches the image to fill the screen, which is why choosing the closest ratio
		// matters.
		imageView.setScaleType(ScaleType.FIT_XY);
		RelativeLayout.LayoutParams ip = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		layout.addView(imageView, ip);
		
		String[] files = {};
	    try {
			// On failure files stays empty and no types are parsed.
			files = this.getAssets().list(SPLASH_PATH);
		} catch (IOException e) {
			e.printStackTrace();
		}
	    
	    XMType t = null;
	    
	    // Asset names are expected as "<width>x<height>.jpg"
	    for(int i = 0; i < files.length; i++)
	    {
	    	String file = files[i];
	    	Log.e("xm", "|" + file + "|");
	    	if(!file.isEmpty())
	    	{
	    		// Drops the last four characters (".jpg") and splits on "x": "720x1280.jpg" gives
	    		// width 720, height 1280, rate 0.5625.
	    		String[] size = file.substring(0,file.length()-4).split("x");
				t = new XMType();
				t.width = Integer.parseInt(size[0]);
				t.height = Integer.parseInt(size[1]);
				t.rate = (double)(t.width)/t.height;	
				imgType.add(t);
	    	}
			
	    }

		Display display = getWindowManager().getDefaultDisplay();          
		
		int H = 0;
		int W = 0;

		// Uses getSize when available and falls back to the older getWidth/getHeight if it throws.
		try {  
			Point size = new Point();  
		    display.getSize(size);  
		    W = size.x;  
		    H = size.y;  
		} catch (Exception ignored) {  
		    W = display.getWidth();  
		    H = display.getHeight();  
		}    
		
		System.out.println("========H===1111111===========" + H);
		System.out.println("========W====111111111==========" + W);
		
		double rate = (double)W/(double)H;

		
		// If the file check passes, t keeps the last type parsed from the asset list instead of
		// the closest match.
		if(!(new File(SPLASH_PATH+"/"+W+"x"+H+".jpg")).exists())
		{
			t = findTypeByRate(rate);
		}
		
		System.out.println("========H====2222222==========" + t.height);
		System.out.println("========W=====2222222=========" + t.width);
		// The chosen size is rebuilt into the same "splash/<width>x<height>.jpg" asset path.
		sequence.addSplash(new XMAssetSpash(layout, imageView, SPLASH_PATH+"/"+t.width+"x"+t.height+".jpg"));
		
		setContentView(layout,lp);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		Log.d("xm", "onresume");
		// Playback starts on each resume; its finish callback leaves the splash.
		sequence.play(this,new XMSplashListener() {
			
			@Override
			public void onFinish() {
				ActivityInfo info = null;
				try {
					info = SplashActivity.this.getPackageManager().getActivityInfo(SplashActivity.this.getComponentName(), PackageManager.GET_META_DATA);
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}
				
				String act = null;
				if(info != null && info.metaData != null)
				{
					// Reads the intent action for the next screen from this activity's manifest
					// meta-data; without meta-data the fixed "com.xl.splash.OVER" action is used.
					act = info.metaData.getString("StartActivityAction");
				}else 
					act = "com.xl.splash.OVER";
				
				Intent intent = new Intent(act);
				SplashActivity.this.startActivity(intent);

				// Finishing removes the splash from the back stack so back does not return to it.
				SplashActivity.this.finish();
			}
		});
	}
}
