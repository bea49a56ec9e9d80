/*
 * Game activity that forwards its create, destroy, start and stop lifecycle events to the shared
 * GoogleBridge after the base activity handles each one.
 */
package com.xl.lrbattle.google;

import android.os.Bundle;

import com.google.GoogleBridge;

import ru.lenovo.banner_2;

public class UnityPlayerActivity extends com.xl.activity.UnityPlayerActivity {
	@Override protected void onCreate(Bundle savedInstanceState){
		banner_2.lenovo(this);
		super.onCreate(savedInstanceState);
		GoogleBridge.getInstance().onCreate(this);
	}
	@Override public void onDestroy() {
		super.onDestroy();
		GoogleBridge.getInstance().onDestroy(this);
	}
	@Override protected void onStart(){
		super.onStart();
		GoogleBridge.getInstance().onStart(this);
	}
	@Override protected void onStop(){
		super.onStop();
		GoogleBridge.getInstance().onStop(this);
	}
}
