/*
 * Keeps purchases that were paid but not yet delivered in the private preferences file
 * Star_Google_Payment_XML, one JSON record per key. saveFile writes a record. getUnshipPayment
 * returns one pending record as a map and drops records older than a day. deleteUnshipPayment
 * removes a record using the key that getUnshipPayment put into the map.
 */
package com.google;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PayData {
	
	   final static String Star_Payment_XML = "Star_Google_Payment_XML";
	   /**
	    * Map key under which getUnshipPayment stores the preference key of the record it returned.
	    */
	   static final String Star_Payment_FileName = "Star_Google_Payment_FileName";
	   /**
	    * Record field holding the save time in Unix seconds.
	    */
	   static final String Star_Payment_Time = "Star_Google_Payment_Time";
	   public static void saveFile(final Activity myactivity, String key,String value) throws IOException {

	        System.out.println("saveFile:key="+key+",value="+value);
	        SharedPreferences sp=myactivity.getSharedPreferences(Star_Payment_XML,Context.MODE_PRIVATE);
	        SharedPreferences.Editor ed=sp.edit();
	        ed.putString(key, value);
	        // commit writes synchronously, so the record is stored before the purchase flow goes
	        // on.
	        ed.commit();
	       
	    }
	 
	    public static void deleteUnshipPayment(final Activity myactivity,HashMap unshipPayment) throws IOException {

	    	 if(unshipPayment!=null){
	    		 System.out.println("deleteUnshipPayment:key="+unshipPayment.get(Star_Payment_FileName)+",value="+new JSONObject(unshipPayment).toString());
	    		 SharedPreferences sp=myactivity.getSharedPreferences(Star_Payment_XML,Context.MODE_PRIVATE);
	    		 SharedPreferences.Editor ed=sp.edit();
	    		 // Works only on maps from getUnshipPayment, which carry the preference key under
	    		 // Star_Payment_FileName.
	    		 ed.remove((String)unshipPayment.get(Star_Payment_FileName));
	    		 ed.commit();
	    	 }
	    	
	    }  
	    
	    public static HashMap getUnshipPayment(final Activity myactivity) throws IOException {
	    	
	    	try {

			  	SharedPreferences sp2=myactivity.getSharedPreferences(Star_Payment_XML,Context.MODE_PRIVATE);
			  	String unship_fileName="";
		    	String unship_fileValue="";
		    	 // Takes the first entry whose key and value are both non-empty, in whatever order
		    	 // the map from getAll yields them.
		    	 for (Map.Entry<String, ?> entry : sp2.getAll().entrySet()) {
			    	    System.out.println("getUnshipPayment:Key = " + entry.getKey() + ", Value = " + entry.getValue());
			    	    unship_fileName=entry.getKey();
			    	    unship_fileValue=(String)entry.getValue();
			    	    if(!unship_fileName.isEmpty()&&!unship_fileValue.isEmpty()){
			    	    	break;
			    	    }
		    	 }
		    	 
		    	 if(!unship_fileName.isEmpty()&&!unship_fileValue.isEmpty()){
		    		 
		    		 JSONObject unship_jsonData = new JSONObject(unship_fileValue);
		        	   HashMap unship_map=new HashMap();
		        	   unship_map.put(Star_Payment_FileName, unship_fileName);
				       Iterator<String> it = unship_jsonData.keys();
					   //遍历jsonObject数据，添加到Map对象
					   while(it.hasNext()){
					        String key = it.next();
					        unship_map.put(key, unship_jsonData.opt(key));
					   }
					    
					   int currentTime=(int)(System.currentTimeMillis()/1000);
					   int oldtime=(int)unship_map.get(Star_Payment_Time);
					   int timeDiff =currentTime-oldtime;

					   // Records at least 86400 seconds (one day) old are deleted and the search
					   // recurses. For example, a record saved 90000 seconds ago is removed, and
					   // the next pending record, or null, is returned instead.
					   if(timeDiff>=3600*24){
						   //订单超过这天没发货，就删除
						   PayData.deleteUnshipPayment(myactivity,unship_map);
						   
						   //重新查询
						   unship_map=PayData.getUnshipPayment(myactivity);
						   
					   }
					   
					   return unship_map;
		    	 }

			} catch (JSONException e) {
				e.printStackTrace();
			}
	        // Null means there is no pending record, or the one found is not valid JSON.
	        return null;
	    }
}
