/*
 * Static helpers that report device facts: CPU core count, model and maximum frequency from sysfs
 * and build.prop, total memory from /proc/meminfo, a currency mark from the locale, screen size,
 * build strings and music volume, plus Quit to end the app. The methods share no state and can be
 * called in any order. Those touching UnityPlayer.currentActivity need a current Unity activity.
 * Most failures are caught and turned into a fixed default rather than thrown.
 */
package com.melvovo.starutil.func;

import android.content.Context;
import android.media.AudioManager;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Device
{
	/**
	 * 返回CPU核心数
	 * @return CPU核心数,失败时为1
	 */
    public static int GetCpuCores() {
       int cores = 1;
       try {
    	   // 只统计 /sys/devices/system/cpu/ 下的 cpu0 到 cpu9 目录
    	   class CpuFilter implements FileFilter {
    		   @Override
    		   public boolean accept(File pathname) {
    			   return Pattern.matches("cpu[0-9]", pathname.getName());
    		   }
    	   }
    	   // listFiles returns null if the directory can't be read; files.length then throws, is
    	   // caught, and cores stays 1.
    	   File[] files = new File("/sys/devices/system/cpu/").listFiles(new CpuFilter());
    	   Log.d("Device", "GetCpuCores:" + files.length);
    	   // For example, directories cpu0 through cpu7 give 8.
    	   cores = files.length;
       } catch (Exception e) {
    	   Log.d("Device", "CPU Count: Failed.");
    	   e.printStackTrace();
       }
       Log.e("Device", "GetCpuCores:" + cores);
       return cores;
    }

	/**
	 * 返回处理器名字
	 * @return CPU名称
	 */
    public static String GetCpuModel() {
       String cpuModel = "";
       try {
    	   InputStream input = new FileInputStream("/system/build.prop");
    	   InputStreamReader reader = new InputStreamReader(input);
    	   BufferedReader bufferedReader = new BufferedReader(reader);
	       try {
		       while (true) {
		    	   String content = bufferedReader.readLine();
    	           if (content == null) break;
    	           // Only lines that split into exactly two parts count: "ro.board.platform = abc"
    	           // gives "ABC", while "key=" or "k=v=w" are skipped. If the key repeats, the
    	           // last line wins, and "" is returned when it never appears or the file can't be
    	           // read.
    	           String[] arr = content.split("=");
    	           if(arr.length == 2){
    	        	   String key = arr[0].trim();
    	        	   String value = arr[1].trim();
    	        	   if(key.compareTo("ro.board.platform") == 0){
    	        		   cpuModel = value.toUpperCase();
    	        	   }
    	           }
    	       }
       	   }finally{
    	        // Closing in finally releases the file even when a read throws.
    	        bufferedReader.close();
     	        reader.close();
     	        input.close();
       	   }
       	} catch (Exception e) {
           e.printStackTrace();
       }
       System.out.println("GetCpuModel:" + cpuModel);
       return cpuModel;
    }
	
	/**
	 * 返回本机设备号
	 * @return 设备号
	 */
    public static String GetDeviceId() {
        System.out.println("StarUtil.Excute:GetDeviceId==========");
        // Always null; callers must handle a missing id.
        return null;
    }
    
    /**
     * 区域标识
     * @return CNY或者USD或者HKD或者TWD，目前只支持中国人民币,港币,台湾新台币,美元。
     */
    public static String GetLocaleCoinMark() {
    	String mark = null;
        try {
        	Locale locale = null;
        	// getLocales exists only from API 24, so older releases read the single locale field.
        	if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
        		 //android api >= 24
    	   	 	 locale = UnityPlayer.currentActivity.getResources().getConfiguration().getLocales().get(0);
    	    }else{
    		 //android api < 24
    	     locale = UnityPlayer.currentActivity.getResources().getConfiguration().locale;
    	    }
        	// The tag joins language and country, so zh and TW give "zh-TW" and TWD. Any other
        	// tag, including Chinese with no country ("zh-"), maps to USD, and an exception such
        	// as there being no current activity leaves null.
        	String tag = locale.getLanguage() + "-" + locale.getCountry();
        	if( tag.equals("zh-CN")){
        		mark = "CNY";
        	}else if(tag.equals("zh-HK")){
        		mark = "HKD";
        	}else if(tag.equals("zh-TW")){
        		mark = "TWD";
        	}else{
        		mark = "USD";
        	}
        } catch (Exception e) {
        }
        return mark;
    }
    
    /**
     * 返回CPU能跑到最大频率,单位KHZ
     * @return 最大频率,单位KHZ
     */
    public static int GetMaxCpuFreq() {
        // 1600000 kHz is returned when the file is missing or unreadable; a return from a catch
        // still runs the finally that closes the readers.
        int result = 1600000;
        FileReader fr = null;
        BufferedReader br = null;
        try {
            fr = new FileReader("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq");
            br = new BufferedReader(fr);
            String text = br.readLine();
            // The file holds one number in kHz, e.g. "2208000" becomes 2208000.
            result = Integer.parseInt(text.trim());
        } catch (FileNotFoundException e) {
            return 1600000;
        } catch (IOException e) {
            return 1600000;
        }finally{  
            try {  
                if(fr!= null){
                	fr.close();  
                }  
                if(br!= null){
                	br.close();  
                } 
            } catch (IOException e) {  
                // 关闭失败时直接返回当前结果,不写日志
                return result;
            }  
        }
        Log.e("Device", "GetMaxCpuFreq:"+result);
       return result;
    }

    
    /**
	 * 返回网络类型
	 * @return 目前固定返回unkown
	 */
    public static String GetNetwork(){
        return "unkown";
    }

    /**
     * 分辨率和密度
     * @return 屏幕分辨率和密度
     */
    public static String GetResolution()
    {
       String resolution = "";
       try {
         DisplayMetrics displayMetrics = new DisplayMetrics();
         UnityPlayer.currentActivity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
         int resolutionWidth = displayMetrics.widthPixels;
         int resolutionHeight = displayMetrics.heightPixels;
         // Dividing pixels by density gives dp; e.g. 1080 by 1920 pixels at density 3.0 produces
         // "1080*1920|360.0*640.0". The result is an empty string on failure.
         float widthDp = displayMetrics.widthPixels / displayMetrics.density;
         float heightDp = displayMetrics.heightPixels / displayMetrics.density;
         resolution = new StringBuilder(String.valueOf(resolutionWidth)).append("*").append(resolutionHeight).append("|").append(widthDp).append("*").append(heightDp).toString();
         System.out.println("StarUtil.Excute:GetResolution==========" + resolution);
       } catch (Exception e) {
       }
       return resolution;
    }
    
    /**
        * 设备硬件
        * @return 设备硬件
        */
    public static String GetSystemHardward() {
    	// For example, brand "acme" and model "X1" give "acme-X1".
    	return new StringBuilder(String.valueOf(Build.BRAND)).append("-").append(Build.MODEL).toString();
    }

    public static String GetSystemSoftware() {
        return Build.VERSION.RELEASE;
    }

    public static String GetTelcomOper() {
        // Returns the four-letter text "null", not a null reference.
        return "null";
    }

    /**
     * 返回本机总内存
     * @return 内存总量
     */
    public static String GetTotalMemory(){
    	String result;
  	    try{
  	        FileReader fr = new FileReader("/proc/meminfo");
  	        BufferedReader br = new BufferedReader(fr, 8192);
  	        String line;
  	        // Matches the first run of digits, so "MemTotal:  3801234 kB" yields "3801234", in kB;
  	        // no MemTotal line gives null and an IOException gives "1024".
  	        Pattern pattern = Pattern.compile("[0-9]+");
  	        Matcher matcher;
  	        while(true){
  	        	 line = br.readLine();
  	        	 if(line == null){
  	        		 result = null;
  	        		 break;
  	        	 }
  	             if(line.startsWith("MemTotal")){
  	                 matcher = pattern.matcher(line);
  	                 if(matcher.find()){
  	                     result = matcher.group().trim();
  	                     break;
  	                 }
  	             }
  	        }
  	        if(br != null){
  	        	br.close();
  	        }
  	        if (fr != null) {
  	        	fr.close();
  	        }
  	    }catch (IOException e){
  	    	return "1024";
  	    }
  	    Log.e("Device", "GetTotalMemory:"+result);
  	    return result;
    }
    
    /**
	 * 返回静音模式
	 * @return 1为静音,0为非静音
	 */
    public static String IsSilentMode() {
    	String ringerMode = "1";
        try {
          AudioManager audioManager = (AudioManager)UnityPlayer.currentActivity.getSystemService(Context.AUDIO_SERVICE);
	       /* 音量控制,静音值为零 */
          int volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
          System.out.println("StarUtil.Excute:IsSilentMode4==========" + volume);
          // Only the music stream volume is checked, not the ringer mode, so a phone on silent
          // with music volume above zero reports "0". Exceptions, such as there being no current
          // activity, leave the "1" default.
          if (volume == 0) {
            ringerMode = "1";
          }else{
        	ringerMode = "0";
          }
        } catch (Exception e) {
        }
       return ringerMode;
    }
    
    public static void Quit(){
    	// Finishes the Unity activity and then exits the VM with status 0, so callers never regain
    	// control.
    	UnityPlayer.currentActivity.finish();
    	System.exit(0);
    	android.os.Process.killProcess(android.os.Process.myPid());
    }
}
