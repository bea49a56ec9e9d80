/*
 * Schedules local notifications through AlarmManager; the same class also receives the broadcast
 * the alarm fires. SetNotification and SetRepeatingNotification pack title, message, ticker, icon
 * names, color, id and a target activity class name into extras of an intent addressed to this
 * class, wrapped in a PendingIntent whose request code is the id. When the alarm fires, onReceive
 * rebuilds a notification from those extras and posts it under the same id. CancelNotification
 * removes a pending alarm by id, and CancelAll clears notifications already shown.
 */
package com.melvovo.starutil.func;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

public class LocalNotification extends BroadcastReceiver
{
	public static void CancelAll(Activity activity)
	{
		  try
		  {
		    // Only removes notifications already posted; alarms still pending fire later unless
		    // each is cancelled by id with CancelNotification.
		    System.out.println("=============SetNotification=====CancelAll=======");
		    ((NotificationManager)activity.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
		  }
		  catch (Exception  e)
		  {
		    e.printStackTrace();
		  }
	}
	
	public static void CancelNotification(Activity activity, int id){
		try{
			AlarmManager am = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
		 	// PendingIntent matching ignores extras, so this bare intent with the same id finds
		 	// the alarm set by either scheduling method.
		 	Intent intent = new Intent(activity, LocalNotification.class);
		 	// When nothing is scheduled for this id, FLAG_NO_CREATE returns null instead of
		 	// creating a PendingIntent, and the method then does nothing.
		 	PendingIntent broadcast = PendingIntent.getBroadcast(activity, id, intent, PendingIntent.FLAG_NO_CREATE);
		 	if (broadcast != null) {
                am.cancel(broadcast);
                // Cancelling the PendingIntent as well means a later FLAG_NO_CREATE lookup for
                // this id finds nothing.
                broadcast.cancel();
		 	}  
		} catch(Exception e){
		    e.printStackTrace();
		}
	}
	
	public static void SetNotification(Activity activity, int id, long delay, String title, String message,
            String ticker, String largeIcon, String smallIcon, String color, int showlel, String activityClassName) {
    	try{
	    	System.out.println("=============SetNotification============delayMs:" + delay+",essage:"+message);
			AlarmManager amc = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
			Intent intent = new Intent(activity, LocalNotification.class);
			intent.putExtra("ticker", ticker);
			intent.putExtra("title", title);
			intent.putExtra("message", message);
			intent.putExtra("id", id);
			intent.putExtra("color", color);
			intent.putExtra("l_icon", largeIcon);
			intent.putExtra("s_icon", smallIcon);
			intent.putExtra("activity", activityClassName);
			PendingIntent pendingIntent;
			// From API 23, showlel picks the alarm precision: 2 uses setExactAndAllowWhileIdle,
			// which can fire during Doze; 1 uses setExact; any other value uses set, which the
			// system may defer. Older releases always use set.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				if (showlel == 2) {
					// Scheduling again with the same id replaces the earlier alarm and its extras for that id.
					pendingIntent = PendingIntent.getBroadcast(activity, id,
							intent, PendingIntent.FLAG_UPDATE_CURRENT);
					// The trigger time is wall-clock now plus delay in milliseconds, so a delay of
					// 60000 fires about a minute later; RTC_WAKEUP wakes the device.
					amc.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP,
							System.currentTimeMillis() + delay, pendingIntent);
				} else if (showlel == 1) {
					pendingIntent = PendingIntent.getBroadcast(activity, id,
							intent, PendingIntent.FLAG_UPDATE_CURRENT);
					amc.setExact(AlarmManager.RTC_WAKEUP,
							System.currentTimeMillis() + delay, pendingIntent);
				} else {
					pendingIntent = PendingIntent.getBroadcast(activity, id,
							intent, PendingIntent.FLAG_UPDATE_CURRENT);
					amc.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis()
							+ delay, pendingIntent);
				}
			} else {
				pendingIntent = PendingIntent.getBroadcast(activity, id, intent,
						PendingIntent.FLAG_UPDATE_CURRENT);
				amc.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis()
						+ delay, pendingIntent);
			}
    	}catch(Exception e){
    		e.printStackTrace();
    	}
    }
	

	public static void SetRepeatingNotification(Activity activity, int id, long delay,
			String title, String message, String ticker, long repeatInterval,
			String largeIcon, String smallIcon, String color, String activityClassName) {
		try {
			System.out
					.println("=============SetRepeatingNotification============delay:"
							+ delay + ",rep:" + repeatInterval + ",message:" + message);
			AlarmManager amc = (AlarmManager) activity
					.getSystemService(Context.ALARM_SERVICE);
			Intent intent = new Intent(activity, LocalNotification.class);
			intent.putExtra("ticker", ticker);
			intent.putExtra("title", title);
			intent.putExtra("message", message);
			intent.putExtra("id", id);
			intent.putExtra("color", color);
			intent.putExtra("l_icon", largeIcon);
			intent.putExtra("s_icon", smallIcon);
			intent.putExtra("activity", activityClassName);
			PendingIntent pendingIntent = PendingIntent.getBroadcast(activity,
					id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
			// The alarm first fires at now plus delay, then every repeatInterval ms, e.g. 86400000
			// for daily. Since API 19 setRepeating is inexact, so firings may drift.
			amc.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis()
					+ delay, repeatInterval, pendingIntent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onReceive(Context context, Intent intent)
	{
		try {
				NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
				String ticker = intent.getStringExtra("ticker");
				String title = intent.getStringExtra("title");
				String message = intent.getStringExtra("message");
				String smallIcon = intent.getStringExtra("s_icon");
				String largeIcon = intent.getStringExtra("l_icon");
				String color = intent.getStringExtra("color");
				String activityClassName = intent.getStringExtra("activity");
				int id = intent.getIntExtra("id", 0);
				System.out.println(new StringBuilder("=============SetNotification=====onReceive=======message:").append(message).toString());
			    Resources resources = context.getResources();
			    Class activityClass = null;
			    try {
					activityClass = Class.forName(activityClassName);
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
				}
			    // Tapping the notification opens the activity named by the "activity" extra; an
			    // unloadable name leaves activityClass null here.
			    PendingIntent contentIntent = PendingIntent.getActivity(context, 0, new Intent(context, activityClass), 0);
			    NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
			    builder.setContentIntent(contentIntent).setWhen(System.currentTimeMillis()).setAutoCancel(true).setContentTitle(title).setContentText(message);
		
			    if ((largeIcon != null) && (largeIcon.length() > 0))
			    {
			        // Icons are looked up by drawable resource name, e.g. "star_smallicon"; an
			        // unknown name yields id 0.
			        int largeIconId = resources.getIdentifier(largeIcon, "drawable", context.getPackageName());
			        builder.setLargeIcon(BitmapFactory.decodeResource(resources, largeIconId));
			    }
			    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			        // On API 21 and up the color extra must parse, e.g. "#FF8800"; a null or
			        // malformed value throws into the outer catch and nothing is posted.
			        builder.setColor(Color.parseColor(color));
			        if ((smallIcon != null) && (smallIcon.length() > 0)) {
			          int smallIconId = resources.getIdentifier(smallIcon, "drawable", context.getPackageName());
			          builder.setSmallIcon(smallIconId);
			        }
			    } else if ((largeIcon != null) && (largeIcon.length() > 0)) {
			         // Before API 21 the small icon reuses the large icon's drawable name.
			         int smallIconId = resources.getIdentifier(largeIcon, "drawable", context.getPackageName());
				     builder.setSmallIcon(smallIconId);
			    }
			    
			    if ((ticker != null) && (ticker.length() > 0)) {
			    	builder.setTicker(ticker);
			    }
			    // Posting under the scheduling id replaces any notification with that id that is
			    // still shown.
			    notificationManager.notify(id, builder.build());
		  }
		  catch (Exception  e)
		  {
		    e.printStackTrace();
		  }
	}
}
