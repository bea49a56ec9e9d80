/*
 * Runs one HTTP GET off the main thread and hands the response body to a Delegate on the UI
 * thread. The constructor stores the callback, optional query parameters and base URL.
 * doInBackground waits a second, builds the query string with implode and calls doGet. doGet reads
 * the body as one string, or for a status of 300 or more raises the StarUtils network alert and
 * throws. Exceptions are only logged, and whatever result holds at that point is passed to the
 * delegate in onPostExecute.
 */
package com.xl.utils;

import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;

public class ReqTask extends AsyncTask<Void, Void, String> {

	
	private static final String TAG = ReqTask.class.getSimpleName();
	
	public interface Delegate
	{
		public void execute(String result);
	}
	
	/**
	 * Called once with the result in onPostExecute; must be non-null or that call throws.
	 */
	private Delegate delegate = null;
	/**
	 * Optional; when null, reqUrl is requested exactly as given.
	 */
	private Map<String,String> reqParams = null;
	private String reqUrl = null;
	
	public ReqTask(Delegate delegate, Map<String,String> params, String url)
	{
		this.delegate  = delegate;
		this.reqParams = params;
		this.reqUrl = url;
	}

	/**
	 * getResponseCode sends the request; any code below 300 counts as success. readLine drops line
	 * terminators, so a multi-line body comes back joined with no separators.
	 */
	public String doGet(String urlString) throws Exception{

        URL url = null;
        InputStream inputIs = null;
        InputStreamReader isr = null;
        BufferedReader buffer = null;
        
        String result = null;
        StringBuffer sBuffer = new StringBuffer();
        
        url = new URL(urlString);
        
        Log.e("doGet", urlString);
        
        HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();

        urlConnection.setRequestProperty("Accept-Charset", "utf-8");
        urlConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");

        if(urlConnection.getResponseCode()<300){

            try {
            	inputIs = urlConnection.getInputStream();
            	isr = new InputStreamReader(inputIs);
            	buffer = new BufferedReader(isr);
            	String inputLine = null;

                while ((inputLine = buffer.readLine()) != null) {

                    sBuffer.append(inputLine);

                }

                result = sBuffer.toString();
            } finally{
                if(buffer!=null){
                	buffer.close();  
                }
                if(isr!=null){
                	isr.close();  
                }
                if(inputIs!=null){
                	inputIs.close(); 
                }

            }
        } else {
        	// Posted to the UI thread, so it is safe to raise here on the worker thread before the
        	// throw.
        	StarUtils.showNetWordAlert();
        	
            throw new Exception("HTTP Request is not success, Response code is " + urlConnection.getResponseCode());
        }
        return result;
    }

	@Override
	protected String doInBackground(Void... params) {
		String result = null;
		try 
		{
			Thread.sleep(1000);
			
			// If doGet throws, this placeholder stays and is what the delegate receives; an
			// interrupted sleep leaves result null instead.
			result = "result";
			if (reqParams != null)
			{
				
				// Pair order follows the map's own iteration order. Keys are joined as given and
				// values are URL-encoded.
				Iterator<Map.Entry<String, String>> it = reqParams.entrySet().iterator();
				String arrayEntry[] = new String[reqParams.size()];
				int index = 0;
				
				while(it.hasNext()){


					Map.Entry<String, String> entry = it.next();

					arrayEntry[index] = entry.getKey();
					arrayEntry[index] += "=";

					arrayEntry[index] += URLEncoder.encode(entry.getValue(), "utf-8");

				    index++;
				}
				
				Log.e(TAG, reqUrl+"?"+implode("&", arrayEntry));
				
				// For example, {a=1, b=x y} gives reqUrl?a=1&b=x+y.
				result = doGet(reqUrl+"?"+implode("&", arrayEntry));
			}
			else
			{
				Log.e(TAG,reqUrl);
				result = doGet(reqUrl);
			}
			
			
		} 
		catch (Exception e) 
		{
			Log.e(TAG, "request failed", e);
		}
		return result;
	}

	/**
	 * Joins entries with the separator and skips null entries, e.g. ("&", ["a=1","b=2"]) gives
	 * "a=1&b=2".
	 */
	protected String implode(String separator, String[] data) {
	    StringBuffer sb = new StringBuffer();
	    for (int i = 0; i < data.length; i++) {
	        if(data[i]!=null)
	        {	
	        	sb.append(data[i]);
	        	if (i != data.length - 1) {
	        		sb.append(separator);
	        	}
	        }
	    }
	    return sb.toString();
	}

	@Override
	protected void onPostExecute(String result)
	{
		delegate.execute(result);
	}
}
